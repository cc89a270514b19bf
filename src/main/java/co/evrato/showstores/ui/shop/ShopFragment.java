/*
 * Shows the shop screen: a pager of web-view tabs switched only by a tab strip, a header with
 * basket and search controls, and child fragments (search results, basket, opened URLs) placed in
 * shopMainLayout over the tabs. onCreateView inflates the layout and binds the views, and
 * onActivityCreated then builds the adapter and tabs from ShopSettings and applies the header
 * padding from the arguments, so views must be bound before tabs are set up. While resumed, the
 * fragment listens to the shop activity's init subject and reloads resumed web views on each
 * emission. Back presses go first to a child in shopMainLayout, then to the selected tab, and
 * finally fall back to the first tab.
 */
package co.evrato.showstores.ui.shop;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import co.evrato.fancompanion.model.ShopTab;
import co.evrato.showstores.IShopActivity;
import co.evrato.showstores.R;
import co.evrato.showstores.adapter.CollectionsViewPagerAdapter;
import co.evrato.showstores.api.ShopSettings;
import co.evrato.showstores.helper.ShopDeepLinkHandler;
import co.evrato.showstores.ui.shop.view.AdvancedPageViewer;
import co.evrato.showstores.util.KeyboardUtils;

import com.google.android.material.tabs.TabLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ShopFragment extends BaseShopFragment {

    public IShopActivity shopActivity;
    public boolean isTablet;
    public AdvancedPageViewer collectionsPageViewer;
    public TabLayout tabLayout;
    public CollectionsViewPagerAdapter collectionsAdapter;
    /**
     * Created in each onResume when a shop activity exists and disposed in onPause, so init events
     * are only handled while the fragment is resumed.
     */
    public Disposable initSubscription;
    public View shopSearchView;
    public EditText searchEditText;
    public View basketButton;
    public View searchButton;
    public View quantityIcon;
    public TextView quantityIconNumber;
    /**
     * Drawable id chosen in onCreateView; it must be set before bindViews, which applies it to
     * both the header background and the search bar.
     */
    public int backgroundRes;
    public View searchIconDivider;

    /**
     * Forwards selection changes to the adapter with the tab index. Reselection does nothing. It
     * is registered in setupViewPager.
     */
    public TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            int position = tab.getPosition();
            collectionsAdapter.onSelectTab(tabLayout, position);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            int position = tab.getPosition();
            collectionsAdapter.onUnselectTab(tabLayout, position);
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * The padding is read back in onActivityCreated. putInt unboxes the Integer, so a null
     * argument throws NullPointerException here.
     */
    public static ShopFragment newInstance(@NonNull final Integer headerPadding) {
        Bundle args = new Bundle();
        args.putInt("HEADER_PADDING_KEY", headerPadding);
        ShopFragment fragment = new ShopFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.shop_fragment, container, false);
        // The order matters: isTablet picks the drawable in getBackgroundResource, and
        // backgroundRes must be set before bindViews uses it.
        isTablet = getResources().getBoolean(R.bool.isTablet);
        shopActivity = getShopActivity();
        backgroundRes = getBackgroundResource();
        bindViews(rootView);
        // With paging off, swipes do not change pages; only tab selection moves the pager.
        collectionsPageViewer.setPagingEnabled(false);
        return rootView;
    }

    public final int getBackgroundResource() {
        return isTablet ? R.drawable.theme_shop_background_tablet_image : R.drawable.theme_shop_background_image;
    }

    public final void bindViews(@NonNull View rootView) {
        rootView.findViewById(R.id.v_bg_for_header).setBackgroundResource(backgroundRes);
        collectionsPageViewer = (AdvancedPageViewer) rootView.findViewById(R.id.collectionsPageViewer);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tabLayout);
        quantityIcon = rootView.findViewById(R.id.quantityIcon);
        quantityIconNumber = (TextView) rootView.findViewById(R.id.quantityIconNumber);
        basketButton = rootView.findViewById(R.id.basketButton);
        bindSearchViews(rootView);

        basketButton.setOnClickListener(this::onBasketClick);
    }

    public final void bindSearchViews(View rootView) {
        shopSearchView = rootView.findViewById(R.id.shopSearchView);
        shopSearchView.setBackgroundResource(backgroundRes);

        searchEditText = (EditText) rootView.findViewById(R.id.searchEditText);
        View searchCancelButton = rootView.findViewById(R.id.shopSearchCancelButton);

        final String hint = ShopSettings.getInstance().getSearchHint();

        searchEditText.setHint(hint);
        searchEditText.setOnEditorActionListener(this::onSearchEditorAction);

        searchButton = rootView.findViewById(R.id.searchButton);
        searchIconDivider = rootView.findViewById(R.id.search_icon_divider);
        searchCancelButton.setOnClickListener(this::onSearchCancelClick);
        searchButton.setOnClickListener(this::onSearchButtonClick);
    }

    /**
     * Only the keyboard's search action is handled and consumed (true). The query opens the search
     * fragment, then the search bar is hidden and the header buttons come back. Other actions
     * return false so default handling continues.
     */
    private boolean onSearchEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            performSearch(v);
            hideShopSearchView();
            setTopPanelVisibility(true);
            FragmentActivity activity = getActivity();
            if (activity != null) {
                hideKeyboard(activity);
            }
            return true;
        }
        return false;
    }

    /**
     * Clears the query and swaps the search bar back for the header buttons, the reverse of
     * onSearchButtonClick.
     */
    private void onSearchCancelClick(View v) {
        searchEditText.setText("");
        setTopPanelVisibility(true);
        hideShopSearchView();
    }

    private void onSearchButtonClick(View v) {
        setTopPanelVisibility(false);
        showShopSearchView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ShopSettings shopSettings = ShopSettings.getInstance();
        // setupViewPager needs the views bound in onCreateView, and setHeaderPadding needs
        // getView(), so both run here rather than earlier.
        setupTabs(shopSettings.getShopTabs());
        if (getArguments() != null) {
            // getInt yields 0 if the key is absent, which removes the top padding.
            setHeaderPadding(getArguments().getInt("HEADER_PADDING_KEY"));
        }
    }

    /**
     * The value goes to setPadding unchanged as top padding; null gives 0. Nothing happens while
     * the fragment has no view.
     */
    public void setHeaderPadding(@Nullable final Integer paddingInDp) {
        final View rootView = getView();
        if (rootView != null) {
            rootView.findViewById(R.id.shopMainLayout).setPadding(0, paddingInDp == null ? 0 : paddingInDp, 0, 0);
        }
    }

    /**
     * Returning true means the back press is consumed. While a child fragment is shown in
     * shopMainLayout, the tabs are never asked.
     */
    public boolean handleBack() {
        if (getChildFragmentManager().findFragmentById(R.id.shopMainLayout) != null) {
            // Let subfragments handle back press
            return true;
        }
        return handleTabBack();
    }

    /**
     * The selected tab's fragment gets the first chance. If it does not consume the press and the
     * tab is not the first, the first tab is selected and the press counts as handled. Example: on
     * tab 2 with an unhandled press, tab 0 is selected and true is returned; on tab 0 false is
     * returned so the caller can handle it. With no fragment for the tab the result is false.
     */
    public final boolean handleTabBack() {
        int selectedPosition = tabLayout.getSelectedTabPosition();
        BaseShopWebViewFragment fragment = collectionsAdapter.getFragment(selectedPosition);
        if (fragment != null) {
            boolean isHandled = fragment.handleBack();
            if (!isHandled && selectedPosition != 0) {
                selectFirstTab();
                return true;
            }
            return isHandled;
        }
        return false;
    }

    /**
     * Routing is left to ShopDeepLinkHandler, which gets the adapter, the pager and the child
     * fragment manager.
     */
    public void handleDeepLink(@Nullable String scheme, @Nullable String host, @Nullable String path) {
        Log.d("DeepLink", "handleDeepLink");
        ShopDeepLinkHandler.handle(scheme, host, path, collectionsAdapter, collectionsPageViewer, getChildFragmentManager());
    }

    @Override
    public void onPause() {
        super.onPause();
        if (initSubscription != null) {
            initSubscription.dispose();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getShopActivity() != null) {
            // The subject is subscribed on an IO thread but observed on the main thread, so
            // onInitComplete can touch the web views.
            initSubscription = getShopActivity()
                    .getInitSubject()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onInitComplete, this::onError);
        }
    }

    /**
     * The emitted value is ignored; any emission reloads the web views.
     */
    private void onInitComplete(Boolean aBoolean) throws Exception {
        reloadAllWebViews();
    }

    /**
     * Both the child fragments (tabs and overlays) and the activity's own fragments are scanned,
     * so web views hosted at either level are reloaded.
     */
    public final void reloadAllWebViews() {
        Log.d("ShopFragment", "onNetworkReconnect");
        reloadWebViews(getChildFragmentManager().getFragments());
        if (getActivity() != null) {
            reloadWebViews(getActivity().getSupportFragmentManager().getFragments());
        }
    }

    /**
     * Fragments that are not resumed are skipped, as are fragments that are not
     * BaseShopWebViewFragment.
     */
    public final void reloadWebViews(@NonNull List<Fragment> fragments) {
        for (Fragment fragment : fragments) {
            if (fragment instanceof BaseShopWebViewFragment) {
                BaseShopWebViewFragment webViewFragment = (BaseShopWebViewFragment) fragment;
                if (webViewFragment.isResumed()) {
                    webViewFragment.reload();
                }
            }
        }
    }

    /**
     * The adapter must exist before initTabViews and selectFirstTab use it, which fixes this
     * order.
     */
    public final void setupTabs(final List<ShopTab> tabs) {
        setupViewPager(tabs);
        initTabViews();
        selectFirstTab();
    }

    public final void initTabViews() {
        // The tabs come from setupWithViewPager; each one's default view is replaced by the
        // adapter's custom view for the same index.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(collectionsAdapter.getTabView(i));
            }
        }
    }

    public final void selectFirstTab() {
        TabLayout.Tab tab = tabLayout.getTabAt(0);
        if (tab != null) {
            tab.select();
            // Called directly because select() on an already selected tab only triggers
            // onTabReselected, which does nothing. This way the adapter is told about tab 0 in
            // either case.
            collectionsAdapter.onSelectTab(tabLayout, 0);
        }
    }

    public final void setupViewPager(List<ShopTab> tabs) {
        final Context context = getContext();
        if (context == null) {
            return;
        }
        collectionsAdapter = new CollectionsViewPagerAdapter(getChildFragmentManager(), tabs, context);
        collectionsPageViewer.setAdapter(collectionsAdapter);
        // Creates one tab per adapter page and links tab selection to the pager's current item.
        tabLayout.setupWithViewPager(collectionsPageViewer);
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
    }

    private void onBasketClick(View view) {
        showBasketFragment();
    }

    public void onCartViewUpdate(@NonNull final Integer count) {
        Log.v("ShopFragment", "cart quantity: " + count);
        // A zero count hides the badge but keeps its space (INVISIBLE). The number is updated
        // either way.
        if (count.equals(0)) {
            quantityIcon.setVisibility(View.INVISIBLE);
        } else {
            quantityIcon.setVisibility(View.VISIBLE);
        }
        quantityIconNumber.setText(String.valueOf(count));
    }

    public void reloadCookies() {
        // Every tab's web view is reloaded except the visible one, which is reloaded only when the
        // basket is open. Example: 3 tabs, current item 1, no basket: tabs 0 and 2 reload.
        for (int i = 0; i < collectionsAdapter.getCount(); i++) {
            if (i == collectionsPageViewer.getCurrentItem() && getChildFragmentManager().findFragmentByTag("BasketFragment") == null) {
                continue;
            }
            BaseShopWebViewFragment wvf = collectionsAdapter.getFragment(i);
            if (wvf != null) {
                wvf.reload();
            }
        }
    }

    /**
     * The page goes into shopMainLayout, so handleBack treats it as a child that takes the back
     * press.
     */
    public void openShopUrl(@NonNull final String url) {
        ShopUriFragment fragment = ShopUriFragment.newInstance(url);
        NavigationHelper.showFragment(getChildFragmentManager(), R.id.shopMainLayout, fragment);

        hideKeyboard(requireActivity());
    }

    public final void showBasketFragment() {
        // Returns early while a fragment tagged "BasketFragment" exists, so repeated clicks do not
        // stack baskets.
        if (getChildFragmentManager().findFragmentByTag("BasketFragment") != null) {
            return;
        }
        BasketFragment basketFragment = BasketFragment.newInstance(ShopSettings.getInstance().getBasketUrl());
        NavigationHelper.showFragment(getChildFragmentManager(), R.id.shopMainLayout, basketFragment);
    }

    public final void performSearch(TextView v) {
        String searchTerm = String.valueOf(v.getText());
        showSearchFragment(searchTerm);
    }

    public final void showSearchFragment(@NonNull final String searchQuery) {
        ShopSearchFragment fragment = ShopSearchFragment.newInstance(ShopSettings.getInstance().getSearchUrl(), searchQuery);
        NavigationHelper.showFragment(getChildFragmentManager(), R.id.shopMainLayout, fragment);

        hideKeyboard(requireActivity());
    }

    public void hideShopSearchView() {
        shopSearchView.setVisibility(View.GONE);
    }

    public void showShopSearchView() {
        shopSearchView.setVisibility(View.VISIBLE);
    }

    /**
     * Callers pass either getActivity() after a null check or requireActivity(), which throws when
     * the fragment is detached.
     */
    public final void hideKeyboard(Activity activity) {
        KeyboardUtils.hideKeyboard(activity);
    }

    /**
     * The search button, basket button and their divider are toggled together. GONE also frees
     * their layout space for the search bar.
     */
    public void setTopPanelVisibility(boolean isVisible) {
        searchButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        basketButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        searchIconDivider.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }
}
