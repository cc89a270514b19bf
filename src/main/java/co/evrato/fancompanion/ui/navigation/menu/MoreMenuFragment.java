/*
 * Builds the "more" menu as a column of buttons, one per MenuItem from the app setup. Secret items
 * appear only while the key_menu_show_hidden_elements preference is "true". Alternating taps on
 * the left and right buttons toggle that preference and rebuild the menu. A click either opens the
 * item through MenuItemHelper or, for the disconnect type, opens a dialog that marks
 * MICDisconnectManager as on, mocks a disconnect on HomeActivity, and may schedule an automatic
 * reconnect. Clicks and screen views are tracked for analytics.
 */
package co.evrato.fancompanion.ui.navigation.menu;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import co.evrato.fancompanion.R;
import co.evrato.fancompanion.RMApplication;
import co.evrato.fancompanion.model.apimodels.MenuItem;
import co.evrato.fancompanion.services.analytics.AnalyticsTracking;
import co.evrato.fancompanion.ui.BaseFragment;
import co.evrato.fancompanion.ui.HomeActivity;
import co.evrato.fancompanion.ui.navigation.vote.evrato.IEvratoVote;
import co.evrato.fancompanion.ui.navigation.vote.evrato.twilio.TwilioVoteFragment;
import co.evrato.fancompanion.ui.popup.OnDisconnectConfirmed;
import co.evrato.fancompanion.ui.popup.OnReconnectClickListener;
import co.evrato.fancompanion.ui.views.BaseAlertDialog;
import co.evrato.fancompanion.ui.views.InterstitialDialog;
import co.evrato.fancompanion.util.MICDisconnectManager;
import co.evrato.mercury.MLog;
import co.evrato.mercury.tools.PopupTools;
import co.evrato.mercury.tools.PrefsTools;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MoreMenuFragment extends BaseFragment {

    public LinearLayout itemsLayout;
    @Inject
    public InterstitialDialog interstitialDialog;
    public @Nullable BaseAlertDialog dialog;

    /**
     * Repeated taps on the same view never build up a count: a match resets the count to 0 and it
     * is then bumped to 1. Only alternating taps add up. For example, L, R, L, R, L, R, L, R
     * reaches 8 and toggles, while L, L leaves the count at 1.
     */
    public View.OnClickListener secretTapListener = new View.OnClickListener() {

        private int lastTappedId;
        private int tapCount;

        @Override
        public void onClick(final View v) {
            if (v.getId() == lastTappedId) {
                tapCount = 0;
                lastTappedId = 0;
            }

            lastTappedId = v.getId();
            tapCount++;

            if (tapCount >= 8) {
                tapCount = 0;
                lastTappedId = 0;

                String readString = PrefsTools.readString("key_menu_show_hidden_elements");
                // Anything other than a case-insensitive "true", including an empty or missing
                // value, counts as hidden. The toast reports the new state, the opposite of
                // isShown.
                boolean isShown = !TextUtils.isEmpty(readString) && Boolean.parseBoolean(readString);
                PopupTools.showToast(getActivity(), "Secret mode " + (isShown ? "disabled" : "enabled"));
                PrefsTools.writeString("key_menu_show_hidden_elements", String.valueOf(!isShown));
                // Rebuilds the buttons right away so the toggle takes effect without leaving the
                // screen.
                refreshMenu();
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_menu_more, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        TextView appVersion = view.findViewById(R.id.version);
        appVersion.setText("v" + "5.3.1");

        View leftButton = view.findViewById(R.id.left_btn);
        View rightButton = view.findViewById(R.id.right_btn);
        leftButton.setOnClickListener(secretTapListener);
        rightButton.setOnClickListener(secretTapListener);

        itemsLayout = view.findViewById(R.id.items);
        populateMenu();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        RMApplication.INSTANCE.getAppComponent().inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        RMApplication.sGlobalAnalyticsTracker.track(AnalyticsTracking.getMoreView());
    }

    /**
     * Clears the layout first, so calling it again from refreshMenu rebuilds the list instead of
     * appending duplicates. The same LayoutParams object is shared by every added row.
     */
    public final void populateMenu() {
        itemsLayout.removeAllViews();

        List<MenuItem> items = getAppSetup().getMoreMenu();
        LinearLayout.LayoutParams buttonParams = RMApplication.isTablet
                ? new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.tablet_menu_button_width),
                ViewGroup.LayoutParams.WRAP_CONTENT)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        boolean showSecretMenu = false;
        String readString = PrefsTools.readString("key_menu_show_hidden_elements");
        // Boolean.valueOf is true only for "true", ignoring case, so any other stored text keeps
        // secret items hidden.
        if (!TextUtils.isEmpty(readString)) {
            showSecretMenu = Boolean.valueOf(readString);
        }

        List<MenuItem> menuItems = new ArrayList<>();

        for (MenuItem item : items) {
            // Secret items are kept only in secret mode, and non-secret items are always kept, in
            // their original order.
            if (!item.getSecret() || showSecretMenu) {
                menuItems.add(item);
            }
        }

        for (int i = 0; i < menuItems.size(); i++) {
            final MenuItem item = menuItems.get(i);
            final View v = View.inflate(getContext(), R.layout.menu_more_item, null);

            Button menuButton = v.findViewById(R.id.item_button);
            menuButton.setText(item.getCaption());
            // Each lambda captures that row's own final item, so every button opens its own entry.
            menuButton.setOnClickListener(view -> onMoreItemClick(item, view));
            itemsLayout.addView(v, buttonParams);
        }
    }

    private void onMoreItemClick(MenuItem item, View view) {
        openItem(item);
    }

    public final void openItem(MenuItem item) {
        // This type opens the disconnect simulation instead of a normal item. The click is
        // tracked in both cases.
        if (MICDisconnectManager.MENU_ITEM_TYPE.equals(item.getType())) {
            showDisconnectDialog();
        } else {
            HomeActivity homeActivity = getHomeActivity();
            MenuItemHelper.openMenuItem(item, homeActivity, interstitialDialog);
        }
        RMApplication.sGlobalAnalyticsTracker.track(AnalyticsTracking.getMoreClick(item.getCaption()));
    }

    /**
     * Rebuilds the menu and, if the current vote fragment is a TwilioVoteFragment, runs its onInit
     * again. Any exception is wrapped, recorded to Crashlytics and not rethrown.
     */
    public final void refreshMenu() {
        try {
            populateMenu();
            IEvratoVote votingFragment = getHomeActivity().getEvratoVoteFragment();
            if ((votingFragment instanceof TwilioVoteFragment)) {
                votingFragment.onInit();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(new Exception("Unable to refresh secret elements", e));
            e.printStackTrace();
        }
    }

    /**
     * Dismisses any earlier dialog before creating a new one, so at most one is open. If the
     * activity is gone, the old dialog is still dismissed but no new one is shown.
     */
    public final void showDisconnectDialog() {
        FragmentActivity activity = getActivity();

        if (dialog != null) {
            dialog.dismiss();
        }
        if (activity != null) {
            dialog = MICDisconnectManager.INSTANCE.getDialog(activity, disconnectListener, reconnectListener);
            dialog.show();
        }
    }

    /**
     * A method reference bound to this fragment when it is constructed; it is handed to the dialog
     * in showDisconnectDialog.
     */
    public OnDisconnectConfirmed disconnectListener = this::onDisconnect;
    /**
     * Simulates a disconnect
     *
     * @param delay - delay before reconnect, if 0, no reconnect
     */
    private void onDisconnect(long delay) {
        MLog.d("MoreMenuFragment", "onDisconnect");
        FragmentActivity mActivity = getActivity();
        // The flag is set before the activity check, so it turns on even when the fragment is
        // detached.
        MICDisconnectManager.INSTANCE.setTurnedOn(true);
        if (mActivity != null) {
            ((HomeActivity) mActivity).secretMockDisconnect();
        }

        // reconnect automatically after the delay
        if (delay > 0) {
            // Posts to the main thread. If the fragment has detached by the time it runs,
            // getActivity() returns null and onReconnect only clears the flag.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(this::onReconnect, delay);
        }
    }

    /**
     * Bound the same way as disconnectListener, so the dialog's reconnect button and the delayed
     * post both run onReconnect.
     */
    public OnReconnectClickListener reconnectListener = this::onReconnect;
    public final void onReconnect() {
        MLog.d("MoreMenuFragment", "onReconnect");

        FragmentActivity mActivity = getActivity();
        // Cleared before the activity check, mirroring onDisconnect, so the flag turns off even
        // without a host activity.
        MICDisconnectManager.INSTANCE.setTurnedOn(false);
        if (mActivity != null) {
            ((HomeActivity) mActivity).secretMockReconnect();
        }
    }
}
