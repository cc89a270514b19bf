/*
 * Shows the vote screen by swapping one child React fragment (registration, open vote or closed
 * vote) into R.id.container, based on sign-in status and the state of an LViS event. onInit picks
 * the first screen: the configured placeholder, registration when no ticket is stored, or a
 * sign-in that posts the stored ticket to a sign endpoint on a background thread and then calls
 * User.login with the returned signature. After a native sign-in succeeds, authenticated becomes
 * true and setEvent handles the stored event, subscribing to it and registering callbacks whose
 * element and state changes lead to showVoteOpen or showVoteClosed. Screen changes are posted to
 * the activity's UI thread and happen only while the fragment is added. stateListener must be set
 * before an open or closed screen is shown, because those paths call it directly.
 */
package co.evrato.fancompanion.ui.navigation.vote.evrato.twilio;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import co.evrato.fancompanion.R;
import co.evrato.fancompanion.RMApplication;
import co.evrato.fancompanion.lvis.LViSBridge;
import co.evrato.fancompanion.react.core.ReactFragment;
import co.evrato.fancompanion.react.ui.vote.CompositeVoteFragment;
import co.evrato.fancompanion.react.ui.vote.VoteClosedFragment;
import co.evrato.fancompanion.react.ui.vote.VoteFragment;
import co.evrato.fancompanion.react.ui.vote.VoteRegistrationFragment;
import co.evrato.fancompanion.ui.HomeActivity;
import co.evrato.fancompanion.ui.navigation.vote.evrato.BaseEvratoVote;
import co.evrato.fancompanion.ui.navigation.vote.evrato.IEvratoVote;
import co.evrato.fancompanion.ui.navigation.vote.evrato.utils.VoteHelper;
import co.evrato.fancompanion.ui.navigation.vote.evrato.utils.VoteLogger;
import co.evrato.fancompanion.ui.topics.TopicsHelper;
import co.evrato.fancompanion.util.GlobalHelper;
import co.evrato.mercury.tools.AnimationTools;
import co.evrato.mercury.tools.HttpTools;
import co.evrato.mercury.tools.SecurePrefsTools;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Observer;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import uk.co.evrato.enmasse.util.ResultCallback;
import uk.co.evrato.lvis.core.LViS;
import uk.co.evrato.lvis.core.User;
import uk.co.evrato.lvis.model.Event;
import uk.co.evrato.lvis.model.elements.FlexiPoll;
import uk.co.evrato.lvis.model.elements.base.Element;

public class TwilioVoteFragment extends BaseEvratoVote {

    public static final String TAG = "TwilioVoteFragment";

    /**
     * The child currently in R.id.container; each show*Fragment method replaces it, and
     * showProgressView sets it to null after removing the child.
     */
    public ReactFragment detailFragment;
    /**
     * Last event given to setEvent, kept even while signed out so that a later successful native
     * sign-in can replay it through setEvent(currentEventOf(this)).
     */
    public Event event;
    public View progressView;
    /**
     * Set true by a successful native sign-in or through setAuthenticated; while it is false,
     * setEvent only stores the event and returns.
     */
    public boolean authenticated;
    /**
     * Receives State.Open or State.Closed as the update argument, always with a null Observable.
     */
    public Observer stateListener;

    @Inject
    public TopicsHelper topicsHelper;

    /**
     * The dialog most recently shown by showErrorDialog, which dismisses it before building a new
     * one, so a new error replaces the old dialog instead of stacking on top of it.
     */
    @Nullable
    public AlertDialog voteDialog;

    @Override
    public ReactFragment getDetailFragment(){
        return detailFragment;
    }

    private void hideProgressView(){
        AnimationTools.changeVisibilityWithAlpha(progressView,false);
    }

