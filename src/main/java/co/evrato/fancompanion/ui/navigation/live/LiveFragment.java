/*
 * Shows the live tab as one of four screens: a progress spinner, a countdown to the latest live
 * event, an info screen for no events or no elements yet, or an element screen. Two LViS streams
 * both call setEvent with the last event of HomeActivity's live list, which registers a
 * LiveEventListener and subscribes to that event. Listener callbacks and runnables drive the
 * screens through the static helpers at the end. Most show methods post to the main thread and
 * first hide the other screens, remove the detail and SSTO child fragments and stop the countdown
 * as needed, so only one screen stays visible.
 */
package co.evrato.fancompanion.ui.navigation.live;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import co.evrato.fancompanion.R;
import co.evrato.fancompanion.RMApplication;
import co.evrato.fancompanion.locale.DateTimeDelegate;
import co.evrato.fancompanion.lvis.LViSBridge;
import co.evrato.fancompanion.lvis.LViSExtension;
import co.evrato.fancompanion.react.ui.BaseReactFragment;
import co.evrato.fancompanion.services.analytics.AnalyticsTracking;
import co.evrato.fancompanion.ui.BaseLViSRelatedFragment;
import co.evrato.fancompanion.ui.topics.TopicsHelper;
import co.evrato.fancompanion.ui.views.AdvancedWebviewFragment;
import co.evrato.fancompanion.ui.views.InterstitialDialog;
import co.evrato.fancompanion.util.RxUtil;
import co.evrato.mercury.MLog;
import co.evrato.mercury.tools.PopupTools;
import co.evrato.mercury.tools.UrlTools;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.inject.Inject;

import org.jetbrains.annotations.Nullable;

import uk.co.evrato.enmasse.util.ResultCallback;
import uk.co.evrato.lvis.core.LViS;
import uk.co.evrato.lvis.model.Event;
import uk.co.evrato.lvis.model.elements.base.Element;

/**
 * Screen state is kept in public fields so that the listener and runnables in this package can
 * read and reset it through the static helpers.
 */
public class LiveFragment extends BaseLViSRelatedFragment {

    /**
     * Filters the LViS event stream to events matching the topics the user subscribed to.
     */
    @Inject public TopicsHelper topicsHelper;

    /**
     * Opens the countdown clickthrough URL when its target is not internal.
     */
    @Inject public InterstitialDialog interstitialDialog;

    public static final String TAG = "LiveFragment";

    public View progressView;
    public View countdownScreen;
    public View infoScreen;
    public TextView countdownText;
    public TextView infoTitle;
    public TextView infoSubtitle;
    public ImageView backgroundImage;
    public BaseReactFragment detailFragment;
    /**
     * Element the detail screen stands for; compared by identity in keepCurrentElement and cleared
     * when the detail fragment is removed.
     */
    public Element currentElement;
    /**
     * SSTO element shown in the web view; set before the fragment commits and cleared with it, so
     * showing the same element twice is a no-op.
     */
    public Element sstoElement;
    public AdvancedWebviewFragment sstoFragment;

    /**
     * Event set by setEvent; its start time drives the countdown and it is nulled when the event
     * finishes.
     */
    public Event currentEvent;
    public CountDownTimer countdownTimer;
    /**
     * Last whole-second value written to the countdown text, so a tick only touches the view when
     * the second changes.
     */
    public int countdownSeconds = 0;

    public BaseReactFragment getDetailFragment() {
        return detailFragment;
    }

    public Event getEvent() {
        return currentEvent;
    }

