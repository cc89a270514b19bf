/*
 * Hosts the main tabbed screen. It builds one sub-navigation fragment per configured tab, shows
 * them in a pager that cannot be swiped and is driven by a bottom TabLayout, and manages the
 * header buttons, sponsor logo, popups and back navigation around them. Startup waits on the LViS
 * connection: onCreate subscribes to the LViS streams and opens the connection, and the first init
 * event runs initAfterSetup, which the initialized flag keeps to a single run. Links from intents,
 * notifications and activity results all pass through the shared pendingDeepLink field into
 * openAnyURI, which handles a few paths itself and sends the rest to handleDeepLink2. The shown
 * screen index is kept in currentScreen and sent to the React bridge whenever it changes.
 */
package co.evrato.fancompanion.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import co.evrato.fancompanion.NavigationManager;
import co.evrato.fancompanion.R;
import co.evrato.fancompanion.RMApplication;
import co.evrato.fancompanion.datacapture.DataCaptureDialog;
import co.evrato.fancompanion.enums.HeaderActions;
import co.evrato.fancompanion.listeners.OnHeaderButtonListener;
import co.evrato.fancompanion.lvis.LViSBridge;
import co.evrato.fancompanion.manager.BrightcoveManager;
import co.evrato.fancompanion.manager.ComscoreManager;
import co.evrato.fancompanion.manager.SelfieManager;
import co.evrato.fancompanion.manager.TrackingAnalyticsManager;
import co.evrato.fancompanion.model.ShopTab;
import co.evrato.fancompanion.model.apimodels.AgeGateData;
import co.evrato.fancompanion.model.apimodels.MenuItem;
import co.evrato.fancompanion.model.apimodels.OtherData;
import co.evrato.fancompanion.model.apimodels.ShopData;
import co.evrato.fancompanion.model.apimodels.Tab;
import co.evrato.fancompanion.react.ReactBridge;
import co.evrato.fancompanion.react.core.ReactFragmentActivity;
import co.evrato.fancompanion.react.ui.AppleMusicFragment;
import co.evrato.fancompanion.services.analytics.AnalyticsTracking;
import co.evrato.fancompanion.services.analytics.adobe.AdobeAnalyticsTracker;
import co.evrato.fancompanion.services.fcm.NotificationEvent;
import co.evrato.fancompanion.services.fcm.NotificationEventPublisher;
import co.evrato.fancompanion.ui.agegate.AgeGateDelegate;
import co.evrato.fancompanion.ui.navigation.FeedListener;
import co.evrato.fancompanion.ui.navigation.developer.DevMenuHelper;
import co.evrato.fancompanion.ui.navigation.discover.DiscoverFragment;
import co.evrato.fancompanion.ui.navigation.latest.ILatestScreen;
import co.evrato.fancompanion.ui.navigation.latest.LatestFragment;
import co.evrato.fancompanion.ui.navigation.live.LiveFragment;
import co.evrato.fancompanion.ui.navigation.menu.MenuItemHelper;
import co.evrato.fancompanion.ui.navigation.participants.ParticipantDeepLinkHandler;
import co.evrato.fancompanion.ui.navigation.participants.ParticipantsListFragment;
import co.evrato.fancompanion.ui.navigation.vote.evrato.IEvratoVote;
import co.evrato.fancompanion.ui.splash.SplashActivity;
import co.evrato.fancompanion.ui.topics.TopicsHelper;
import co.evrato.fancompanion.ui.utils.FragmentFinder;
import co.evrato.fancompanion.ui.views.InterstitialDialog;
import co.evrato.fancompanion.ui.views.NotificationPopup;
import co.evrato.fancompanion.ui.views.ReconnectionView;
import co.evrato.fancompanion.ui.views.SimpleWebViewFragment;
import co.evrato.fancompanion.util.DeepLinksHelper;
import co.evrato.fancompanion.util.MICDisconnectManager;
import co.evrato.fancompanion.util.RxUtil;
import co.evrato.mercury.ISimpleWebViewBridge;
import co.evrato.mercury.MLog;
import co.evrato.mercury.tools.HttpTools;
import co.evrato.mercury.tools.NetworkTools;
import co.evrato.mercury.tools.PrefsTools;
import co.evrato.mercury.tools.UrlTools;
import co.evrato.mercury.util.OrientationManager;
import co.evrato.mercury.views.VerticalViewPager;
import co.evrato.showstores.IShopActivity;
import co.evrato.showstores.api.ShopAnalyticsData;
import co.evrato.showstores.api.ShopSettings;
import co.evrato.showstores.helper.ShopDeepLinkHandler;
import co.evrato.showstores.ui.shop.ShopFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

import uk.co.evrato.enmasse.core.Enmasse;
import uk.co.evrato.lvis.core.LViS;
import uk.co.evrato.lvis.model.Event;

/**
 * Implements three callback interfaces so shop, web view and header-changing code can call back
 * into this screen.
 */
public class HomeActivity extends ReactFragmentActivity implements IShopActivity, ISimpleWebViewBridge, OnHeaderButtonListener {

    //region ---------------------- Declarations ----------------------

    public static final String TAG = HomeActivity.class.getSimpleName();

    /**
     * Target value in the sponsor header data that makes handleSponsorUrl open the URL inside the
     * app instead of through the interstitial dialog.
     */
    public static final String INTERNAL_TYPE_KEY = "internal";
    public View progressView;
    public VerticalViewPager viewPager;
    public TabLayout tabLayout;
    public View backButton;
    /**
     * Stays null unless setupHeader finds the selfie feature enabled on a device with a supported
     * camera, so every use checks for null.
     */
    @Nullable
    public View selfieButton = null;
    @Inject
    public InterstitialDialog interstitialDialog;
    /**
     * Tab configuration read from appSetupViewModel in onCreate; its order gives the page indexes,
     * and updateTabColors treats the last entry as the profile tab.
     */
    public List<Tab> tabs;
    /**
     * Holds one fragment per entry in tabs, at the same index. The pager adapter takes its pages
     * from here but its count from tabs, so the two lists must stay the same length.
     */
    public List<Fragment> tabFragments = new ArrayList<>();
    public ReconnectionView reconnectionView;

    /**
     * captionLabel and openLabel are the two texts the vote tab title alternates between while
     * blinking; voteOpenBlinking records which one is shown.
     */
    public String captionLabel;
    public boolean voteOpenBlinking = false;
    public String openLabel;
    @Nullable
    public TextView voteTitleView;
    @Nullable
    public View liveTabIndicator;
    /**
     * Index of the screen last reported to the React bridge. After updateTabColors it can be the
     * profile tab index while the pager shows another page.
     */
    public int currentScreen = 0;
    /**
     * Set at the end of initAfterSetup. Later LViS init events then skip the one-time setup, and
     * onResume reapplies resume state only once this is true.
     */
    public boolean initialized = false;


    @Inject
    public TopicsHelper topicsHelper;
    public DevMenuHelper devMenuHelper;
    /**
     * Set by reconnectRunnable. While it is false and the dev menu is open, selecting or
     * reselecting a tab forces a back navigation.
     */
    public boolean topicsChanged = false;
    /**
     * When true, dispatchTouchEvent drops every touch before any view sees it.
     */
    public boolean dispatchBlocked = false;
    public int activeTextColor = 0;
    public int inactiveTextColor = 0;
    public int bottomTabTextColor;
    /**
     * Reported as is_gp by getAppSpecificOptions.
     */
    public boolean googlePlayBuild = true;

    public TrackingAnalyticsManager analyticsManager;
    /**
     * Created in onCreate; checked for null before use, since onDestroy can run after an early
     * restart in onCreate that never created it.
     */
    public DataCaptureDialog dataCaptureDialog = null;

    /**
     * Emits true each time the secret mock methods close the LViS connection; exposed through
     * getLvisOnCloseSubject.
     */
    @NonNull
    public PublishSubject<Boolean> lvisCloseSubject = PublishSubject.create();