    /**
     * Makes a blocking network call, so registerUserWithTicket runs it on its own thread. It posts
     * {"ticket": ticket} to the configured base URL plus "/<projectUuid>/sign". A status below 400
     * must carry user_id, timestamp and signature, which are passed to signIn; any other status
     * reports the server's message through onFailure. Any exception, such as a body that is not
     * JSON or a missing key, reports the generic localized error instead.
     */
    private void registerUserRequest(String ticket, ResultCallback resultCallback) {
        try {
            // signin
            String mLViSProjectUuid = LViS.getInstance().getProjectUuid();
            String webhookUrl = appSetup.getAuth0VoteData().getUrlVoteRegistrationWelcomeTitle()+"/"+mLViSProjectUuid+"/sign";
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ticket", ticket);
            Pair<Integer, String> results = HttpTools.httpPostExtra(webhookUrl, jsonObject.toString() );
            int resultCode = results.first;
            String resultMessage = results.second;
            VoteLogger.log(TAG, "registerUser result=" + resultCode);
            jsonObject = new JSONObject(resultMessage);
            // Any status below 400 takes this path, e.g. both 200 and 201 are parsed for the three
            // sign-in fields.
            if(resultCode < 400) {
                String userId = jsonObject.getString("user_id");
                long timestamp = jsonObject.getLong("timestamp");
                String signature = jsonObject.getString("signature");
                signIn(userId, timestamp, signature, resultCallback);
            } else {
                String code = jsonObject.getString("code");
                String message = jsonObject.getString("message");
                // Server code "16" overwrites the stored ticket with an empty string, so the next
                // onInit finds no ticket and opens registration instead of sending the same ticket
                // again.
                if(code.equals("16")){
                    SecurePrefsTools.writeString("key_registration_ticket", "");
                }
                resultCallback.onFailure(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            resultCallback.onFailure(RMApplication.INSTANCE.getString(R.string.theme_localizable_generic_error_string));
        }
    }

    private void dismissErrorDialog(View view){
        voteDialog.dismiss();
    }

    /**
     * Builds a dialog that cannot be cancelled from general_dialog, so only its OK button closes
     * it. It touches views and must run on the UI thread, which showErrorMessage ensures.
     */
    private void showErrorDialog(String message){
        if(voteDialog != null) {
            voteDialog.dismiss();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getLayoutInflater();
        builder.setCancelable(false);
        View view = inflater.inflate(R.layout.general_dialog, null);

        TextView title = view.findViewById(R.id.title);
        TextView messageView = view.findViewById(R.id.text);
        Button buttonCloseDialog = view.findViewById(R.id.button);

        title.setText(R.string.theme_localizable_error_string);
        messageView.setText(message);
        buttonCloseDialog.setText(R.string.theme_localizable_ok_string);
        buttonCloseDialog.setOnClickListener(view1 -> dismissErrorDialog(view1));

        builder.setView(view);
        voteDialog = builder.create();
        // The animation style and transparent background are set on the created dialog's window
        // before show, so the first appearance already uses them.
        voteDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        voteDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        voteDialog.show();
        GlobalHelper.fixDialogWidth(getActivity(), voteDialog);
    }

    /**
     * Fades the spinner in and removes whatever child is in the container. detailFragment stays
     * null until one of the show*Fragment methods installs a new child.
     */
    private void showProgressView(){
        AnimationTools.changeVisibilityWithAlpha(progressView,true);
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.container);
        if(fragment != null) {
            // commitAllowingStateLoss lets the removal run even after the activity has saved its
            // state; the change may then be lost if state is restored.
            getChildFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            detailFragment = null;
        }
    }

    /**
     * Installs the closed placeholder and reports State.Closed. It is reached on the UI thread
     * through showVoteClosed.
     */
    private void showVoteClosedFragment() {
        ReactFragment fragment = new VoteClosedFragment();
        fragment.setRootViewColor(android.R.color.transparent);
        fragment.setAppSpecificOptions(getHomeActivity().getAppSpecificOptions());

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment, VoteClosedFragment.class.getSimpleName());
        transaction.commitAllowingStateLoss();

        detailFragment = fragment;
        stateListener.update(null, IEvratoVote.State.Closed);
    }

    /**
     * Uses a CompositeVoteFragment, fed with the slave elements that VoteHelper finds in the
     * event, when LViSBridge marks the poll as composite; otherwise it uses a plain VoteFragment.
     * It reports State.Open, then hooks the fragment's externalObserver so the child can switch
     * the screen to closed.
     */
    private void showVoteOpenFragment(FlexiPoll element, Event tempEvent) {

        VoteFragment fragment;
        if(LViSBridge.isCompositeVoteElement(element)) {
            CompositeVoteFragment compositeFragment = new CompositeVoteFragment();
            compositeFragment.setSlaveElements(VoteHelper.getSlaveElements(tempEvent,element));
            fragment = compositeFragment;
        } else {
            fragment = new VoteFragment();
        }
        fragment.setRootViewColor(android.R.color.transparent);
        fragment.setAppSpecificOptions(((HomeActivity) getActivity()).getAppSpecificOptions());
        fragment.setData(tempEvent, element);

        fragment.setIsVote(true);

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment, VoteFragment.class.getSimpleName());
        transaction.commitAllowingStateLoss();

        detailFragment = fragment;
        stateListener.update(null, IEvratoVote.State.Open);
        bindExternalObserver(fragment);
    }

