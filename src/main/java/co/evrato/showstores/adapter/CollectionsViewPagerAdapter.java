/*
 * Supplies one CollectionFragment per ShopTab to a ViewPager and builds the TabLayout headers.
 * Fragments the manager instantiates are tracked by position, so getFragment can reach a tab's
 * live web page; entries are dropped when the pager destroys them. Headers are plain TextViews
 * from getTabView that start dimmed, and onSelectTab and onUnselectTab restyle them. Styling only
 * applies when getTabView's views are installed as the tabs' custom views.
 */
package co.evrato.showstores.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

import co.evrato.fancompanion.model.ShopTab;
import co.evrato.showstores.ui.shop.BaseShopWebViewFragment;
import co.evrato.showstores.ui.shop.CollectionFragment;

/**
 * One web page (a CollectionFragment) per shop tab, and the tab headers: the selected tab's title
 * is bold and opaque, the others are dimmed.
 */
public class CollectionsViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * Alpha of unselected tab titles; a selected title is set to 1.
     */
    private static final float UNSELECTED_ALPHA = 0.6f;

    private final List<ShopTab> tabs;
    private final Context context;
    /**
     * Filled in instantiateItem and cleared in destroyItem; a fragment that is not a
     * BaseShopWebViewFragment is never stored.
     */
    private final SparseArray<BaseShopWebViewFragment> fragments = new SparseArray<>();

    public CollectionsViewPagerAdapter(FragmentManager fragmentManager, List<ShopTab> tabs, Context context) {
        // With this behavior only the current page's fragment is resumed, and the other pages are
        // held at STARTED.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.tabs = tabs;
        this.context = context;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Only reached when the manager has no fragment for this position yet.
        return CollectionFragment.newInstance(tabs.get(position));
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The manager may hand back a fragment restored from an earlier state rather than a new one.
        Object item = super.instantiateItem(container, position);
        // The returned object is stored rather than one made by getItem, so the map points at
        // whichever instance is actually shown.
        if (item instanceof BaseShopWebViewFragment) {
            fragments.put(position, (BaseShopWebViewFragment) item);
        }
        return item;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
        // From here on, getFragment returns null for this position until the page is instantiated
        // again.
        fragments.remove(position);
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getTitle();
    }

    @Nullable
    public BaseShopWebViewFragment getFragment(int position) {
        // Null for a position whose page is not currently instantiated, such as a tab beyond the
        // pager's offscreen limit.
        return fragments.get(position);
    }

    public View getTabView(int position) {
        TextView title = new TextView(context);
        title.setText(tabs.get(position).getTitle());
        title.setTextColor(Color.WHITE);
        title.setGravity(Gravity.CENTER);
        title.setAllCaps(true);
        // Every header starts dimmed at normal weight; a tab looks selected only once onSelectTab
        // is called for it.
        title.setAlpha(UNSELECTED_ALPHA);
        return title;
    }

    public void onSelectTab(TabLayout tabLayout, int position) {
        styleTab(tabLayout, position, true);
    }

    public void onUnselectTab(TabLayout tabLayout, int position) {
        styleTab(tabLayout, position, false);
    }

    private void styleTab(TabLayout tabLayout, int position, boolean selected) {
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        // A missing tab, or one whose custom view is not a TextView, is left as it is.
        if (tab != null && tab.getCustomView() instanceof TextView) {
            TextView title = (TextView) tab.getCustomView();
            title.setAlpha(selected ? 1f : UNSELECTED_ALPHA);
            title.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        }
    }
}
