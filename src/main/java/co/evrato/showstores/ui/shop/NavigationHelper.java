package co.evrato.showstores.ui.shop;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Shows a shop screen over the others in a container, on the back stack, tagged with its class's
 * simple name (so the basket is found as "BasketFragment").
 */
public class NavigationHelper {

    public static void showFragment(FragmentManager fragmentManager, int containerId, Fragment fragment) {
        String tag = fragment.getClass().getSimpleName();
        fragmentManager.beginTransaction()
                .add(containerId, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }
}