    /**
     * Installs the registration screen under the named React component. Unlike the open and closed
     * paths, it sends nothing to stateListener.
     */
    private void showVoteRegistrationFragment(){
        VoteRegistrationFragment fragment = new VoteRegistrationFragment();

        fragment.setReactComponentName("VoteRegistrationTwilio");
        fragment.setRootViewColor(android.R.color.transparent);
        fragment.setAppSpecificOptions(getHomeActivity().getAppSpecificOptions());

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment, VoteRegistrationFragment.class.getSimpleName());
        transaction.commitAllowingStateLoss();

        detailFragment = fragment;
    }

    /**
     * Maps an event state to a screen. null, FINISHED and UPCOMING show the closed placeholder;
     * ACTIVE shows the vote only when a poll is found and not stopped. null and each handled case
     * hide the spinner. For FINISHED, Closed is reported here as well as by
     * showVoteClosedFragment.
     */
    public final void handleEventState(Event.State state) {
        if (state == null) {
            showVoteClosed();
            hideProgress();
            return;
        }
        switch (state) {

            case ACTIVE:

                FlexiPoll flexiPoll = null;
                // A failed lookup is recorded in Crashlytics and treated as no poll, so the screen
                // falls back to closed.
                try {
                    flexiPoll = VoteHelper.getVoteElement(event);
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

                if (flexiPoll != null && !flexiPoll.isStopped()) {
                    showVoteOpen(event, flexiPoll);
                } else {
                    showVoteClosed();
                }

                hideProgress();

                VoteLogger.log(TAG, "handleEventState | will checkRunningVoteTriggerElement FROM case ACTIVE");
                // Only the ACTIVE case runs the trigger-element check, after the screen has been
                // chosen.
                checkRunningVoteTriggerElement(event, this);

                break;

            case FINISHED:

                showVoteClosed();
                hideProgress();

                stateListener.update(null, IEvratoVote.State.Closed);

                break;

            case UPCOMING:

                showVoteClosed();
                hideProgress();

                break;
        }
    }

    /**
     * When the child vote fragment fires externalObserver, the screen switches to closed through
     * the UI-thread path in showVoteClosed.
     */
    public final void bindExternalObserver(VoteFragment fragment) {
        fragment.externalObserver = () -> {
            showVoteClosed();
        };
    }

    /**
     * Registers callbacks on tempEvent. The publish, revoke and update callbacks read the poll
     * from the fragment's current event rather than from tempEvent. Those three always end with
     * the trigger-element check; onStateChanged runs it only when the poll ids match.
     */
    public final void listenToEvent(Event tempEvent) {
        VoteLogger.log(TAG, "listen event="+tempEvent.getId() +" name="+tempEvent.getName());
        tempEvent.registerCallback(new Event.Callback() {
            @Override
            public void onElementPublished(Element elementPublished) {

                VoteLogger.log(TAG, "listen event="+tempEvent.getId() +" name="+tempEvent.getName() + " onElementPublished element="+elementPublished.getId());
                // Publishing a trigger element does not refresh the screen. Here a null poll
                // leaves the current screen as it is, while onElementUpdated closes the screen in
                // that case.
                if (!LViSBridge.isVoteTriggerElement(elementPublished)) {

                    FlexiPoll voteElement = null;
                    try {
                        voteElement = VoteHelper.getVoteElement(currentEventOf(TwilioVoteFragment.this));
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }

                    if (voteElement != null) {
                        showVoteOpen(tempEvent, voteElement);
                    }
                }
                VoteLogger.log(TAG, "listen | will checkRunningVoteTriggerElement FROM onElementPublished");
                checkRunningVoteTriggerElement(tempEvent, TwilioVoteFragment.this);
            }

            @Override
            public void onElementRevoked(Element elementRevoked) {

                VoteLogger.log(TAG, "listen event="+tempEvent.getId() +" name="+tempEvent.getName() + " onElementRevoked element="+elementRevoked.getId());
                // Compares by identity with the element shown in the child VoteFragment. Only
                // revoking that exact element re-reads the current event's poll, opening it if
                // found and closing the screen otherwise.
                if (elementRevoked == showingVoteElementOf(TwilioVoteFragment.this)) {
                    FlexiPoll voteElement = null;
                    try {
                        voteElement = VoteHelper.getVoteElement(currentEventOf(TwilioVoteFragment.this));
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }

                    if (voteElement != null) {
                        showVoteOpen(tempEvent, voteElement);
                    } else {
                        showVoteClosed();
                    }
                }
                VoteLogger.log(TAG, "listen | will checkRunningVoteTriggerElement FROM onElementRevoked");
                checkRunningVoteTriggerElement(tempEvent, TwilioVoteFragment.this);
            }

            @Override
            public void onElementUpdated(Element elementUpdated) {

                VoteLogger.log(TAG, "listen event="+tempEvent.getId() +" name="+tempEvent.getName() + " onElementUpdated element="+elementUpdated.getId());
                FlexiPoll voteElement = null;
                try {
                    voteElement = VoteHelper.getVoteElement(currentEventOf(TwilioVoteFragment.this));
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                if (voteElement != null) {
                    // Reopens only when the updated element is the same object as the current
                    // poll, so updates to other elements don't rebuild the screen; no poll at all
                    // closes it.
                    if(voteElement == elementUpdated) {
                        showVoteOpen(tempEvent, voteElement);
                    }
                } else {
                    showVoteClosed();
                }
                VoteLogger.log(TAG, "listen | will checkRunningVoteTriggerElement FROM onElementUpdated");
                checkRunningVoteTriggerElement(tempEvent, TwilioVoteFragment.this);
            }

            @Override
            public void onStateChanged(Event.State state) {
                VoteLogger.log(TAG, "listen event="+tempEvent.getId() +" name="+tempEvent.getName() + " onStateChanged state="+state);

                // A state change is applied only when tempEvent and the current event yield polls
                // with the same id. For example, a callback from an older event whose poll id
                // differs from the current one is ignored, and so is one where either lookup
                // fails.
                if(currentEventOf(TwilioVoteFragment.this) != null){
                    Element latestElement = null;
                    Element currentElement = null;
                    try{
                        latestElement = VoteHelper.getVoteElement(tempEvent);
                        currentElement = VoteHelper.getVoteElement(currentEventOf(TwilioVoteFragment.this));
                    }catch (Exception e){
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    if(latestElement != null && currentElement != null && latestElement.getId().contentEquals(currentElement.getId())){
                        handleEventState(state);
                        VoteLogger.log(TAG, "listen | will checkRunningVoteTriggerElement FROM onStateChanged");
                        checkRunningVoteTriggerElement(tempEvent, TwilioVoteFragment.this);
                    }
                }
            }

            @Override
            public void onUpdated() {

            }
        });
    }

    /**
     * Runs the blocking request on a new plain thread, so failures reach resultCallback on that
     * thread. This is why its consumers post UI work through runOnUiThread.
     */
    public final void registerUserWithTicket(String ticket, ResultCallback resultCallback){
        VoteLogger.log(TAG, "registerUser");
        new Thread(() -> {
            registerUserRequest(ticket, resultCallback);
        }).start();
    }

    /**
     * Used by onInit with a stored ticket. On success it marks the fragment as signed in and
     * replays the stored event through setEvent; on failure it shows the error and falls back to
     * registration.
     */
    public final void registerUserFromNative(String ticket) {
        VoteLogger.log(TAG, "registerUserFromNative");
        registerUserWithTicket(ticket, new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                authenticated = true;
                setEvent(currentEventOf(TwilioVoteFragment.this));
            }

            @Override
            public void onFailure(String errorMessage) {
                showErrorMessage(errorMessage);
                openVoteRegistration();
            }
        });
    }

    /**
     * Sends the same request, but reports success to React through the bridge instead of setting
     * authenticated or replaying the event.
     */
    public void registerUserFromReactNative(String ticket) {
        VoteLogger.log(TAG, "registerUserFromReactNative");
        registerUserWithTicket(ticket, new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                RMApplication.reactBridge.sendLoginSuccess();
            }

            @Override
            public void onFailure(String errorMessage) {
                showErrorMessage(errorMessage);
                openVoteRegistration();
            }
        });
    }

    /**
     * Drops the message when the fragment is not added; otherwise it posts the dialog to the UI
     * thread, so it can be called from the request thread.
     */
    public final void showErrorMessage(String error) {
        VoteLogger.log(TAG, "showError error="+error);
        if(isAdded()) {
            getActivity().runOnUiThread(() -> {
                showErrorDialog(error);
            });
        }
    }

    public final void openVoteRegistration(){
        VoteLogger.log(TAG, "showVoteRegistration");
        if(isAdded()) {
            getHomeActivity().runOnUiThread(() -> {
                showVoteRegistrationFragment();
            });
        }
    }

    /**
     * Wraps User.login so that any login failure reaches the caller as the generic localized
     * error, and success reaches it with a null argument.
     */
    public final void signIn(String userId, long timestamp, String signature, ResultCallback resultCallback) {

        VoteLogger.log(TAG, "signIn");
        User.login(userId, timestamp, signature, new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                resultCallback.onSuccess(null);
            }

            @Override
            public void onFailure(String errorMessage) {
                resultCallback.onFailure(RMApplication.INSTANCE.getString(R.string.theme_localizable_generic_error_string));
            }
        });
    }

    /**
     * Subscribes through LViS. On success, only a null or FINISHED state is acted on here, by
     * closing the screen and hiding the spinner; a subscription failure shows the error dialog.
     */
    public final void subscribeEvent(Event tempEvent) {

        VoteLogger.log(TAG, "subscribe event="+ tempEvent.getName());
        LViS.getInstance().subscribe(tempEvent, new ResultCallback() {
            @Override
            public void onSuccess(Object o) {

                VoteLogger.log(TAG, "subscribe event="+ tempEvent.getName() + " onSuccess");
                if (tempEvent.getState() == null || tempEvent.getState() == Event.State.FINISHED) {

                    showVoteClosed();
                    hideProgress();
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                VoteLogger.log(TAG, "subscribe event="+ tempEvent.getName() + " onFailure error="+errorMessage);
                showErrorMessage(errorMessage);
            }
        });
    }

    /**
     * Stores the event first and acts only when signed in. A null event shows closed; an event
     * already subscribed is handled from its current state; an unsubscribed one gets callbacks
     * registered before the subscription starts.
     */
    @Override
    public void setEvent(Event tempEvent) {
        VoteLogger.log(TAG, "setEvent event="+(tempEvent!=null?tempEvent.getId():"null")+" name="+(tempEvent!=null?tempEvent.getName():"null")+" authenticated="+authenticated);
        this.event = tempEvent;
        if (!authenticated) {
            return;
        }
        if(tempEvent == null) {

            showVoteClosed();
        } else if (tempEvent.isSubscribed()) {
            handleEventState(tempEvent.getState());
        } else {

            listenToEvent(tempEvent);
            subscribeEvent(tempEvent);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        subscribeOnLViS();

        View view = inflater.inflate(R.layout.fragment_evrato_vote_twillio, container, false);
        return view;
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Bound here because showProgressView and hideProgressView change its visibility, so
        // neither can work before the view exists.
        progressView = view.findViewById(R.id.progress);

        init();
    }

    /**
     * Picks the first screen. The configured placeholder takes priority; otherwise a missing or
     * empty stored ticket opens registration and a present ticket starts the native sign-in.
     * onConnectionChanged runs this again after a reconnect.
     */
    @Override
    public void onInit() {

        boolean showPlaceHolder = appSetup.getAuth0VoteData().getShowVoteClosedPlaceholder();
        VoteLogger.log( TAG,"onInit showVotePlaceholder="+showPlaceHolder);

        if(showPlaceHolder){

            showVoteClosed();
        } else {

            String ticket = SecurePrefsTools.readString("key_registration_ticket");
            boolean isTicketEmpty = TextUtils.isEmpty(ticket);
            if(isTicketEmpty){

                openVoteRegistration();
            } else{

                registerUserFromNative(ticket);
            }
        }

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Field injection runs on attach, before onCreateView and onInit read appSetup and
        // topicsHelper.
        RMApplication.INSTANCE.getAppComponent().inject(this);
    }

    /**
     * Losing the connection shows the spinner and removes the child. Regaining it reruns onInit,
     * which may send the stored ticket to the server again.
     */
    @Override
    public void onConnectionChanged(boolean connected) {

        VoteLogger.log( TAG,"connectionChanged connected="+connected);
        if(!connected){
            showProgress();
        } else {
            onInit();
        }
    }

    @Override
    public void setStateListener(Observer stateListener) {
        this.stateListener = stateListener;
    }

    public final void showProgress() {
        VoteLogger.log( TAG,"showProgress");
        if(isAdded()) {
            getHomeActivity().runOnUiThread(() -> {
                showProgressView();
            });
        }
    }
    @Override
    public void showVoteClosed() {
        VoteLogger.log( TAG,"showVoteClosed");
        if(isAdded()) {
            getHomeActivity().runOnUiThread(() -> {
                showVoteClosedFragment();
            });
        }
    }

    /**
     * Unlike the other UI posters, it uses requireActivity and records any exception thrown while
     * posting in Crashlytics instead of letting it propagate.
     */
    @Override
    public void showVoteOpen(@NotNull Event event, @NotNull FlexiPoll element) {

        VoteLogger.log( TAG,"showVoteOpen event="+event.getId()+" name="+event.getName()+" element="+element.getId());
        if(isAdded()) {
            try {
                requireActivity().runOnUiThread(() -> {
                    showVoteOpenFragment(element, event);
                });
            } catch (Exception ex) {
                FirebaseCrashlytics.getInstance().recordException(new Exception("Twillio showVoteOpen: " + ex));
            }
        }
    }

    /**
     * Returns an element only when the shown child is a VoteFragment; a CompositeVoteFragment also
     * counts. The closed and registration screens give null, so onElementRevoked then matches no
     * element.
     */
    public final Element getShowingVoteElement() {
        Fragment fragment = getShowingFragment();
        if(fragment instanceof VoteFragment) {
            return ((VoteFragment)fragment).getLViSElement();
        }
        return null;
    }

    /**
     * These static helpers let the anonymous callbacks and other code reach instance members;
     * setAuthenticated returns the value it has just assigned.
     */
    public static void runHideProgress(TwilioVoteFragment twilioVoteFragment) {
        twilioVoteFragment.hideProgress();
    }

    public static Event currentEventOf(TwilioVoteFragment twilioVoteFragment) {
        return twilioVoteFragment.event;
    }

    public static void runEventState(TwilioVoteFragment twilioVoteFragment, Event.State state) {
        twilioVoteFragment.handleEventState(state);
    }

    public static Element showingVoteElementOf(TwilioVoteFragment twilioVoteFragment) {
        return twilioVoteFragment.getShowingVoteElement();
    }

    public static boolean setAuthenticated(TwilioVoteFragment twilioVoteFragment, boolean b) {
        return twilioVoteFragment.authenticated=b;
    }

    public static void runShowErrorMessage(TwilioVoteFragment twilioVoteFragment, String error) {
        twilioVoteFragment.showErrorMessage(error);
    }

    public static void runOpenVoteRegistration(TwilioVoteFragment twilioVoteFragment) {
        twilioVoteFragment.openVoteRegistration();
    }

    public final void init() {

        VoteLogger.log( TAG,"// -----");
    }

    public final void hideProgress() {
        VoteLogger.log( TAG,"hideProgress");
        if(isAdded()) {
            requireActivity().runOnUiThread(() -> {
                hideProgressView();
            });
        }
    }

    @NotNull
    @Override
    public TopicsHelper getTopicsHelper() {
        return topicsHelper;
    }
}