    /**
     * NO_EVENTS styles the info screen with the no-TX texts and images; NO_ELEMENTS with the
     * countdown-zero ones.
     */
    public enum InfoScreenType {
        NO_ELEMENTS, NO_EVENTS
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Field injection happens in onAttach so topicsHelper is set before onCreateView
        // subscribes with it.
        RMApplication.INSTANCE.getAppComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflateLinearLayout, ViewGroup container,
                             Bundle savedInstanceState) {
        // Subscribing here, before the view is inflated, starts the LViS streams that later choose
        // the screen.
        subscribeOnLViS();
        return inflateLinearLayout.inflate(R.layout.fragment_live, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The timer is stopped while paused and rebuilt in onResume from the event start time, so
        // no ticks are lost.
        stopCountdownTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only an UPCOMING event has a countdown to resume.
        if (currentEvent != null && currentEvent.getState() == Event.State.UPCOMING) {
            startCountdownTimer();
        }
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        progressView = root.findViewById(R.id.progress);
        countdownScreen = root.findViewById(R.id.countdown_screen);
        infoScreen = root.findViewById(R.id.info_screen);
        infoTitle = root.findViewById(R.id.info_title);
        infoSubtitle = root.findViewById(R.id.info_subtitle);
        countdownText = root.findViewById(R.id.countdown);
        backgroundImage = root.findViewById(R.id.background);

        TextView countdownTitle = root.findViewById(R.id.title);

        LiveFragment liveFragment = this;
        // Taps on the background image, shown on countdown and info screens, open the configured
        // clickthrough and log analytics.
        backgroundImage.setOnClickListener(v -> liveFragment.onBackgroundClick(v));

        countdownText.setTextColor(getResources().getColor(R.color.theme_live_countdown_value_colour));
        countdownText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.theme_live_countdown_value_size));
        countdownText.setLineSpacing(getResources().getDimension(R.dimen.theme_live_countdown_value_line_spacing), 1F);
        countdownText.setTextAppearance(getContext(), R.style.theme_live_countdown_value_font_name);