    /**
     * A Handler built with no arguments binds to the looper of the thread that creates the
     * activity, normally the main thread, so reconnectRunnable runs there.
     */
    public Handler closeDelayHandler = new Handler();
    /**
     * Posted 500 ms after the dev menu closes. It closes LViS, tells the vote fragment the
     * connection is lost, rebuilds the pager adapter and tabs, then opens LViS again.
     */
    public Runnable reconnectRunnable = new Runnable() {

        @Override
        public void run() {
            // Marks the change so that tab selection no longer forces a back navigation while the
            // dev menu is open.
            topicsChanged = true;
            LViS.getInstance().close();

            IEvratoVote evratoVoteFragment = getEvratoVoteFragment();
            if (evratoVoteFragment != null) {
                evratoVoteFragment.onConnectionChanged(false);
            }
            // The rebuild runs only once setupHeader has installed an adapter. Any exception is
            // printed and swallowed, so openLViS below still runs.
            if (viewPager.getAdapter() != null) {
                try {
                    // Current page index, read before the attached fragments are removed and
                    // passed on to setupTabs(int).
                    int coordinatesHasChanged = viewPager.getCurrentItem();

                    navigationManager.removeAttachedFragments();

                    viewPager.getAdapter().notifyDataSetChanged();
                    setupTabs(coordinatesHasChanged);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            openLViS();
        }
    };

    /**
     * Registered only when the selfie feature is enabled and a camera is supported; each broadcast
     * is passed with its context to SelfieManager.handleGAEvents.
     */
    public final BroadcastReceiver selfieReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            SelfieManager.INSTANCE.handleGAEvents(context, intent);
        }
    };

    @Inject
    public AppSetupViewModel appSetupViewModel;

    /**
     * Last popup shown, kept so that a new notification can dismiss it first.
     */
    public NotificationPopup notificationPopup;

    @Inject
    public NavigationManager navigationManager;

    /**
     * True between onResume and onPause. handleDeepLinkOnUi acts only while it is true, so links
     * that arrive in the background stay in pendingDeepLink.
     */
    public boolean visible;
    @Nullable
    private OrientationManager oriManager;
    /**
     * Shared slot for the next link to open, written by onNewIntent, onActivityResult,
     * notification clicks and openUriWithDeepLink. A newer write replaces an older link not yet
     * opened, and handleDeepLink2 clears it once used.
     */
    @Nullable
    public String pendingDeepLink;
    //endregion

    public List<Tab> getTabs() {
        return tabs;
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate, so appSetupViewModel, navigationManager and the
        // other injected fields are set before the lines below use them.
        RMApplication.INSTANCE.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        // Closes any open LViS connection so that the openLViS call further down starts from a
        // closed state.
        LViS.getInstance().close();

        navigationManager.registerParentActivity(this);

        // A non-null savedInstanceState means Android recreated the activity. In that case, or
        // when appSetupViewModel reports it is not initialised, the app relaunches through
        // SplashActivity instead of restoring this screen.
        if (savedInstanceState != null || !appSetupViewModel.getInitialised()) {
            Log.w(TAG, "onCreate with savedInstance: " + savedInstanceState + ", appSetupViewModel is initialised: " + appSetupViewModel.getInitialised() + ". Restarting app");
            restart();
            return;
        }
        // Orientation is locked: landscape on tablets, portrait on phones.
        if (RMApplication.isTablet) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_home);

        // Clears the stored video-ended flag for this launch; it does nothing when
        // BrightcoveManager reports removed.
        setVideoEnded(false);
        activeTextColor = ContextCompat.getColor(this, R.color.theme_global_bottom_nav_text_active_colour);
        inactiveTextColor = ContextCompat.getColor(this, R.color.theme_global_bottom_nav_text_normal_colour);

        reconnectionView = findViewById(R.id.reconnection_view);

        tabs = appSetupViewModel.getTabs();

        progressView = findViewById(R.id.progressView);
        dataCaptureDialog = new DataCaptureDialog(this, appSetupViewModel);

        analyticsManager = new TrackingAnalyticsManager(appSetupViewModel);

        // Selfie broadcasts are received only when some camera is supported and the selfie
        // resource flag enables the feature; onDestroy checks the same conditions before
        // unregistering.
        if (featureCheckerDelegate != null && featureCheckerDelegate.isDeviceSupportedAnyCamera())
            featureCheckerDelegate.isFeatureEnabledInResource(
                    R.bool.theme_functionality_selfie_filters_supported_func, this::registerSelfieReceiver);

        // On API 33 and newer, the notification permission is requested until the stored flag is
        // set, and the permission callback sets that flag.
        if (Build.VERSION.SDK_INT >= 33 &&
                !PrefsTools.readBoolean("notification_permission")) {
            requestNotificationPermission();
        }

        // subscribeLViS runs before openLViS, and the first init event that reaches onLViSInit
        // does the rest of the screen setup.
        subscribeLViS();
        openLViS();
        subscribeNotifications();

        RMApplication.sGlobalAnalyticsTracker.track(AnalyticsTracking.getScreenResolution(getApplicationContext()));

