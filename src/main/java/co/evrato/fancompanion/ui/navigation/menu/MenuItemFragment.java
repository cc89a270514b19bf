/*
 * Shows one menu entry whose type string, read in onViewCreated, picks the content: a tab pager of
 * webview and voting-history pages, a single webview, a report-problem or voting-history child
 * fragment, or a dialog for choosing a project config URL. setItem must be called before the view
 * is created, because nothing is shown when item or its type is null. Single-page content is
 * swapped into menu_item_frame_layout through the child fragment manager. Page selections,
 * activity results and the config dialog's cancel come back through this fragment, and confirming
 * a config saves it to preferences and restarts HomeActivity.
 */
package co.evrato.fancompanion.ui.navigation.menu;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import co.evrato.fancompanion.R;
import co.evrato.fancompanion.RMApplication;
import co.evrato.fancompanion.listeners.OnNavigationListener;
import co.evrato.fancompanion.model.apimodels.MenuItem;
import co.evrato.fancompanion.model.apimodels.MenuSubItem;
import co.evrato.fancompanion.services.analytics.AnalyticsTracking;
import co.evrato.fancompanion.ui.BaseFragment;
import co.evrato.fancompanion.ui.HomeActivity;
import co.evrato.fancompanion.ui.views.AdvancedWebviewFragment;
import co.evrato.fancompanion.util.GlobalHelper;
import co.evrato.mercury.tools.PrefsTools;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import uk.co.evrato.lvis.core.LViS;