        countdownTitle.setTextColor(getResources().getColor(R.color.theme_live_countdown_title_colour));
        countdownTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.theme_live_countdown_title_size));
        countdownTitle.setLineSpacing(getResources().getDimension(R.dimen.theme_live_countdown_title_line_spacing), 1F);
        countdownTitle.setTextAppearance(getContext(), R.style.theme_live_countdown_title_font_name);
        countdownTitle.setText(appSetup.getLiveEventData().getCountdownTitle());

        // The progress screen stays until an LViS stream or event callback chooses another screen.
        showProgressScreen();
    }

    /**
     * Opens the countdown clickthrough, inside the app when the target is "internal" and otherwise
     * through the interstitial dialog, then logs which screen was tapped.
     */
    private void onBackgroundClick(View view) {

        String countdownClickthrough = appSetup.getLiveEventData().getCountdownClickthrough();
        String countdownClickTarget = appSetup.getLiveEventData().getCountdownClickTarget();

        FragmentActivity activity = getActivity();

        // A null activity skips opening the URL, but the click is still tracked below.
        if (activity != null) {
            if ("internal".equals(countdownClickTarget)) {
                UrlTools.openUrlInternally(activity, countdownClickthrough, R.color.colorPrimary);
            } else {
                interstitialDialog.handleUrl(activity,countdownClickthrough);
            }
        }

        // The label comes from what is on screen: a visible countdown gives "Countdown", an info
        // title equal to the countdown-zero title (the NO_ELEMENTS screen) gives "Countdown zero",
        // and anything else, such as the NO_EVENTS screen, gives "No TX scheduled".
        String countdownZeroTitle = appSetup.getLiveEventData().getCountdownZeroTitle();
        String label;
        if (countdownScreen.getVisibility() == View.VISIBLE) {
            label = "Countdown";
        } else if (infoTitle.getText().toString().equals(countdownZeroTitle)) {
            label = "Countdown zero";
        } else {
            label = "No TX scheduled";
        }

        RMApplication.sGlobalAnalyticsTracker.track(AnalyticsTracking.getLiveClickEvent(label));
    }

    public static String getLogTag() {
        return TAG;
    }

    @Override
    public void subscribeOnLViS() {

        final LiveFragment liveFragment = this;

        // The filter passes only false values from the init subject, and each one refreshes the
        // event.
        getLvisEventsDisposable().add(
            LViS.getInstance()
                .getInitSubject()
                .compose(RxUtil.io())
                .filter(isInit -> ! isInit)
                .subscribe(isInit -> {
                        liveFragment.refreshEventOnInit(isInit);
                    },
                    this::onError
                )
        );

        // Only live events with a subscribed topic get through, and each one makes the fragment
        // look up the latest live event again.
        getLvisEventsDisposable().add(
            LViS.getInstance()
                        .getEventSubject()
                        .compose(RxUtil.io())
                        .filter(topicsHelper::hasSubscribedTopics)
                        .filter(LViSBridge::isLiveEvent)
                        .subscribe(event -> {
                            liveFragment.refreshEventOnUpdate(event);
                        }, this::onError)
        );
    }

    private void refreshEventOnInit(Boolean isInit) throws Exception {
        // The emitted flag is not used; the event always comes from findLatestLiveEvent.
        setEvent(findLatestLiveEvent());
    }

    private void refreshEventOnUpdate(Event event) throws Exception {
        // The emitted event is not shown itself; the newest entry of HomeActivity's live list is
        // used, which may be a different event.
        setEvent(findLatestLiveEvent());
    }

    /**
     * A null event shows the no-events screen; any other event gets a new listener and an LViS
     * subscription, and its callbacks then choose the screen.
     */
    public void setEvent(Event event) {
        MLog.d(getLogTag(), "setEvent event=" + (event != null ? event.getName() : "null"));

        currentEvent = event;

        if (currentEvent == null) {
            showInfoScreen(InfoScreenType.NO_EVENTS);
        } else {
            listenToEvent(currentEvent);
            subscribeToEvent(currentEvent);
        }
    }

    /**
     * Returns the last entry of HomeActivity's live event list, or null when the fragment has no
     * HomeActivity or the list is empty.
     */
    @Nullable public final Event findLatestLiveEvent() {
        if (getHomeActivity() != null) {
            List<Event> events = getHomeActivity().getLiveEvents();
            if (events.size() > 0) {
                return events.get(events.size()- 1);
            }
        }

        return null;
    }

    /**
     * Screen changes for this event arrive through the registered LiveEventListener's callbacks.
     */
    public final void listenToEvent(final Event event) {
        MLog.d(getLogTag(), "listen event=" + event.getName());

        event.registerCallback(
            new LiveEventListener(this, event)
        );
    }

    /**
     * Success is only logged; a failure shows the error text in a toast.
     */
    public final void subscribeToEvent(final Event event) {
        MLog.d(getLogTag(), "subscribe event=" + event.getName());

        final LiveFragment liveFragment = this;

        LViSExtension.safeSubscribe(
                LViS.getInstance(),
                event,
                new ResultCallback() {
                    @Override public void onSuccess(@Nullable Object o) {
                        MLog.d(getLogTag(), "subscribe event=" + event.getName() + " onSuccess");
                    }

                    @Override public void onFailure(String error) {
                        MLog.d(getLogTag(), "subscribe event=" + event.getName() + " onFailure error=" + error);

                        liveFragment.showErrorToastFor(error);
                    }
        });
    }

    /**
     * Touches views directly rather than posting, so it must run on the main thread, as it does
     * from onViewCreated.
     */
    public final void showProgressScreen() {
        MLog.d(getLogTag(), "showProgressScreen");

        progressView.setVisibility(View.VISIBLE);
        infoScreen.setVisibility(View.GONE);
        countdownScreen.setVisibility(View.GONE);

        // Resource id 0 clears the background so no countdown or info image stays behind the
        // spinner.
        backgroundImage.setImageResource(0);

        removeDetailFragment();
        removeSSTOFragment();
    }

    /**
     * Posts to the main thread and does nothing when the fragment is detached.
     */
    public final void showCountdownScreen() {
        MLog.d(getLogTag(), "showCountdownScreen");

        final LiveFragment liveFragment = this;

        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override public void run() {
                    progressView.setVisibility(View.GONE);
                    infoScreen.setVisibility(View.GONE);
                    countdownScreen.setVisibility(View.VISIBLE);

                    String imageUrl;

                    // Tablets get the tablet image; an empty URL leaves the background unchanged.
                    if (RMApplication.isTablet) {
                        imageUrl = getAppSetup().getLiveEventData().getCountdownTabletImage();
                    } else {
                        imageUrl =  getAppSetup().getLiveEventData().getCountdownMobileImage();
                    }

                    if (! TextUtils.isEmpty(imageUrl)) {

                        Glide.with(requireContext()).load(UrlTools.fixUrl(imageUrl))
                                .into(backgroundImage);
                    }


                    // Removing both child fragments leaves the countdown as the only content
                    // before the timer starts.
                    removeDetailFragmentFor(liveFragment);
                    removeSSTOFragment();

                    startCountdownFor(liveFragment);
                }
            });
        }
    }

    /**
     * An SSTO element opens in the web view. Any other element goes to keepCurrentElementFor, and
     * if that returns false the NO_ELEMENTS info screen is shown.
     */
    public final void showElementScreen(final Element element) {
        final LiveFragment liveFragment = this;

        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override public void run() {
                    progressView.setVisibility(View.GONE);
                    countdownScreen.setVisibility(View.GONE);
                    infoScreen.setVisibility(View.GONE);

                    backgroundImage.setImageResource(0);

                    if (LViSBridge.isSSTOElement(element)){
                        showSstoFragmentFor(liveFragment, element);
                    } else {
                        // keepCurrentElement returns true only when this element is the same
                        // object as currentElement and is not an update.
                        boolean showRemoteFragment = ! keepCurrentElementFor(liveFragment, element, false);

                        if (showRemoteFragment) {
                            showInfoScreenFor(liveFragment, InfoScreenType.NO_ELEMENTS);
                        }
                    }
                }
            });
        }
    }

    /**
     * Shows the element with the largest getUpdatedAt from the event history, or the NO_ELEMENTS
     * screen when the history is empty.
     */
    public final void showElementScreenOrNoElements(final Event event) {
        MLog.d(getLogTag(), "showElementScreenOrNoElementsScreen event=" + event.getName());

        // The loop walks a copy of the history rather than the event's own collection.
        List<Element> elements = new ArrayList<>(event.getHistory());

        int size = elements.size();
        if (size > 0) {

            // Starting from the last entry with a strict greater-than keeps the last element on
            // ties with it. For updatedAt values 5, 9, 9, 7 the second entry wins; for 5, 9, 9 the
            // last one stays.
            Element elementToShow = elements.get(size - 1);
            for (Element element : elements) {

                if (element.getUpdatedAt() > elementToShow.getUpdatedAt()) {
                    elementToShow = element;
                }
            }

            showElementScreen(elementToShow);
        } else {
            showInfoScreen(InfoScreenType.NO_ELEMENTS);
        }
    }

    /**
     * Posts to the main thread. It stops the countdown, removes both child fragments and styles
     * the title, subtitle and background from the app setup for the given type.
     */
    public final void showInfoScreen(final InfoScreenType infoScreenType) {
        // Read once outside the runnable; tablets load the tablet image for either type.
        boolean needShowImage = RMApplication.isTablet;

        MLog.d(getLogTag(), "showInfoScreen infoScreenType=" + infoScreenType);

        final LiveFragment liveFragment = this;
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override public void run() {
                    progressView.setVisibility(View.GONE);
                    countdownScreen.setVisibility(View.GONE);
                    infoScreen.setVisibility(View.VISIBLE);

                    // Stopping the timer keeps a later onFinish from replacing this screen again.
                    stopCountdownFor(liveFragment);
                    removeDetailFragmentFor(liveFragment);
                    removeSSTOFragment();

                    switch (infoScreenType) {
                        case NO_EVENTS:
                            infoTitle.setTextColor(getResources().getColor(R.color.theme_live_no_tx_title_colour));
                            infoTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.theme_live_no_tx_title_size));
                            infoTitle.setLineSpacing(getResources().getDimension(R.dimen.theme_live_no_tx_title_line_spacing), 1F);
                            infoTitle.setTextAppearance(getContext(), R.style.theme_live_no_tx_title_font_name);
                            infoTitle.setText(getAppSetup().getLiveEventData().getNoTxTitle());

                            infoSubtitle.setTextColor(getResources().getColor(R.color.theme_live_no_tx_subtitle_colour));
                            infoSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.theme_live_no_tx_subtitle_size));
                            infoSubtitle.setLineSpacing(getResources().getDimension(R.dimen.theme_live_no_tx_subtitle_line_spacing), 1F);
                            infoSubtitle.setTextAppearance(getContext(), R.style.theme_live_no_tx_subtitle_font_name);
                            infoSubtitle.setText(getAppSetup().getLiveEventData().getNoTxSubtitle());

                            String noTxImageUrl;
                            if (needShowImage) {
                                noTxImageUrl = getAppSetup().getLiveEventData().getNoTxTabletImg();
                            } else {
                                noTxImageUrl =  getAppSetup().getLiveEventData().getNoTxMobileImg();
                            }


                            // An empty URL leaves the current background image in place.
                            if (! TextUtils.isEmpty(noTxImageUrl)) {
                                Glide.with(requireContext()).load(UrlTools.fixUrl(noTxImageUrl))
                                        .into(backgroundImage);
                            }

                            break;
                        case NO_ELEMENTS:

                            infoTitle.setTextColor(getResources().getColor(R.color.theme_live_countdown_zero_title_colour));
                            infoTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.theme_live_countdown_zero_title_size));
                            infoTitle.setLineSpacing(getResources().getDimension(R.dimen.theme_live_countdown_zero_title_line_spacing), 1F);
                            infoTitle.setTextAppearance(getContext(), R.style.theme_live_countdown_zero_title_font_name);

                            // This title is what onBackgroundClick compares against to label the
                            // tap "Countdown zero".
                            infoTitle.setText(getAppSetup().getLiveEventData().getCountdownZeroTitle());


                            infoSubtitle.setTextColor(getResources().getColor(R.color.theme_live_countdown_zero_subtitle_colour));
                            infoSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.theme_live_countdown_zero_subtitle_size));
                            infoSubtitle.setLineSpacing(getResources().getDimension(R.dimen.theme_live_countdown_zero_subtitle_line_spacing), 1F);
                            infoSubtitle.setTextAppearance(getContext(), R.style.theme_live_countdown_zero_subtitle_font_name);
                            infoSubtitle.setText(getAppSetup().getLiveEventData().getCountdownZeroSubtitle());


                            String noEventImageUrl;
                            if (needShowImage) {
                                noEventImageUrl = getAppSetup().getLiveEventData().getCountdownZeroTabletImg();
                            } else {
                                noEventImageUrl =  getAppSetup().getLiveEventData().getCountdownZeroMobileImg();
                            }

                            if (! TextUtils.isEmpty(noEventImageUrl)) {
                                Glide.with(requireContext())
                                        .load(UrlTools.fixUrl(noEventImageUrl))
                                        .into(backgroundImage);
                            }
                            break;
                    }
                }
            });
        }
    }
    
    /**
     * Returns true only when the element is the same object as currentElement and isUpdated is
     * false. Otherwise it drops the detailFragment reference without a fragment transaction and
     * returns false. A null element with a null currentElement and isUpdated false returns true.
     */
    public final boolean keepCurrentElement(final Element element, boolean isUpdated) {
        if (element != currentElement || isUpdated) {
            detailFragment = null;
            return false;
        }
        return true;
    }

    public final void showSstoFragment(Element element) {
        // Compared by identity, so the same element does not reload the web view; an equal but
        // distinct object does.
        if(element == sstoElement) return;
        String remoteAppUrl = LViSBridge.Parser.getSSTOUrl(element);

        MLog.d(getLogTag(), "showSSTOFragment url=" + remoteAppUrl);

        // sstoElement is set before the commit so the guard above sees it right away.
        sstoElement = element;
        sstoFragment = AdvancedWebviewFragment.newInstance(remoteAppUrl, true, false);

        // commitAllowingStateLoss lets the swap run even after the activity has saved its state;
        // the transaction may then be lost on restore.
        getChildFragmentManager()
                .beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                .replace(R.id.ssto_fragment_container, sstoFragment, AdvancedWebviewFragment.class.getSimpleName())
                .commitAllowingStateLoss();

        // Closing the web view from inside runs the same removal as the listener code, clearing
        // both the fragment and the element.
        sstoFragment.setCloseObserver(new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                removeSSTOFragment();
            }
        });
    }

    /**
     * Without a detail fragment nothing changes, and currentElement is left as it is.
     */
    public final void removeDetailFragment() {
        if (detailFragment != null) {
            getChildFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                    .remove(detailFragment)
                    .commitAllowingStateLoss();

            detailFragment = null;
            // Clearing currentElement with the fragment means the next element never counts as the
            // current one.
            currentElement = null;
        }
    }

    public void removeSSTOFragment() {
        if (sstoFragment != null) {
            getChildFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                    .remove(sstoFragment)
                    .commitAllowingStateLoss();
            // Detaching the close observer keeps a late close signal from the removed fragment
            // from running the removal again.
            sstoFragment.setCloseObserver(null);
            sstoFragment = null;
            // Clearing sstoElement lets the same SSTO element be shown again later.
            sstoElement = null;
        }
    }

    /**
     * Builds a one-second-tick timer down to the current event's start time, corrected by the
     * server-to-device clock offset, and replaces any running timer.
     */
    public final void startCountdownTimer() {
        MLog.d(getLogTag(), "startCountdownTimer");

        // Cancels the previous timer so two timers never tick into the same text view.
        stopCountdownTimer();

        // offset between the server clock and the device clock
        long deviceDelta = LViS.getInstance().getServerTime() - System.currentTimeMillis();
        // Example: startAt 100 s, device time 40,000 ms and server time 42,000 ms give an offset
        // of 2,000 and millis of 100,000 - 2,000 - 40,000 = 58,000. A null event gives 0.
        long millis = currentEvent != null
                ? currentEvent.getStartAt() * 1000L - deviceDelta - System.currentTimeMillis()
                : 0L;

        // in seconds
        long durationSeconds = Math.round(millis / 1000L);


        // Dividing by 1000 already cuts the value to whole seconds, so 58,900 ms becomes 58 s and
        // a 58,000 ms timer. A start time already past gives zero or less, and the Android timer
        // then finishes at once.
        countdownTimer = new CountDownTimer(1000 * durationSeconds, 1000) {
            @Override public void onTick(long millisUntilFinished) {
                // Whole seconds left, rounded down; a tick at 57,400 ms gives 57.
                int seconds = (int) (millisUntilFinished / 1000);

                // Ticks within the same second write nothing, which keeps text updates to one per
                // second.
                if (seconds != countdownSeconds) {
                    countdownSeconds = seconds;
                    updateCountdownTextIfAdded(countdownSeconds);
                }
            }

            // When the countdown ends the event has begun but no element is known yet, so the
            // NO_ELEMENTS screen is shown.
            @Override public void onFinish() {
                updateCountdownTextIfAdded(0);
                showInfoScreenFor(LiveFragment.this, InfoScreenType.NO_ELEMENTS);
            }
        }.start();
    }

    /**
     * Cancelling keeps the timer reference, so calling this again or before any start is harmless.
     */
    public final void stopCountdownTimer() {
        MLog.d(getLogTag(), "stopCountdownTimer");

        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    /**
     * The text is set through the view's message queue, so the update always runs on the main
     * thread, and not at all once detached.
     */
    public final void updateCountdownTextIfAdded(long totalSeconds) {
        if (isAdded()) {
            countdownText.post(() -> setCountdownText(totalSeconds));
        }
    }

    private void setCountdownText(long timeSeconds) {
        countdownText.setText(DateTimeDelegate.INSTANCE.convertSecondsToHMS(timeSeconds));
    }

    /**
     * The toast is posted to the main thread because subscription failures may come from another
     * thread.
     */
    public final void showErrorToastFor(final String message) {
        final LiveFragment fragment = this;

        MLog.d(getLogTag(), "showError error=" + message);

        if (fragment.isAdded()) {
            fragment.getActivity().runOnUiThread(new Runnable() {
                @Override public void run() {
                    PopupTools.showToast(fragment.getContext(), message);
                }
            });
        }
    }

    /**
     * The static helpers below let LiveEventListener and the runnables work on a given fragment by
     * calling its instance methods or reading and writing its fields.
     */
    public static void removeDetailFragmentFor(final LiveFragment fragment) {
        fragment.removeDetailFragment();
    }

    public static void showInfoScreenFor(LiveFragment fragment, InfoScreenType noElements) {
        fragment.showInfoScreen(noElements);
    }

    public static void startCountdownFor(LiveFragment fragment) {
        fragment.startCountdownTimer();
    }

    public static void stopCountdownFor(LiveFragment fragment) {
        fragment.stopCountdownTimer();
    }

    public static boolean keepCurrentElementFor(LiveFragment fragment, Element element, boolean isUpdated) {
        return fragment.keepCurrentElement(element, isUpdated);
    }

    public static void showElementScreenForEvent(LiveFragment fragment, Event event) {
        fragment.showElementScreenOrNoElements(event);
    }

    public static void updateCountdownTextFor(LiveFragment fragment, long seconds) {
        fragment.updateCountdownTextIfAdded(seconds);
    }

    public static void showSstoFragmentFor(LiveFragment fragment, Element element) {
        fragment.showSstoFragment(element);
    }

    public static void showCountdownScreenFor(LiveFragment fragment) {
        fragment.showCountdownScreen();
    }

    /**
     * Returns the value just stored.
     */
    public static Event setCurrentEvent(LiveFragment fragment, Event newValue) {
        fragment.currentEvent = newValue;
        return fragment.currentEvent;
    }

    public static void showErrorToastFor(LiveFragment fragment, String error) {
        fragment.showErrorToastFor(error);
    }

    public static Element getCurrentElement(LiveFragment fragment) {
        return fragment.currentElement;
    }

    public static Element setCurrentElement(LiveFragment fragment, Element newValue) {
        fragment.currentElement = newValue;
        return fragment.currentElement;
    }

    public static Element getSstoElement(LiveFragment fragment) {
        return fragment.sstoElement;
    }

    public static int getCountdownSeconds(LiveFragment fragment) {
        return fragment.countdownSeconds;
    }

    public static int setCountdownSeconds(LiveFragment fragment, int newValue) {
        fragment.countdownSeconds = newValue;
        return fragment.countdownSeconds;
    }

    /**
     * Unboxing a null Boolean here throws NullPointerException.
     */
    public static boolean isFalse(Boolean bool) throws Exception {
        return ! bool;
    }

    public static View getProgressView(LiveFragment fragment) {
        return fragment.progressView;
    }

    public static View getCountdownScreen(LiveFragment fragment) {
        return fragment.countdownScreen;
    }

    public static View getInfoScreen(LiveFragment fragment) {
        return fragment.infoScreen;
    }

    public static TextView getInfoTitle(LiveFragment fragment) {
        return fragment.infoTitle;
    }

    public static TextView getInfoSubtitle(LiveFragment fragment) {
        return fragment.infoSubtitle;
    }

    public static ImageView getBackgroundImage(LiveFragment fragment) {
        return fragment.backgroundImage;
    }
}