        // The sponsor logo and the data capture check use only appSetupViewModel data and do not
        // wait for LViS.
        loadSponsorLogo();
        showDataCaptureIfNeeded();
    }

    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    public final void requestNotificationPermission() {
        // The launcher is registered from onCreate, as AndroidX requires result launchers to be
        // registered before the activity is started.
        ActivityResultLauncher<String> requestPermissionLauncher =
                registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                    // Written whether the permission was granted or denied, so onCreate stops
                    // calling this method once the user has answered.
                    PrefsTools.writeBoolean("notification_permission", true);
                });

        // When the permission is already granted, nothing is launched and the flag stays unset, so
        // later launches repeat the check without prompting.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            requestPermissionLauncher.launch(
                    Manifest.permission.POST_NOTIFICATIONS);
        }
    }

    /**
     * Each call adds four more subscriptions to the composite disposable; the secret mock methods
     * call it again after closing the connection.
     */
    public final void subscribeLViS() {
        // Init emissions carry the reinit flag that onLViSInit and finishInit branch on.
        getCompositeDisposable().add(LViS.getInstance().getInitSubject()
                .compose(RxUtil.io())
                .subscribe(this::onLViSInit, this::onError));

        // Reinit emissions carry the backoff delay in milliseconds, which is shown by the
        // reconnection view.
        getCompositeDisposable().add(LViS.getInstance().getReinitSubject()
                .compose(RxUtil.io())
                .subscribe(this::onReinitScheduled, this::onError));

        // Published events are only logged.
        getCompositeDisposable().add(LViS.getInstance().getEventSubject()
                .compose(RxUtil.io())
                .subscribe(HomeActivity::onEventPublished, this::onError));

        // Settings changes only write key_need_to_restart; applyResumeState performs the restart
        // later.
        getCompositeDisposable().add(LViS.getInstance().getSettingsChangesSubject()
                .compose(RxUtil.io())
                .subscribe(HomeActivity::onSettingsChanged, this::onError));
    }

    /**
     * Notification events become in-app popups whose click opens the event target.
     */
    public final void subscribeNotifications() {
        getCompositeDisposable().add(NotificationEventPublisher.INSTANCE.getSubject()
                .compose(RxUtil.io())
                .subscribe(this::handleNotificationEvent, this::onError));
    }

    /**
     * Returns Unit so it fits the Kotlin callback given to isFeatureEnabledInResource.
     */
    private Unit registerSelfieReceiver() {
        SelfieManager.INSTANCE.registerLocalBroadcastReceiver(
                this, selfieReceiver
        );
        return Unit.INSTANCE;
    }

    private Unit unregisterSelfieReceiver() {
        // Registration goes through SelfieManager, while unregistering goes directly through the
        // LocalBroadcastManager for this context.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(
                selfieReceiver
        );
        return Unit.INSTANCE;
    }

    /**
     * Forwards device orientation changes to the React bridge
     */
    public final void setupOrientationManager() {
        // SENSOR_DELAY_NORMAL sets the sensor sampling rate. Orientation strings are forwarded
        // only while a React bridge exists, and onDestroy disables the manager.
        oriManager = new OrientationManager(this, SensorManager.SENSOR_DELAY_NORMAL, new OrientationManager.OrientationListener() {
            @Override
            public void onOrientationChange(String orientation) {
                if (RMApplication.reactBridge!=null) {
                    RMApplication.reactBridge.sendOrientationChanged(orientation);
                }
            }
        });
        oriManager.enable();
    }

    public final void showNotificationPopupOnUi(String title, String message, View.OnClickListener listener) {
        // Goes through runOnUiThread so the popup is built on the main thread, whichever thread
        // delivers the notification event.
        runOnUiThread(() -> showNotificationPopup(title, message, listener));
    }

    public final void handleNotificationEvent(@NonNull NotificationEvent event) {
        Log.d(TAG, "handleNotificationEvent");
        // Events that arrive while the activity is finishing are dropped.
        if (!isFinishing()) {
            showNotificationPopupOnUi(event.getTitle(), event.getMessage(), view -> openAnyURIFromResult(event, view));
        }
    }

    private void showNotificationPopup(String title, String message, View.OnClickListener listener) {
        // Keeps at most one popup: a popup still showing is dismissed before the new one replaces
        // the field.
        if (notificationPopup != null && notificationPopup.isShowing()) {
            notificationPopup.dismiss();
        }

        notificationPopup = new NotificationPopup(title, message, this, listener, R.style.DialogTheme, RMApplication.isTablet);
        Window window = notificationPopup.getWindow();
        if (window != null) {
            // The animation style is set on the window's attribute object before show() is called.
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.windowAnimations = R.style.DialogAnimation;
        }

        notificationPopup.show();
    }

    /**
     * Runs on every LViS init emission. The first emission builds the screen, restores resume
     * state, selects the first tab and, one second later, hides the progress view and finishes
     * init. Later emissions only finish init.
     */
    public final void onLViSInit(Boolean isReinit) {
        MLog.d(TAG, "LViS onInit reinit=" + isReinit);

        // A successful init ends any reconnection countdown started by onReinitScheduled.
        reconnectionView.close();

        if (initialized) {
            finishInit(isReinit);
        } else {
            initAfterSetup();

            applyResumeState();
            // For the first init, finishInit runs one second after the tabs are built, and errors
            // go to onError.
            RxUtil.runWithDelay(() -> hideProgressAndFinish(isReinit), this::onError, 1000L);

            // Selects the first tab explicitly, which runs the tab listener installed by
            // setupTabs.
            TabLayout.Tab firstTabLayout = tabLayout.getTabAt(0);
            if (firstTabLayout != null) {
                firstTabLayout.select();
            }
        }
    }

    /**
     * When isReinit is false, the pending link is opened two seconds later. Every init reloads the
     * web view fragments.
     */
    public final void finishInit(Boolean isReinit) {
        if (!isReinit) {
            openUriDelayed();
        }
        reloadWebViewFragments();
    }

    /**
     * Reached only from the delayed call in the first init; the progress view is hidden after
     * finishInit.
     */
    private void hideProgressAndFinish(Boolean isReinit) throws Exception {
        finishInit(isReinit);
        progressView.setVisibility(View.GONE);
    }

    /**
     * Order matters here. The dev menu helper must exist before tabs can be selected, since the
     * tab listener queries it. The tab fragments must exist before setupHeader builds the pager
     * from them. onNewIntent(getIntent()) then picks up a target extra from the launch intent.
     */
    public final void initAfterSetup() {
        initShop();
        initDevMenu();
        createSubNavigationFragments();
        setupHeader();
        onNewIntent(getIntent());

        setupOrientationManager();
        // The flag passed to ComscoreManager is the negation of
        // analyticsManager.isPolicyExpired().
        ComscoreManager.init(getApplicationContext(), !analyticsManager.isPolicyExpired(), "1000001");
        cacheSoundAnimation();
        initialized = true;
    }

    public final void cacheSoundAnimation() {
        // Downloads the sound animation named by appSetupViewModel into the app cache directory.
        HttpTools.downloadAndCache(getCacheDir(), appSetupViewModel.getSoundAnimationUri());
    }

    /**
     * Creates one sub-navigation fragment per tab
     */
    public final void createSubNavigationFragments() {
        // Appends to tabFragments, so a second call would double the list; the initialized flag
        // keeps it to one call. Each fragment gets its tab's sub-navigation tabs and its own
        // index.
        for (int i = 0; i < this.tabs.size(); i++) {
            Tab tab = this.tabs.get(i);
            tabFragments.add(SubNavigationFragment.newInstance(tab.getSubNavigationTabs(), i));
        }
    }

    /**
     * Reloads the web view fragments among the pager's fragments
     */
    public final void reloadWebViewFragments() {
        // viewPager is null until setupHeader runs, so a call before then does nothing.
        if (viewPager == null) {
            return;
        }

        // Only fragments held directly by the support fragment manager are checked; web views
        // nested in child fragments are not reloaded here.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (int j = 0; j < fragments.size(); j++) {
            Fragment fragment = fragments.get(j);
            if (fragment instanceof SimpleWebViewFragment) {
                SimpleWebViewFragment webViewFragment = (SimpleWebViewFragment) fragment;
                webViewFragment.reload();
            }
        }
    }

    /**
     * Applies flags that other code stores in preferences, then tracks the shown tab and the
     * header sponsor impression. Runs on each resume after initialisation and once during the
     * first LViS init.
     */
    public final void applyResumeState() {
        boolean isVideoEnded = isVideoEnded();
        Fragment currentVisibleFrag = getCurrentOpenedFragment();
        // When a video has ended and the current screen is a FeedListener, the flag is cleared and
        // the recommended videos are opened.
        if (isVideoEnded && currentVisibleFrag instanceof FeedListener) {
            setVideoEnded(false);
            ((FeedListener) currentVisibleFrag).openRecommendedVideos();
        }
        // key_need_to_restart is written by onSettingsChanged. When it holds "true", the
        // connection is closed and the app is relaunched through SplashActivity.
        if (PrefsTools.readString("key_need_to_restart").equals(Boolean.toString(true))) {
            LViS.getInstance().close();
            restart();
        }
        // When key_reset_grid holds "true", the latest fragment's tag is cleared and the
        // preference is reset to "false", so this runs once per request.
        if (PrefsTools.readString("key_reset_grid").equals(Boolean.toString(true)) && getLatestFragment() != null) {
            getLatestFragment().setTag(null);
            PrefsTools.writeString("key_reset_grid", Boolean.toString(false));
        }

        // Tracks the tab shown on resume; page indexes and tab indexes are the same.
        if (viewPager != null) {
            String tabName = tabs.get(viewPager.getCurrentItem()).getCaption();
            RMApplication.sGlobalAnalyticsTracker.track(AnalyticsTracking.getNav(tabName));

        }

        RMApplication.sGlobalAnalyticsTracker.track(AnalyticsTracking.getHeaderSponsorImpression());
    }


    /**
     * Does nothing when BrightcoveManager reports removed. Otherwise it stores the flag in the
     * VIDEO_SH preferences with apply(), which updates memory at once and writes to disk in the
     * background.
     */
    public final void setVideoEnded(boolean ended) {
        if (BrightcoveManager.INSTANCE.isRemoved()) {
            return;
        }
        SharedPreferences prefs = getSharedPreferences("VIDEO_SH", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("VIDEO_IS_ENDED_KEY", ended);
        editor.apply();
    }

    public final boolean isVideoEnded() {
        // With BrightcoveManager removed this reports true, and setVideoEnded cannot change that.
        if (BrightcoveManager.INSTANCE.isRemoved()) {
            return true;
        }
        SharedPreferences prefs = getSharedPreferences("VIDEO_SH", Context.MODE_PRIVATE);
        return prefs.getBoolean("VIDEO_IS_ENDED_KEY", false);
    }

    @Override
    public void onResume() {
        super.onResume();
        AdobeAnalyticsTracker.startLifecycleMetricsCollection();
        // Any interstitial dialog left showing is dismissed whenever the screen comes back.
        interstitialDialog.dismiss();

        visible = true;
        // Before the first LViS init, onLViSInit applies the resume state itself.
        if (initialized) {
            applyResumeState();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        // From here on, handleDeepLinkOnUi leaves links pending.
        visible = false;
        super.onPause();
        AdobeAnalyticsTracker.pauseLifecycleMetricsCollection();
    }

    @Override
    public void onDestroy() {
        // Dialogs are dismissed and the orientation listener is disabled before the superclass
        // tears the activity down.
        if (dataCaptureDialog != null) {
            dataCaptureDialog.dismiss();
        }
        PromoteBuzzerHelper.INSTANCE.dismiss();
        if (oriManager != null) {
            oriManager.disable();
        }
        super.onDestroy();
        MLog.d(TAG, "onDestroy");
        // Repeats the registration conditions, so the receiver is unregistered only when it could
        // have been registered.
        if (featureCheckerDelegate != null && featureCheckerDelegate.isDeviceSupportedAnyCamera()) {
            featureCheckerDelegate.isFeatureEnabledInResource(
                    R.bool.theme_functionality_selfie_filters_supported_func, this::unregisterSelfieReceiver);
        }
    }

    /**
     * super.onNewIntent is not called and setIntent is not used, so getIntent() keeps returning
     * the launch intent. initAfterSetup also calls this method directly with that launch intent.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onNewIntent(Intent intent) {
        MLog.d(TAG, "onNewIntent intent=" + intent);
        if (null != intent && intent.hasExtra("target")) {
            // Only a "target" string extra is used. It is opened through openAnyURI 500 ms later,
            // reading pendingDeepLink at that moment.
            this.pendingDeepLink = intent.getStringExtra("target");
            new Handler().postDelayed(this::openPendingTarget, 500);
        }
    }

    //region ---------------------- Miscellaneous ----------------------

    // vote tab blinking
    public Handler handler = new Handler();


    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * Opens the selfie screen with the filter data and replaces the transition with a fade;
     * openAnyURI does the same for "/selfie".
     */
    private void onSelfieClick(View view) {
        SelfieManager.INSTANCE.openSelfie(this, appSetupViewModel.selfieFiltersData
        );
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Returns Unit for the Kotlin callback. It runs only when the selfie feature is enabled, and
     * it makes the button visible and clickable.
     */
    private Unit setupSelfieButton(View parent) {
        selfieButton = parent.findViewById(R.id.ivSelfie);
        selfieButton.setVisibility(View.VISIBLE);
        selfieButton.setOnClickListener(this::onSelfieClick);
        return Unit.INSTANCE;
    }

    /**
     * Acts on ACTION_DOWN only: it reports the tab position to the React bridge before the tab is
     * actually selected. Returning false leaves the touch to the tab's own click handling.
     */
    private boolean onTabTouched(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The tag must be the Integer stored by setupTabs; any other tag would fail this cast.
            final int position = (Integer) v.getTag();
            ReactBridge reactBridge = RMApplication.reactBridge;
            if (reactBridge != null) {
                // currentScreen is updated only when a bridge exists.
                currentScreen = position;
                reactBridge.sendActiveScreenChanged(String.valueOf(position));
            }
        }
        return false;
    }

    /**
     * FragmentFinder gets both the tab fragments and the pager to locate and show the buzzer tab.
     */
    public void openBuzzerTab() {
        FragmentFinder.openBuzzerFragment(tabFragments, viewPager);
    }

    /**
     * Retry callback for the no-network dialog; it simply calls openLViS again.
     */
    private void retryConnection(View v) {
        openLViS();
    }

    /**
     * Without a network connection, nothing is opened and a dialog offers a retry. Otherwise
     * LViS.open() is called, and its init or reinit emissions arrive through the subscriptions
     * made in subscribeLViS.
     */
    public final void openLViS() {
        if (!NetworkTools.isConnected(this)) {
            showNoNetworkErrorDialog(this::retryConnection);
        } else {
            MLog.d(TAG, "LViS open");
            LViS.getInstance().open();
        }
    }

    /**
     * The backoff delay goes to reconnectionView.show, and onLViSInit closes the view once the
     * connection is back.
     */
    private void onReinitScheduled(Long backoffMillis) throws Exception {
        MLog.d(TAG, "LViS onScheduleReinit backoffMillis=" + backoffMillis);
        reconnectionView.show(backoffMillis);
    }


    public static void onEventPublished(Event event) throws Exception {
        MLog.d(TAG, "LViS onEventPublished event=" + event.getName());
    }

    /**
     * Only records that a restart is needed; the restart itself waits for applyResumeState.
     */
    public static void onSettingsChanged(Boolean aBoolean) throws Exception {
        PrefsTools.writeString("key_need_to_restart", Boolean.toString(true));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false reports the event as unhandled, and no child view receives it.
        if (dispatchBlocked) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void onEvratoLogoClick(View v) {
        // Opens a fixed URL through the interstitial dialog.
        interstitialDialog.handleUrl(this, "http://vendor.example");
    }

    /**
     * ageGateDelegate picks between the regular and the age-gated header click URL and target; the
     * result is opened and the click is tracked.
     */
    public void onSponsorLogoClick(View v) {
        OtherData otherData = appSetupViewModel.getOtherData();
        AgeGateData ageGateData = appSetupViewModel.getAgeGateData();
        String url = ageGateDelegate.getAllowedResource(otherData.getAppHeaderClick(), ageGateData.getHeaderClick());
        String target = ageGateDelegate.getAllowedResource(otherData.getAppHeaderTarget(), ageGateData.getHeaderTarget());
        handleSponsorUrl(target, url);
        RMApplication.sGlobalAnalyticsTracker.track(AnalyticsTracking.getHeaderSponsorClick());
    }

    public final void loadSponsorLogo() {
        String sponsorLogoUrl = appSetupViewModel.getOtherData().getAppHeaderSponsorLogoImage();
        String sponsorLogoUrlForUnder18 = appSetupViewModel.getAgeGateData().getHeaderSponsorLogoImage();
        // The logo is loaded when either the regular or the age-gated URL is non-empty, and
        // ageGateDelegate then chooses which one to use.
        boolean imageUrlNotEmpty = !TextUtils.isEmpty(sponsorLogoUrl) || !TextUtils.isEmpty(sponsorLogoUrlForUnder18);
        if (imageUrlNotEmpty) {
            // Phone and tablet headers each have their own logo view.
            int sponsorId = RMApplication.isTablet ? R.id.header_sponsor_logo_tablet : R.id.header_sponsor_logo;
            ImageView headerImageView = findViewById(sponsorId);
            String logoToLoad = ageGateDelegate.getAllowedResource(sponsorLogoUrl, sponsorLogoUrlForUnder18);
            Glide.with(this).load(UrlTools.fixUrl(logoToLoad)).into(headerImageView);
            RMApplication.sGlobalAnalyticsTracker.track(AnalyticsTracking.getHeaderSponsorImpression());
        }
    }

    public final void showDataCaptureIfNeeded() {
        // Shows the dialog only when the theme enables the popup, the current screen index equals
        // the configured capture nav item, the dialog exists and it is not already showing. Called
        // from onCreate and after every tab selection or reselection.
        if (getResources().getBoolean(R.bool.theme_functionality_data_capture_popup_supported_func) && currentScreen == appSetupViewModel.getCaptureData().getDataCaptureNavItem() && dataCaptureDialog != null && !dataCaptureDialog.isShowing()) {
            dataCaptureDialog.show();
        }
    }

    /**
     * Back handlers are tried in order, and the first that consumes back ends the chain:
     * navigationManager's stack for the current tab, an open SSTO view on phones, the latest
     * screen's GTL view, the tablet split grid, then the shop. If none consumes it, the task moves
     * to the background instead of finishing. Any exception finishes the activity.
     */
    @Override
    public void onBackPressed() {
        try {
            if (navigationManager.navigateBack(getCurrentTabPosition())) {
                return;
            }
            if (isLatestSstoOpen()) {
                return;
            }
            if (consumeLatestBack()) {
                return;
            }
            if (RMApplication.isTablet && canSplitGridGoBack()) {
                return;
            }
            if (handleShopBack()) {
                return;
            }
            moveTaskToBack(true);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    public final void setupHeader() {
        ViewGroup phoneHeader = findViewById(R.id.header_layout_phone);
        ViewGroup tabletHeader = findViewById(R.id.header_layout_tablet);

        // Both header layouts exist in the layout; the device type picks which one is wired and
        // shown, and the other is hidden.
        ViewGroup header = RMApplication.isTablet ? tabletHeader : phoneHeader;

        // The selfie button is set up only when the feature check passes, so selfieButton can stay
        // null.
        if (featureCheckerDelegate != null && featureCheckerDelegate.isDeviceSupportedAnyCamera()) {
            featureCheckerDelegate.isFeatureEnabledInResource(
                    R.bool.theme_functionality_selfie_filters_supported_func,
                    () -> setupSelfieButton(header)
            );
        }

        backButton = header.findViewById(R.id.ivBack);
        backButton.setOnClickListener(this::onBackClick);
        // Starts from the default header state: back hidden, selfie shown if it exists.
        resetHeaderButton();

        if (RMApplication.isTablet) {
            phoneHeader.setVisibility(View.GONE);
            tabletHeader.setVisibility(View.VISIBLE);
        } else {
            phoneHeader.setVisibility(View.VISIBLE);
            tabletHeader.setVisibility(View.GONE);
        }

        // The pager must exist before setupTabs attaches the tab layout, and the tabs must exist
        // before the vote and live tab views can be looked up.
        setupViewPager();
        setupTabs();
        findIndicatorView();
        // Finds the vote tab among the tab fragments and caches its title view and caption for
        // blinking.
        updateVoteTab(FragmentFinder.getVoteTabPosition(tabFragments));


        openLabel = getResources().getString(R.string.theme_localizable_open_string);

        bottomTabTextColor = ContextCompat.getColor(this, R.color.colorBottomTabText);


    }

    public final void setupViewPager() {
        viewPager = findViewById(R.id.view_pager);
        // On tablets the pager scrolls vertically. Paging is disabled, so pages change only
        // through tab selection or code.
        viewPager.setIsVertical(RMApplication.isTablet);
        viewPager.setPagingEnabled(false);
        // Keeps as many pages on each side as there are tabs, so every tab fragment stays attached
        // instead of being destroyed when off screen.
        viewPager.setOffscreenPageLimit(tabFragments.size());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Audio from the previous page is released on every page change.
                if (audioDelegate !=null) {
                    audioDelegate.release();
                }
                updateSubNavigationVisibility();

                String tabName = tabs.get(position).getCaption();
                RMApplication.sGlobalAnalyticsTracker.track(AnalyticsTracking.getNav(tabName));

                // currentScreen follows the pager here, and the React bridge is told only if it
                // exists.
                currentScreen = position;
                ReactBridge reactBridge = RMApplication.reactBridge;
                if (reactBridge != null) {
                    reactBridge.sendActiveScreenChanged(String.valueOf(currentScreen));
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Ensures active sub-navigation fragments are set visible / invisible when needed
     */
    public final void updateSubNavigationVisibility() {
        // If the current page is a SubNavigationFragment, it is told it is visible. Every other
        // SubNavigationFragment is told it is gone, and pages of other types are skipped.
        Fragment current = tabFragments.get(viewPager.getCurrentItem());
        if (current instanceof SubNavigationFragment) {
            ((SubNavigationFragment) current).onViewVisible();
        }
        for (Fragment frag : tabFragments) {
            if (frag instanceof SubNavigationFragment && frag != current) {
                ((SubNavigationFragment) frag).onViewGone();
            }
        }
    }

    public final void initDevMenu() {
        // Must exist before setupTabs, because the tab listener asks devMenuHelper whether the
        // menu is open.
        devMenuHelper = new DevMenuHelper(this, getSupportFragmentManager(), topicsHelper);

        // Both headers hold a tap zone; the one of the header this device shows is wired.
        View tapzone = findViewById(RMApplication.isTablet ? R.id.header_layout_tablet : R.id.header_layout_phone)
                .findViewById(R.id.dev_menu_tapzone);
        tapzone.setOnClickListener(devMenuHelper.getDevMenuTapListener());

        // The close listener receives the menu's own topicsChanged value, not this activity's
        // field.
        devMenuHelper.setOnCloseListener(this::onDevMenuClosed);
    }

    /**
     * When the menu closes with its flag false, any pending reconnect is removed and a new one is
     * posted 500 ms later, so several closes within that time run reconnectRunnable only once.
     */
    private void onDevMenuClosed(boolean topicsChanged) {
        if (!topicsChanged) {
            closeDelayHandler.removeCallbacks(reconnectRunnable);
            closeDelayHandler.postDelayed(reconnectRunnable, 500);
        }
    }

    @Nullable
    public Fragment getCurrentOpenedFragment() {
        // Returns null before the tab fragments exist; otherwise FragmentFinder resolves the
        // screen opened inside the current page's fragment.
        if (tabFragments.isEmpty()) {
            return null;
        }
        return FragmentFinder.getCurrentOpenedScreen(tabFragments.get(viewPager.getCurrentItem()));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code 11 carries a URL under key_url; it becomes the pending link and is opened
        // 500 ms later.
        if (resultCode == 11) {       // open the URL returned in the result
            pendingDeepLink = data.getStringExtra("key_url");
            new Handler().postDelayed(this::openPendingResult, 500);
        }

        // Every result, code 11 included, is also passed to each non-null top-level fragment of
        // the support fragment manager.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();

        for (Fragment fragment : fragments) {
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }


    /**
     * Serves tabFragments as pages but sizes the pager from tabs. getTabView builds each tab's
     * custom view with its caption and normal icon.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return getTabFragments().get(position);
        }
        @Override
        public int getCount() {
            return getTabs().size();
        }

        public View getTabView(int position) {
            LayoutInflater inflater = LayoutInflater.from(HomeActivity.this);
            // Inflated without a parent; TabLayout attaches it through setCustomView.
            FrameLayout view = (FrameLayout) inflater.inflate(R.layout.view_tab_phone, null, false);
            TextView title = view.findViewById(R.id.title);
            title.setText(getTabs().get(position).getCaption());

            ImageView icon = view.findViewById(R.id.icon);


            Glide.with(getApplicationContext()).load(UrlTools.fixUrl(getTabs().get(position).getIcon())).priority(Priority.HIGH).into(icon);

            return view;
        }
    }

    /**
     * Opens the profile menu item, then recolours the tabs so the last tab looks selected, while
     * the pager page stays unchanged.
     */
    public void openProfile(View v) {
        MenuItem profileMenuItem = new MenuItem("profile", null, "profile", null, null, null, false, null);
        MenuItemHelper.openMenuItem(profileMenuItem, this, interstitialDialog);
        updateTabColors(true);
    }

    /**
     * Calls setupTabs(int) with 0.
     */
    public final void setupTabs() {
        setupTabs(0);
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void setupTabs(int coordinatesHasChanged) {
        // A new adapter replaces any previous one. setupWithViewPager then creates one tab per
        // page, and each tab gets a custom view from the adapter.
        final TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout = findViewById(R.id.tab_layout_home);
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(adapter.getTabView(i));
            }
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab selection drives the pager, since swiping is disabled, and tells
                // navigationManager about the new tab.
                viewPager.setCurrentItem(tab.getPosition());
                navigationManager.updateNavigationForTab(tab.getPosition());

                if (tab.getCustomView() != null) {
                    final TextView textView = tab.getCustomView().findViewById(R.id.title);
                    textView.setTextColor(activeTextColor);
                    Glide.with(getApplicationContext()).load(UrlTools.fixUrl(getTabs().get(tabLayout.getSelectedTabPosition()).getSelected_icon())).priority(Priority.HIGH).into((ImageView) tab.getCustomView().findViewById(R.id.icon));

                }


                // While the dev menu is open and topicsChanged is false, switching tabs forces a
                // back navigation with a null argument.
                if (!topicsChanged && devMenuHelper.isDevMenuOpen()) {
                    navigationManager.forceNavigateBack(null);
                }
                showDataCaptureIfNeeded();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

                if (tab.getCustomView() != null) {
                    TextView textView = tab.getCustomView().findViewById(R.id.title);
                    textView.setTextColor(inactiveTextColor);
                    Glide.with(getApplicationContext()).load(UrlTools.fixUrl(getTabs().get(tab.getPosition()).getIcon())).priority(Priority.HIGH).into((ImageView) tab.getCustomView().findViewById(R.id.icon));

                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // On reselect, the latest fragment reacts if it is attached anywhere in the
                // fragment manager, whichever tab was reselected.
                ILatestScreen latestFragment = getLatestFragment();
                if (latestFragment != null) {
                    latestFragment.onTabReselected();
                }
                if (tab.getCustomView() != null) {
                    final TextView textView = tab.getCustomView().findViewById(R.id.title);
                    textView.setTextColor(activeTextColor);
                    Glide.with(getApplicationContext()).load(UrlTools.fixUrl(getTabs().get(tabLayout.getSelectedTabPosition()).getSelected_icon())).priority(Priority.HIGH).into((ImageView) tab.getCustomView().findViewById(R.id.icon));
                }
                if (!topicsChanged && devMenuHelper.isDevMenuOpen()) {
                    navigationManager.forceNavigateBack(null);
                }
                showDataCaptureIfNeeded();

            }
        });
        // Tag each tab view with its position for touch handling
        LinearLayout tabStrip = ((LinearLayout) tabLayout.getChildAt(0));
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View tabView = tabStrip.getChildAt(i);
            tabView.setTag(Integer.valueOf(i));
            tabView.setOnTouchListener(this::onTabTouched);
        }
    }

    /**
     * Notification click handler: it stores the event target and opens it at once.
     */
    private void openAnyURIFromResult(NotificationEvent event, View v){
        this.pendingDeepLink = event.getTarget();
        openPendingResult();
    }

    /**
     * Both openPendingResult and openPendingTarget read pendingDeepLink when they run, not when
     * they were scheduled, so a link written during the 500 ms delay wins.
     */
    private void openPendingResult() {
        openAnyURI(this.pendingDeepLink);
    }

    private void openPendingTarget() {
        openAnyURI(this.pendingDeepLink);
    }

    /**
     * Routes by path. A "/profile" prefix, exact "/selfie" and "/voting-history", and "/music"
     * followed by more path go to their own screens; everything else becomes a deep link. Null is
     * ignored.
     */
    public void openAnyURI(String uri) {
        MLog.d(TAG, "openAnyURI: " + uri);
        if (uri == null) {
            return;
        }
        if (uri.startsWith("/profile")) {
            openProfile(null);
        } else if ("/selfie".equals(uri)) {
            SelfieManager.INSTANCE.openSelfie(this,appSetupViewModel.selfieFiltersData
            );
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else if ("/voting-history".equals(uri)) {
            MenuItem history = new MenuItem("voting-history", null, "voting-history", null, null, null, false, null);
            MenuItemHelper.openMenuItem(history, this, interstitialDialog);
        } else if (uri.startsWith("/music") && uri.length() > 6 && uri.charAt(6) != '?') {
            AppleMusicFragment appleMusicFragment = findAppleMusicFragment();
            // Nothing happens if no Apple Music fragment is attached.
            if (appleMusicFragment != null) {
                appleMusicFragment.openChildFragment(uri);
            }
        } else {
            openUriWithDeepLink(uri);
        }
    }

    /**
     * A null position leaves the cached title view and caption unchanged, and the blink code then
     * skips the null view.
     */
    public final void updateVoteTab(Integer position) {
        if (position != null) {
            TabLayout.Tab voteTab = tabLayout.getTabAt(position);
            if (voteTab != null) {
                View customVoteView = voteTab.getCustomView();
                if (customVoteView != null) {
                    voteTitleView = customVoteView.findViewById(R.id.title);
                }
            }
            captionLabel = tabs.get(position).getCaption();
        }
    }

    /**
     * Stopping first ensures that only one blink chain runs.
     */
    public void startOpenVoteTimer() {
        stopOpenVoteTimer();
        handler.post(blinkRunnable);
    }

    public void stopOpenVoteTimer() {
        // The null token removes every callback and message on this handler; in this class the
        // handler is used only for blinking.
        handler.removeCallbacksAndMessages(null);
        if (voteTitleView != null) {
            voteTitleView.setText(captionLabel);
        }
    }

    /**
     * Toggles between openLabel and captionLabel and reposts itself every second until
     * stopOpenVoteTimer runs. Starting from false, the first run shows openLabel, the run one
     * second later shows captionLabel, and so on.
     */
    public final Runnable blinkRunnable = new Runnable() {
        @Override
        public void run() {
            voteOpenBlinking = !voteOpenBlinking;
            if (voteTitleView != null) voteTitleView.setText(voteOpenBlinking ? openLabel : captionLabel);
            handler.postDelayed(this, 1000L);
        }
    };

    public boolean isTopicsChanged() {
        return topicsChanged;
    }

    public void setTopicsChanged(boolean topicsChanged) {
        this.topicsChanged = topicsChanged;
    }

    public List<Fragment> getTabFragments() {
        return tabFragments;
    }

    /**
     * Passes shop settings from appSetupViewModel to the ShopSettings singleton. The user agent
     * gets "-android" appended, and the Enmasse session id goes into the shop analytics data.
     */
    public final void initShop() {
        ShopData shopData = appSetupViewModel.getShopData();

        String basketUrl = shopData.getBasketUrl();
        String basketCookie = shopData.getBasketCookie();
        String userAgent = shopData.getUserAgent() + "-android";
        List<ShopTab> tabs = shopData.getShopNavigation();
        String endPoint = shopData.getSearchUrl();
        String shopteUrl = shopData.getUrl();
        String searchPlaceholder = shopData.getSearchHint();
        String uuidRef = shopData.getUuidRef();
        String sessionId = Enmasse.getInstance().getSessionId();
        ShopAnalyticsData analyticsData = new ShopAnalyticsData(uuidRef, sessionId);
        ShopSettings.getInstance().init(tabs, shopteUrl, basketUrl, basketCookie, userAgent, endPoint, searchPlaceholder, analyticsData, navigationManager);
    }


    public final void findIndicatorView() {
        // Caches the live tab's indicator view; it stays null when there is no live tab or the
        // view lacks one.
        Integer position = FragmentFinder.getLiveFragmentPosition(tabFragments);
        if (position != null) {
            TabLayout.Tab tab = tabLayout.getTabAt(position);
            if (tab != null) {
                View view = tab.getCustomView();
                if (view != null) {
                    liveTabIndicator = view.findViewById(R.id.indicator);
                }
            }
        }
    }

    /**
     * Stores the link and handles it on the UI thread if the screen is visible; otherwise it waits
     * in pendingDeepLink.
     */
    public void openUriWithDeepLink(String uri) {
        pendingDeepLink = uri;
        handleDeepLinkOnUi();
    }

    public final boolean handleShopBack() {
        // Uses the tab layout's selected position to find the opened screen; only a ShopFragment
        // there can consume back.
        Fragment shopRoot = FragmentFinder.getCurrentOpenedScreen(tabFragments.get(tabLayout.getSelectedTabPosition()));
        if (shopRoot instanceof ShopFragment) {
            ShopFragment shopFragment = (ShopFragment) shopRoot;
            if (shopFragment.handleBack()) {
                return true;
            }
        }
        return false;
    }


    /**
     * Treats the last tab as the profile tab. Example with five tabs on page 1: isProfile true
     * gives tab 4 the active colour and selected icon, gives tab 1 the inactive colour and normal
     * icon, and sets currentScreen to 4. false reverses the pair and sets currentScreen to 1. When
     * the pager is on the last tab, the second write to that tab decides its look.
     */
    public final void updateTabColors(boolean isProfile) {
        int profileColor = isProfile ? activeTextColor : inactiveTextColor;
        int selectedColor = isProfile ? inactiveTextColor : activeTextColor;
        int profileTabPosition = tabs.size() - 1;
        int selectedTabPosition = viewPager.getCurrentItem();

        TextView profileTextView = tabLayout.getTabAt(profileTabPosition).getCustomView().findViewById(R.id.title);
        profileTextView.setTextColor(profileColor);
        TextView selectedTextView = tabLayout.getTabAt(selectedTabPosition).getCustomView().findViewById(R.id.title);
        selectedTextView.setTextColor(selectedColor);

        Glide.with(getApplicationContext()).load(UrlTools.fixUrl(isProfile ? getTabs().get(profileTabPosition).getSelected_icon() : getTabs().get(profileTabPosition).getIcon())).into((ImageView) tabLayout.getTabAt(profileTabPosition).getCustomView().findViewById(R.id.icon));
        Glide.with(getApplicationContext()).load(UrlTools.fixUrl(isProfile ? getTabs().get(selectedTabPosition).getIcon() : getTabs().get(selectedTabPosition).getSelected_icon())).into((ImageView) tabLayout.getTabAt(selectedTabPosition).getCustomView().findViewById(R.id.icon));

        currentScreen = isProfile ? profileTabPosition : selectedTabPosition;
        ReactBridge reactBridge = RMApplication.reactBridge;
        if (reactBridge != null) {
            reactBridge.sendActiveScreenChanged(String.valueOf(currentScreen));
        }
    }

    /**
     * These finders pass the support fragment manager's fragments and a class to FragmentFinder,
     * and return null when nothing matches.
     */
    @Nullable
    public DiscoverFragment getDiscoverFragment() {
        return FragmentFinder.findFragment(getSupportFragmentManager().getFragments(), DiscoverFragment.class);
    }

    @Nullable
    public LiveFragment getLiveFragment() {
        return FragmentFinder.findFragment(getSupportFragmentManager().getFragments(), LiveFragment.class);
    }

    public void changeLiveTabIndicatorVisibility(boolean visible) {
    }

    /**
     * Looks only at the last filtered live event: "open" when its state is ACTIVE, and "closed"
     * otherwise or when there are no live events.
     */
    public String getLiveEventLabel() {
        List<Event> liveEvents = getLiveEvents();
        if (liveEvents.size() > 0 && !(liveEvents.get(liveEvents.size() - 1).getState() != Event.State.ACTIVE)) {
            return "open";
        }
        return "closed";
    }

    @Nullable
    public LatestFragment getLatestFragment() {
        return FragmentFinder.findFragment(getSupportFragmentManager().getFragments(), LatestFragment.class);
    }

    @Nullable
    public final AppleMusicFragment findAppleMusicFragment() {
        return FragmentFinder.findFragment(getSupportFragmentManager().getFragments(), AppleMusicFragment.class);
    }

    @Nullable
    public IEvratoVote getEvratoVoteFragment() {
        return FragmentFinder.findIEvratoVoteFragment(getSupportFragmentManager().getFragments());
    }

    /**
     * Exposes the LViS init subject; as a BehaviorSubject, it gives each new subscriber the latest
     * value.
     */
    @NonNull
    @Override
    public BehaviorSubject<Boolean> getInitSubject() {
        return LViS.getInstance().getInitSubject();
    }

    @Nullable
    public ParticipantsListFragment getParticipantFragment() {
        return FragmentFinder.findFragment(getSupportFragmentManager().getFragments(), ParticipantsListFragment.class);
    }

    /**
     * Pager page index, which can differ from currentScreen after updateTabColors.
     */
    public int getCurrentTabPosition() {
        return viewPager.getCurrentItem();
    }

    @Nullable
    public ShopFragment getShopFragment() {
        return FragmentFinder.findFragment(getSupportFragmentManager().getFragments(), ShopFragment.class);
    }


    //endregion

    @Override
    public int getTabPosition() {
        // Reports the pager page, the same as getCurrentTabPosition.
        return getCurrentTabPosition();
    }

    /**
     * currentScreen as a string, the form sent to the React bridge.
     */
    public String getCurrentScreen() {
        return String.valueOf(currentScreen);
    }


    public void showNoElementPopup() {
        Log.d(TAG, "showNoElementPopup");
        // General popup with the sharing-unavailable title and body and an OK label.
        showGeneralPopup(appSetupViewModel.getSharingUnavailableTitle(), appSetupViewModel.getSharingUnavailableBody(),
                getString(R.string.theme_localizable_ok_string), null);
    }

    public final void handleDeepLinkOnUi() {
        // Links are processed only while visible; otherwise they stay in pendingDeepLink for the
        // next trigger.
        if (visible)
            runOnUiThread(this::handleDeepLink2);
    }

    /**
     * Needs a non-empty pendingDeepLink and at least one LViS event; otherwise the link stays
     * pending, and openUriDelayed retries it two seconds after an init that is not a reinit. The
     * link is cleared before use, so it is handled only once.
     */
    private void handleDeepLink2() {
        if (!TextUtils.isEmpty(pendingDeepLink) &&
                LViS.getInstance().getAllEvents().size() > 0) {
            String link = pendingDeepLink;
            pendingDeepLink = null;

            MLog.d(TAG, "handleDeepLink mDeepLink=" + link);

            // Parameters are read from the decoded link, except querystring below, which is read
            // from the raw link and decoded on its own.
            String decodedLink = Uri.decode(link);
            String appUri = DeepLinksHelper.getAppUri(decodedLink);
            String source = DeepLinksHelper.getUrlParameter(decodedLink, "source");
            Log.d(TAG, "handleDeepLink appUri: " + appUri);
            // The tab matching the app URI is opened first; the shop, participant and latest
            // handlers below then act on whichever fragments are attached.
            FragmentFinder.openTab(viewPager, tabFragments, appUri);
            // An empty source parameter is tracked with getOnShareFromMICLink, and any other value
            // with getOnShareFromAppLink.
            if (source.isEmpty()) {
                RMApplication.sGlobalAnalyticsTracker.track(AnalyticsTracking.getOnShareFromMICLink());
            } else {
                RMApplication.sGlobalAnalyticsTracker.track(AnalyticsTracking.getOnShareFromAppLink());
            }
            if (getShopFragment() != null && ShopDeepLinkHandler.isShopDeepLink(appUri)) {
                String collection = DeepLinksHelper.getUrlParameter(decodedLink, "collection");
                String product = DeepLinksHelper.getUrlParameter(decodedLink, "product");
                String queryString = DeepLinksHelper.getUrlParameter(link, "querystring");
                getShopFragment().handleDeepLink(collection, product, Uri.decode(queryString));
            }
            // currentTabUri stays null when there is no participants fragment.
            // isParticipantDeeplink receives it either way, and an empty shareId opens nothing.
            boolean participantLink = getParticipantFragment() != null;
            String currentTabUri = null;
            if (participantLink) {
                currentTabUri = getParticipantFragment().getCurrentTabUri();
            }
            if (ParticipantDeepLinkHandler.isParticipantDeeplink(appUri, currentTabUri)) {
                String shareId = DeepLinksHelper.getUrlParameter(decodedLink, "shareId");
                if (!shareId.isEmpty()) {
                    ParticipantDeepLinkHandler.openParticipant(shareId, tabFragments, this);
                }
            }

            // Every handled link is also passed to the latest fragment, if attached, together with
            // its elementId parameter.
            LatestFragment latestFragment = getLatestFragment();
            if (latestFragment != null) {
                String elementId = DeepLinksHelper.getUrlParameter(decodedLink, "elementId");
                Log.d(TAG, "handleDeepLink elementId=" + elementId);


                latestFragment.onShowElementFromExternal(elementId, false, true);
            }
        }
    }

    @Override
    public void resetHeaderButton() {
        // Without a feature checker the header is left as it is; with one, the reset happens only
        // when the selfie feature is enabled.
        if (featureCheckerDelegate == null) return;
        featureCheckerDelegate.isFeatureEnabledInResource(
                R.bool.theme_functionality_selfie_filters_supported_func,
                this::resetHeaderToDefault
        );
    }

    /**
     * Default header: back hidden, selfie shown if it was set up.
     */
    private Unit resetHeaderToDefault() {
        backButton.setVisibility(View.GONE);
        if (selfieButton != null) {
            selfieButton.setVisibility(View.VISIBLE);
        }
        return Unit.INSTANCE;
    }

    @Override
    public void updateHeaderButton(@NonNull HeaderActions headerActions) {
        // Both buttons are hidden first; BACK then shows the back button and DEFAULT shows the
        // selfie button, while any other action leaves both hidden.
        backButton.setVisibility(View.GONE);
        if (selfieButton != null) {
            selfieButton.setVisibility(View.GONE);
        }
        if (headerActions == HeaderActions.BACK) {
            backButton.setVisibility(View.VISIBLE);
        } else if (headerActions == HeaderActions.DEFAULT) {
            if (selfieButton != null) {
                selfieButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Each call makes a new single-thread executor, shut down once its task has run. After 2 s the
     * open is posted to the main thread and reads pendingDeepLink there rather than when scheduled.
     */
    public final void openUriDelayed() {
        ScheduledExecutorService scheduler =
                Executors.newSingleThreadScheduledExecutor();

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                runOnUiThread(() -> openAnyURI(pendingDeepLink));
            }
        };
        scheduler.schedule(runnable, 2, TimeUnit.SECONDS);
        scheduler.shutdown();
    }

    /**
     * Tracks scroll direction with a 20-pixel threshold. dy is added only while it moves in the
     * current direction, and the check at the start of the next call flips scrollDown and resets
     * the offset once the total passes 20. Example from scrollDown true: dy 15 then 10 gives
     * offset 25. The next call sets scrollDown false and offset 0, then adds dy only if it is
     * negative.
     */
    public void onScrolledVertically(int dy) {
        if (scrollOffset > 20 && scrollDown) {
            scrollDown = false;
            scrollOffset = 0;
        } else if (scrollOffset < -20 && !scrollDown) {
            scrollDown = true;
            scrollOffset = 0;
        }
        if (scrollDown && dy > 0 || !scrollDown && dy < 0) {
            scrollOffset += dy;
        }
    }

    /**
     * Running sum of dy in the current direction, reset on each flip.
     */
    public int scrollOffset = 0;
    public boolean scrollDown = true;

    /**
     * Keeps the LViS events that LViSBridge marks as live, then narrows them through topicsHelper.
     */
    public List<Event> getLiveEvents() {
        List<Event> allEvents = LViS.getInstance().getAllEvents();
        List<Event> liveEvents = new ArrayList<>();
        for (Event e : allEvents) {
            if (LViSBridge.isLiveEvent(e)) {
                liveEvents.add(e);
            }
        }
        return topicsHelper.filterEvents(liveEvents);
    }

    /**
     * Same filtering as getLiveEvents, applied to vote events.
     */
    public List<Event> getVoteEvents() {
        List<Event> allEvents = LViS.getInstance().getAllEvents();
        List<Event> voteEvents = new ArrayList<>();
        for (Event event : allEvents) {
            if (LViSBridge.isVoteEvent(event)) {
                voteEvents.add(event);
            }

        }
        return topicsHelper.filterEvents(voteEvents);
    }

    @NonNull
    public PublishSubject<Boolean> getLvisOnCloseSubject() {
        return lvisCloseSubject;
    }

    public boolean isVisibleHome() {
        return visible;
    }

    /**
     * Checks the screen opened within the current page, not just the page fragment.
     */
    public boolean isCurrentTabLatest() {
        Fragment currentFragment = FragmentFinder.getCurrentOpenedScreen(tabFragments.get(viewPager.getCurrentItem()));
        return currentFragment instanceof LatestFragment;
    }

    /**
     * Saves the current host and project id in MICDisconnectManager, closes the connection and
     * emits on lvisCloseSubject. It then subscribes again and reopens with the literal host "host"
     * and the same project id; secretMockReconnect restores the saved pair.
     */
    public void secretMockDisconnect() {
        MLog.d(TAG, "secretMockDisconnect");
        String host = LViS.getInstance().getHost();
        String projectUuid = LViS.getInstance().getProjectUuid();
        MICDisconnectManager.INSTANCE.setHost(host);
        MICDisconnectManager.INSTANCE.setProjectUuid(projectUuid);
        LViS.getInstance().close();
        lvisCloseSubject.onNext(Boolean.TRUE);
        subscribeLViS();
        LViS.getInstance().setProject("host", projectUuid );
        openLViS();
    }

    public void secretMockReconnect() {
        MLog.d(TAG, "secretMockReconnect");
        LViS.getInstance().close();
        lvisCloseSubject.onNext(Boolean.TRUE);
        subscribeLViS();
        LViS.getInstance().setProject(MICDisconnectManager.INSTANCE.getHost(), MICDisconnectManager.INSTANCE.getProjectUuid());
        openLViS();
    }

    /**
     * Relaunches through SplashActivity with a fade and finishes this activity.
     */
    public void restart() {
        startActivity(new Intent(this, SplashActivity.class));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    /**
     * The latest fragment must be attached when this is called.
     */
    public void setTag(String tag) {
        getLatestFragment().setTag(tag);
    }

    @NonNull
    public AgeGateDelegate getAgeGateDelegate() {
        return ageGateDelegate;
    }

    @NonNull
    public AppSetupViewModel getAppSetup() {
        return appSetupViewModel;
    }

    /**
     * Builds the flags object; is_secret is true only when the hidden-elements preference is
     * exactly "true".
     */
    public JsonObject getAppSpecificOptions() {
        JsonObject options = new JsonObject();
        options.addProperty("is_tablet", RMApplication.isTablet);
        options.addProperty("is_gp", googlePlayBuild);
        options.addProperty("project_id", LViS.getInstance().getProjectUuid());
        options.addProperty("is_secret", "true".equals(PrefsTools.readString("key_menu_show_hidden_elements")));
        return options;
    }

    @Override
    public void onShopExternalUrlOpen(@NonNull String url) {
        ShopFragment shopFragment = getShopFragment();
        if (shopFragment != null) {
            shopFragment.openShopUrl(url);
        }
    }

    @Override
    public void onSimpleWebViewExternalUrlOpen(@NotNull Intent intent) {
        // The intent is started only from the interstitial dialog's redirect callback.
        interstitialDialog.redirect(this, () -> startSimpleWebViewIntent(intent));
    }

    private Unit startSimpleWebViewIntent(Intent intent) {
        startActivity(intent);
        return Unit.INSTANCE;
    }

    /**
     * The target "internal" opens the URL in the app with the primary colour; any other target,
     * null included, goes through the interstitial dialog.
     */
    public final void handleSponsorUrl(String target, String url) {
        if (INTERNAL_TYPE_KEY.equals(target)) {
            UrlTools.openUrlInternally(this, url, R.color.colorPrimary);
        } else {
            interstitialDialog.handleUrl(this, url);
        }
    }

    /**
     * Three cases are tried in order on the current latest screen. A GTL view that can go back
     * counts as consumed, with no action here. A full-screen GTL view that cannot go back is
     * removed. On phones, an open GTL view that cannot go back is removed to return to the list.
     */
    public final boolean consumeLatestBack() {
        Fragment latestFragment = getCurrentOpenedFragment();
        if (latestFragment instanceof LatestFragment) {
            LatestFragment latest = (LatestFragment) latestFragment;
            if (latest.isGTLFragmentOpen() && latest.isGTLFragmentCanGoBack()) {
                return true;
            } else if (latest.isFullScreenGTL() && !latest.isGTLFragmentCanGoBack()) {
                //go back from fullscreen to tablet/phone container
                latest.removeGTLFragment(false);
                return true;
            } else if (!RMApplication.isTablet && latest.isGTLFragmentOpen() &&
                    !latest.isGTLFragmentCanGoBack()) {
                //go back from GTL to list
                latest.removeGTLFragment(false);
                return true;
            }
        }
        return false;
    }

    /**
     * Reached from onBackPressed only on tablets; it asks the split-mode screen whether its grid
     * web view can go back.
     */
    public final boolean canSplitGridGoBack() {
        Fragment latestFragment = getCurrentOpenedFragment();
        if (latestFragment instanceof SplitModeFragment) {
            SplitModeFragment splitModeFragment = (SplitModeFragment) latestFragment;
            return splitModeFragment.canGridWebViewGoBackForTablet();
        }
        return false;
    }

    /**
     * Phones only; on tablets it always reports false.
     */
    public final boolean isLatestSstoOpen() {
        LatestFragment latest = getLatestFragment();
        if (!RMApplication.isTablet && null != latest) {
            return getLatestFragment().isSSTOFragmentOpen();
        }
        return false;
    }

}