public class MenuItemFragment extends BaseFragment
        implements ViewPager.OnPageChangeListener, OnNavigationListener {

    /**
     * Type value that opens the config-switcher dialog instead of embedding content; the other
     * type strings are matched as literals in onViewCreated.
     */
    public static final String TYPE_PROJECT_SWITCHER = "project_switcher";

    /**
     * Held so a second showProjectConfigDialog call while it is visible does nothing, and so the
     * OK handler can dismiss it.
     */
    public AlertDialog configDialog;
    public MenuItem item;
    public OnItemClickListener itemClickListener;
    @Nullable
    public MenuItemTabsAdapter tabsAdapter;

    /**
     * Lets the OK listener inside showProjectConfigDialog reach the dialog; the field is assigned
     * before show(), so it is set by the time a click arrives.
     */
    public static AlertDialog getDialog(MenuItemFragment self) {
        return self.configDialog;
    }

    @Override
    public Integer getParentTabPosition() {
        return null;
    }

    @Override
    public boolean isChildFragment() {
        return false;
    }

    @Override
    public boolean isAddedToRightPanelForTablet() {
        return false;
    }

    @Override
    public boolean getShouldNavigateBack() {
        return true;
    }

    @Override
    public boolean isAddedToBackStack() {
        return false;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        RMApplication.INSTANCE.getAppComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_menu_item, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // Runs before the item check, so the fragment is registered with the navigation manager
        // even when it then shows nothing.
        navigationManager.attachFragment(this);

        if (item == null || item.getType() == null) {
            return;
        }

        // Unknown types hit the default and leave the inflated layout as it is, with no content
        // added.
        switch (item.getType()) {
            case "tabs":
                showTabs(view);
                break;
            case "webview":
                showWebview(view);
                break;
            case "report_problem":
                showReportProblem(view);
                break;
            case "voting-history":
                showVotingHistory(view);
                break;
            case TYPE_PROJECT_SWITCHER:
                showProjectConfigDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a spinner of candidate config URLs, preselects the one saved under
     * key_project_config_url, and on OK saves the choice and restarts the app.
     */
    public final void showProjectConfigDialog() {

        // Guards against stacking a second dialog on top of one already showing.
        if (configDialog != null && configDialog.isShowing()) {
            return;
        }

        final Context context = getContext();
        if (context == null) {
            return;
        }

        // A one-element array so the anonymous listeners below can update the chosen index, which
        // a plain local could not do.
        final int[] selectionIndex = new int[1];
        String persistedUrl = PrefsTools.readString("key_project_config_url");
        // Pattern.quote makes the split use a literal '|' instead of regex alternation. This
        // literal contains no '|', so urls has one entry and index 0 is the only possible
        // selection.
        final String[] urls = "https://apps.example/fc/project/project-static/config-prod.json".split(Pattern.quote("|"));

        // With no saved URL, or a saved one no longer in the list, the selection stays at index 0.
        if (!TextUtils.isEmpty(persistedUrl)) {
            for (int i = 0; i < urls.length; i++) {
                if (urls[i].equals(persistedUrl)) {
                    selectionIndex[0] = i;
                    break;
                }
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = getLayoutInflater().inflate(R.layout.dialog_choose_config, null);

        TextView title = view.findViewById(R.id.title);
        title.setText(getAppSetup().getLocalisationData().getConfigSwitcherTitleString());

        TextView description = view.findViewById(R.id.description);
        description.setText(getAppSetup().getLocalisationData().getConfigSwitcherDescriptionString());

        AppCompatSpinner selectedConfigurationSpinner = view.findViewById(R.id.spinner_select_config);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.config_simple_spinner_item, new ArrayList<>());
        adapter.setDropDownViewResource(R.layout.config_simple_spinner_dropdown_item);
        selectedConfigurationSpinner.setAdapter(adapter);

        adapter.addAll(new ArrayList<>(Arrays.asList(urls)));
        // Must come after addAll; selecting a position in an empty adapter would not apply.
        selectedConfigurationSpinner.setSelection(selectionIndex[0]);

        selectedConfigurationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectionIndex[0] = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        View ok = view.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the index last set by the spinner listener. Example: with two entries and
                // the second picked, position 1 is saved.
                String selectedConfiguration = urls[selectionIndex[0]];
                PrefsTools.writeString("key_project_config_url", selectedConfiguration);

                getDialog(MenuItemFragment.this).dismiss();

                // Restarts the app to initiate the new config
                HomeActivity homeActivity = (HomeActivity) getActivity();
                if (homeActivity != null) {
                    // The LViS singleton is closed before the restart, and only when the host
                    // activity is still attached.
                    LViS.getInstance().close();
                    homeActivity.restart();
                }
            }
        });

        builder.setView(view);

        // The window animation and transparent background are set before show() so they apply to
        // the first display.
        configDialog = builder.create();
        if (configDialog.getWindow() != null) {
            configDialog.getWindow().getAttributes().windowAnimations = R.style.SlideDownAnimation;
            configDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        }
        configDialog.show();
        // Only a cancel, such as back or an outside tap, navigates back. The OK path calls
        // dismiss(), which does not fire the cancel listener.
        configDialog.setOnCancelListener(this::onConfigDialogCancel);

        // Called after show(); the dialog window exists by then, so its width can be adjusted.
        GlobalHelper.fixDialogWidth(getContext(), configDialog);
    }

    private void onConfigDialogCancel(DialogInterface dialog) {
        navigationManager.forceNavigateBack(null);
    }

    /**
     * Reveals the shared container and swaps in a new ReportProblemFragment.
     * commitAllowingStateLoss lets the commit go through even after state is saved, at the cost of
     * possibly losing it on restore.
     */
    public final void showReportProblem(View view) {
        View container = view.findViewById(R.id.menu_item_frame_layout);
        container.setVisibility(View.VISIBLE);
        getChildFragmentManager().beginTransaction().setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                .replace(R.id.menu_item_frame_layout, new ReportProblemFragment()).commitAllowingStateLoss();
    }

    public final void showVotingHistory(View view) {
        View container = view.findViewById(R.id.menu_item_frame_layout);
        container.setVisibility(View.VISIBLE);
        getChildFragmentManager().beginTransaction().setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                .replace(R.id.menu_item_frame_layout, new VotingHistoryFragment()).commitAllowingStateLoss();
    }

    /**
     * Builds one pager page per usable tab from item.getTabs(). Tabs with an empty caption or an
     * unsupported type are dropped, so page positions may not match indexes in the original list.
     */
    public final void showTabs(View view) {
        View tabs = view.findViewById(R.id.tabs);
        tabs.setVisibility(View.VISIBLE);

        ViewPager pager = view.findViewById(R.id.pager);
        TabLayout tabLayout = view.findViewById(R.id.tab_layout);

        // Created even when there are no tabs, so later calls on tabsAdapter still have an adapter
        // to use.
        tabsAdapter = new MenuItemTabsAdapter(getChildFragmentManager());
        if (item != null && item.getTabs() != null) {
            for (MenuSubItem subItem : item.getTabs()) {

                if (TextUtils.isEmpty(subItem.getCaption())) {
                    continue;
                }

                try {
                    Fragment fragment;
                    // Switching on a null type throws NullPointerException. The catch below
                    // records it and that tab is skipped.
                    switch (subItem.getType()) {
                        case "webview": {
                            // Falls back to getUri when the tab has no webview URL.
                            String url = subItem.getWebViewUrl() != null ? subItem.getWebViewUrl() : subItem.getUri();
                            fragment = AdvancedWebviewFragment.newInstance(url, false, true);
                            break;
                        }
                        case "voting-history": {
                            fragment = new VotingHistoryFragment();
                            break;
                        }

                        // Inside a switch within the loop, this continue moves on to the next tab
                        // without adding a page.
                        default: continue;
                    }

                    tabsAdapter.addItem(subItem.getCaption(), fragment);
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
                }
            }
        }

        pager.setAdapter(tabsAdapter);
        // Keeps every page's fragment alive instead of destroying off-screen ones. ViewPager
        // raises a limit below 1 to 1, so zero tabs is harmless.
        pager.setOffscreenPageLimit(tabsAdapter.getCount());
        tabLayout.setupWithViewPager(pager);
        pager.addOnPageChangeListener(this);

        // TabLayout's first child is the strip holding the tab views. Giving each a weight of 1
        // spreads the tabs evenly, which relies on that strip using LinearLayout params.
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            View tabView = vg.getChildAt(i);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tabView.getLayoutParams();
            layoutParams.weight = 1;
            tabView.setLayoutParams(layoutParams);
        }
    }

    /**
     * item is dereferenced without a null check; it is reached only from onViewCreated after item
     * was checked.
     */
    public final void showWebview(View view) {
        View container = view.findViewById(R.id.menu_item_frame_layout);
        container.setVisibility(View.VISIBLE);
        // Prefers the explicit webview URL and falls back to the generic URI, as the webview tabs
        // do.
        String url = item.getWebviewUrl() != null ? item.getWebviewUrl() : item.getUri();
        Fragment fragment = AdvancedWebviewFragment.newInstance(url, false, true);
        getChildFragmentManager().beginTransaction().setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                .replace(R.id.menu_item_frame_layout, fragment).commitAllowingStateLoss();
    }

    public MenuItem getItem() {
        return item;
    }

    public void setItem(MenuItem item) {
        this.item = item;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Tracks a view event only when the selected page is a voting-history page. tabsAdapter is
     * null unless showTabs has run.
     */
    @Override
    public void onPageSelected(int position) {
        if (tabsAdapter != null && tabsAdapter.getItem(position) instanceof VotingHistoryFragment) {
            RMApplication.sGlobalAnalyticsTracker.track(AnalyticsTracking.getVotingHistoryView());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(MenuItem item);
    }

    /**
     * Passes activity results on to every child fragment, such as an embedded webview, and skips
     * null entries in the list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
