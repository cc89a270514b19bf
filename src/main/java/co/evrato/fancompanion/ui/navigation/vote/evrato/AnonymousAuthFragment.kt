/*
 * Gates a voting screen behind sign-in with an AuthenticationProvider and shows each outcome as a
 * child fragment in a single container. onInit either shows the closed placeholder or creates the
 * provider, starts authentication and shows the login/registration fragment. The provider's
 * success callback marks the fragment authenticated and replays the stored event through setEvent.
 * setEvent then reads the state of an already subscribed event, or registers an Event.Callback and
 * subscribes through LViS; those callbacks choose between the closed screen and a composite or
 * multi-user vote fragment. Each swap records displayedFragment and reports Open or Closed to
 * stateListener, while authentication and subscription failures appear as one retry dialog.
 */
package co.evrato.fancompanion.ui.navigation.vote.evrato

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import co.evrato.fancompanion.R
import co.evrato.fancompanion.RMApplication
import co.evrato.fancompanion.databinding.FragmentEvratoVoteAuth0Binding
import co.evrato.fancompanion.databinding.GeneralDialogSecondOptionBinding
import co.evrato.fancompanion.lvis.AppSetup
import co.evrato.fancompanion.lvis.LViSBridge
import co.evrato.fancompanion.lvis.safeSubscribe
import co.evrato.fancompanion.react.core.ReactFragment
import co.evrato.fancompanion.react.ui.elements.PollFragment
import co.evrato.fancompanion.react.ui.vote.CompositeVoteFragment
import co.evrato.fancompanion.react.ui.vote.VoteClosedFragment
import co.evrato.fancompanion.react.ui.vote.VoteFragment
import co.evrato.fancompanion.ui.navigation.vote.evrato.auth0.MultiUserVoteFragment
import co.evrato.fancompanion.ui.navigation.vote.evrato.auth0.VoteLoginRegistrationFragment
import co.evrato.fancompanion.ui.navigation.vote.evrato.utils.VoteHelper
import co.evrato.fancompanion.ui.navigation.vote.evrato.utils.VoteLogger
import co.evrato.fancompanion.ui.topics.TopicsHelper
import co.evrato.fancompanion.util.GlobalHelper
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.Observer
import javax.inject.Inject
import uk.co.evrato.enmasse.util.ResultCallback
import uk.co.evrato.lvis.core.LViS
import uk.co.evrato.lvis.model.Event
import uk.co.evrato.lvis.model.elements.FlexiPoll
import uk.co.evrato.lvis.model.elements.base.Element

/**
 * What is displayed depends on fields rather than arguments: currentEvent, authenticated and
 * authenticationProvider steer setEvent and every callback, and all child screens go into
 * R.id.container of childFragmentManager.
 */
class AnonymousAuthFragment: BaseEvratoVote() {

    companion object {
        private val className = AnonymousAuthFragment::class.java.simpleName
        val TAG: String
            get() = className
        /**
         * Each read of instance builds a new fragment, so callers never share one through this
         * property.
         */
        val instance: AnonymousAuthFragment
            get() = AnonymousAuthFragment()
    }

    /**
     * Set in onCreateView and never cleared in this class; getBinding throws NullPointerException
     * if hideProgress or showProgress runs before the view exists.
     */
    private var binding: FragmentEvratoVoteAuth0Binding? = null
    private fun getBinding(): FragmentEvratoVoteAuth0Binding = binding!!
    /**
     * Null before initAuthenticationProvider, after onPause, or when no activity was attached at
     * creation; every use is a safe call, so in those cases authentication is silently skipped.
     */
    private var authenticationProvider: AuthenticationProvider? = null
    /**
     * Stored even while unauthenticated, so the provider's success callback can replay it through
     * setEvent(currentEvent).
     */
    var currentEvent: Event? = null
    /**
     * Set to true only by the provider's onSuccess and never reset here, so after one success any
     * later setEvent call acts at once.
     */
    var authenticated = false
    /**
     * Holds the last dialog so showErrorDialog can dismiss it before building another, which keeps
     * at most one of this fragment's dialogs on screen.
     */
    private var errorDialog: AlertDialog? = null
    /**
     * Last child placed in the container; getDetailFragment returns it.
     */
    private var displayedFragment: Fragment? = null
    /**
     * Receives update(null, state) with IEvratoVote.State.Open or Closed each time a vote or
     * closed screen is shown.
     */
    private var stateListener: Observer? = null

    @Inject
    lateinit var mTopicsHelper: TopicsHelper

    override val topicsHelper: TopicsHelper
        get() = mTopicsHelper

    /**
     * Null unless the shown fragment is a VoteFragment; onElementRevoked compares the revoked
     * element against it.
     */
    val showingVoteElement: Element?
        get() = (showingFragment as? VoteFragment)?.lViSElement

    override fun setStateListener(observer: Observer) {
        stateListener = observer
    }

    override fun getDetailFragment(): Fragment? = displayedFragment

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection runs in onAttach, so mTopicsHelper is ready before the view is created and
        // before any event callback reads it.
        RMApplication.INSTANCE.appComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        subscribeOnLViS()
        binding = FragmentEvratoVoteAuth0Binding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun setEvent(event: Event?) {
        val event_name = event?.name ?: "null"
        VoteLogger.log(className, "setEvent event=$event_name authenticated=$authenticated")
        this@AnonymousAuthFragment.currentEvent = event
        // Example: if setEvent(E) arrives before sign-in, E is only stored; once onSuccess sets
        // authenticated it calls setEvent(E) again, and this time E is shown or subscribed.
        if (!authenticated) return
        if (event == null) {
            showVoteClosed()
            return
        } else if (event.isSubscribed) {
            // A subscribed event may still have no state; it shows the closed screen.
            event.state?.let { handleEventState(it) } ?: showVoteClosed()
        } else {
            // The callback is registered before the subscription is requested; a subscription
            // failure opens the AppEventSubscription error dialog.
            listenToEvent(event)
            subscribeToEvent(event)
        }
    }

    override fun onInit() {
        // Fragment swaps happen on the UI thread; if the fragment has no activity, nothing happens
        // at all.
        activity?.runOnUiThread {
            val showVoteClosedPlaceholder = appSetup.auth0VoteData.showVoteClosedPlaceholder
            VoteLogger.log(className, "onInit showVotePlaceholder=$showVoteClosedPlaceholder")
            if (showVoteClosedPlaceholder) {
                showVoteClosed()
            } else {
                initAuthenticationProvider()
                // On reconnect onInit runs again; initAuthenticationProvider returns early, and
                // the existing provider is asked to authenticate again while the
                // login/registration screen is shown anew.
                authenticateProvider()
            }
        }
    }

    /**
     * The state comes from the argument, but the event comes from currentEvent, so ACTIVE does
     * nothing while currentEvent is null.
     */
    internal fun handleEventState(event_state: Event.State) {
        when(event_state) {
            Event.State.UPCOMING -> {
                showVoteClosed()
            }
            Event.State.ACTIVE -> {
                currentEvent?.let {
                    var voteElement: FlexiPoll? = null
                    try {
                        voteElement = VoteHelper.getVoteElement(it)
                    } catch (e: Exception) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }

                    // A vote opens only for a FlexiPoll that is present and not stopped; both
                    // branches then run the trigger-element check for the same event.
                    if (voteElement != null && !voteElement.isStopped) {
                        showVoteOpen(it, voteElement)
                        VoteLogger.log(className, "handleEventState | will checkRunningVoteTriggerElement FROM case ACTIVE")
                        checkRunningVoteTriggerElement(it, this@AnonymousAuthFragment)
                    } else {
                        showVoteClosed()
                        VoteLogger.log(className, "handleEventState | will checkRunningVoteTriggerElement FROM case ACTIVE")
                        checkRunningVoteTriggerElement(it, this@AnonymousAuthFragment)
                    }
                }
            }
            Event.State.FINISHED -> {
                // The listener gets Closed here, and again from showVoteClosed once its block runs
                // on the UI thread.
                stateListener?.update(null, IEvratoVote.State.Closed)
                showVoteClosed()
            }
            else -> Unit
        }
    }

    override fun showVoteClosed() {
        activity?.runOnUiThread {
            VoteLogger.log(className, "showVoteClosed")
            val fragment: ReactFragment = VoteClosedFragment()
            fragment.setRootViewColor(android.R.color.transparent)
            fragment.setAppSpecificOptions(homeActivity?.appSpecificOptions)
            val transaction = childFragmentManager.beginTransaction()
            transaction.replace(R.id.container, fragment, VoteClosedFragment::class.java.simpleName)
            // commitAllowingStateLoss lets the swap go through even after the activity has saved
            // its state, at the cost that this change may not be restored.
            transaction.commitAllowingStateLoss()
            displayedFragment = fragment
            stateListener?.update(null, IEvratoVote.State.Closed)
            hideProgress()
        }
    }

    override fun showVoteOpen(event: Event, element: FlexiPoll) {
        activity?.runOnUiThread {
            VoteLogger.log(className, "showVoteOpen event=${event.name} element=${element.id}")
            val fragment: VoteFragment
            // A composite element gets a CompositeVoteFragment fed with the event's slave
            // elements; any other element gets a MultiUserVoteFragment carrying the provider's
            // external identity, which is null when the provider is gone.
            if (LViSBridge.isCompositeVoteElement(element)) {
                val compositeVoteFragment = CompositeVoteFragment()
                fragment = compositeVoteFragment
                compositeVoteFragment.setSlaveElements(VoteHelper.getSlaveElements(event, element))
            } else {
                val multiUserVoteFragment = MultiUserVoteFragment()
                fragment = multiUserVoteFragment
                multiUserVoteFragment.setExternalIdentity(authenticationProvider?.externalIdentity)
            }
            fragment.setRootViewColor(android.R.color.transparent)
            fragment.setAppSpecificOptions(homeActivity?.appSpecificOptions)
            fragment.setData(event, element)
            fragment.setIsVote(true)
            val transaction = childFragmentManager.beginTransaction()
            transaction.replace(R.id.container, fragment, VoteFragment::class.java.simpleName)
            transaction.commitAllowingStateLoss()
            displayedFragment = fragment
            stateListener?.update(null, IEvratoVote.State.Open)
            hideProgress()
            // The observer is attached after the commit; when the poll fragment signals through
            // it, the screen falls back to the closed fragment.
            setExternalObserver(fragment)
        }
    }

    private fun setExternalObserver(voteFragment: VoteFragment) {
        voteFragment.externalObserver = PollFragment.ExternalObserver { showVoteClosed() }
    }

    fun hideProgress() {
        VoteLogger.log(className, "hideProgress")
        getBinding().progress.visibility = View.GONE
    }

    fun showProgress() {
        VoteLogger.log(className, "showProgress")
        getBinding().progress.visibility = View.VISIBLE
    }

    override fun onPause() {
        super.onPause()
        // The field is cleared here, so a later onInit creates a new instance rather than
        // reusing this released one.
        authenticationProvider?.release()
        authenticationProvider = null
    }

    override fun onResume() {
        super.onResume()
        // A provider released by onPause is created again, unless the closed placeholder is shown.
        if (!appSetup.auth0VoteData.showVoteClosedPlaceholder) initAuthenticationProvider()
    }

    override fun onConnectionChanged(isConnected: Boolean) {
        VoteLogger.log(className, "onConnectionChanged connected=${isConnected}")
        // A lost connection only shows the spinner and leaves the current child in place; a
        // restored connection reruns onInit.
        if (!isConnected) showProgress() else onInit()
    }

    private fun authenticateProvider() {
        authenticationProvider?.apply {
            // The login/registration fragment replaces the current child right after authenticate
            // is called; a later success replaces it in turn through setEvent.
            authenticate()
            showLoginRegistrationScreen()
        }
    }

    private fun showAuthError(error: AuthenticationError) {
        VoteLogger.log(className, "showError error=${error}")
        // Failures that arrive after the fragment has been removed are only logged.
        if (!isAdded) return
        activity?.let { fragmentActivity ->
            fragmentActivity.runOnUiThread {
                showErrorDialog(fragmentActivity, error)
            }
        }

    }

    private fun showErrorDialog(fragmentActivity: FragmentActivity, error: AuthenticationError) {
        errorDialog?.dismiss()
        val builder = AlertDialog.Builder(fragmentActivity)
        // With cancelable off, the back key and outside touches don't close the dialog; only its
        // two buttons do.
        builder.setCancelable(false)
        val dialogBinding = GeneralDialogSecondOptionBinding.inflate(layoutInflater)
        dialogBinding.title.text = AppSetup.getString(error.title)
        dialogBinding.content.text = AppSetup.getString(error.description)
        dialogBinding.retryButton.text = AppSetup.getString("text_vote_error_alert_try_again_button")
        dialogBinding.retryButton.setOnClickListener {
            errorDialog?.dismiss()
            // Retry asks the current provider to authenticate again; if onPause has released it,
            // the button only closes the dialog.
            authenticationProvider?.authenticate()
        }
        dialogBinding.cancelButton.text = AppSetup.getString("text_vote_error_alert_login_or_register_again_button")
        dialogBinding.cancelButton.setOnClickListener {
            // This button only dismisses the dialog; no new authentication starts.
            errorDialog?.dismiss()
        }
        builder.setView(dialogBinding.root)
        errorDialog = builder.create()
        errorDialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation
        errorDialog?.window?.setBackgroundDrawableResource(R.color.transparent)
        errorDialog?.show()
        GlobalHelper.fixDialogWidth(fragmentActivity, errorDialog)
        hideProgress()
    }

    private fun showLoginRegistrationScreen() {
        activity?.runOnUiThread {
            showLoginRegistrationFragment()
        }
    }

    private fun showLoginRegistrationFragment() {
        VoteLogger.log(className, "showVoteRegistrationOrLoginScreen")
        val loginRegistrationFragment = VoteLoginRegistrationFragment()
        // Any notification from the login/registration fragment, whatever its arguments, triggers
        // another authenticate call on the current provider.
        loginRegistrationFragment.addObserver { _, _ -> authenticationProvider?.authenticate() }
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.container, loginRegistrationFragment, VoteLoginRegistrationFragment::class.java.simpleName)
        transaction.commitAllowingStateLoss()
        displayedFragment = loginRegistrationFragment
        hideProgress()
    }

    @Synchronized
    private fun initAuthenticationProvider() {
        // The provider is created once and reused by later onInit calls, such as on reconnect,
        // until onPause releases it; onResume creates it again. If the fragment has no activity,
        // nothing is created and authenticateProvider does nothing.
        if (authenticationProvider != null) return
        activity?.let {
            val observer: AuthenticationProvider.AuthenticationObserver = object : AuthenticationProvider.AuthenticationObserver {
                override fun onSuccess(result: AuthenticationResult) {
                    VoteLogger.log(TAG, "Authorized")
                    // Order matters: authenticated must be true before setEvent runs, or setEvent
                    // would return at its first check.
                    authenticated = true
                    // The replayed event may be null, in which case the closed screen is shown.
                    setEvent(currentEvent)
                }

                override fun onFailure(error: AuthenticationError) {
                    VoteLogger.log(TAG, "AuthenticationObserver: onFailure")
                    showAuthError(error)
                }
            }
            authenticationProvider = AuthenticationProvider
                .getInstance(it, observer, "YOUR_PROJECT_NAME")
        }

    }

    private fun subscribeToEvent(event: Event) {
        VoteLogger.log(className, "subscribe event=${event.name}")
        LViS.getInstance().safeSubscribe(event, object: ResultCallback {
            override fun onSuccess(result: Any?) {
                // Success only logs; what appears on screen is left to the callbacks that
                // listenToEvent registered.
                VoteLogger.log(TAG, "subscribe event=${event.name} onSuccess")
            }
            override fun onFailure(reason: String) {
                VoteLogger.log(TAG, "subscribe event=${event.name} onFailure error=${reason}")
                // Example: a failed subscription shows AppEventSubscription; pressing retry calls
                // authenticate, and if that succeeds, onSuccess calls setEvent(currentEvent),
                // which for a still unsubscribed event registers another callback and subscribes
                // again.
                showAuthError(AuthenticationError.AppEventSubscription)
            }
        })
    }

    private fun listenToEvent(event: Event) {
        VoteLogger.log(className, "listen event=${event.name}")
        // Every callback below uses the event passed here, except onStateChanged, which reads
        // currentEvent.
        event.registerCallback(object : Event.Callback {
            override fun onElementPublished(element: Element) {
                VoteLogger.log(TAG, "listen event=${event.name} onElementPublished element=${element.id}")
                // Elements on topics the user hasn't subscribed to are ignored entirely, including
                // the trigger check.
                if (mTopicsHelper.hasSubscribedTopics(element, event)) {
                    // A trigger element never opens a vote directly; for any other element, the
                    // event's current vote element is shown if one is found.
                    if (!LViSBridge.isVoteTriggerElement(element)) {
                        var voteElement: FlexiPoll? = null
                        try {
                            voteElement = VoteHelper.getVoteElement(event)
                        } catch (e: Exception) {
                            FirebaseCrashlytics.getInstance().recordException(e)
                        }

                        if (voteElement != null) showVoteOpen(event, voteElement)
                    }
                    VoteLogger.log(TAG, "listen | will checkRunningVoteTriggerElement FROM onElementPublished")
                    checkRunningVoteTriggerElement(event, this@AnonymousAuthFragment)
                }
            }

            override fun onElementUpdated(element: Element) {
                VoteLogger.log(TAG, "listen event=${event.name} onElementUpdated element=${element.id}")
                var isShowingVote = false

                val voteElement: FlexiPoll? = try {
                    VoteHelper.getVoteElement(event)
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                    null
                }
                voteElement?.let {
                    isShowingVote = true
                    // Example: with P as the current vote element, an update to P redisplays P
                    // with fresh data, and an update to any other element leaves the screen
                    // unchanged; if no vote element is found, the closed screen is shown.
                    if (it == element) {
                        showVoteOpen(event, it)
                    }
                }
                if (!isShowingVote) showVoteClosed()
                VoteLogger.log(TAG, "listen | will checkRunningVoteTriggerElement FROM onElementUpdated")
                checkRunningVoteTriggerElement(event, this@AnonymousAuthFragment)
            }

            override fun onElementRevoked(element: Element) {
                VoteLogger.log(TAG, "listen event=${event.name} onElementRevoked element=${element.id}")
                // Only a revoked element that is on screen matters; it is replaced by the event's
                // current vote element or, if there is none, by the closed screen.
                if (element == showingVoteElement) {
                    var isShowingVote = false

                    val voteElement: FlexiPoll? = try {
                        VoteHelper.getVoteElement(event)
                    } catch (e: Exception) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                        null
                    }
                    voteElement?.let {
                        isShowingVote = true
                        showVoteOpen(event, it)
                    }
                    if (!isShowingVote) showVoteClosed()
                }
                VoteLogger.log(TAG, "listen | will checkRunningVoteTriggerElement FROM onElementRevoked")
                checkRunningVoteTriggerElement(event, this@AnonymousAuthFragment)
            }

            override fun onStateChanged(state: Event.State) {
                VoteLogger.log(TAG, "listen event=${event.name} onStateChanged state=${state}")
                // State changes are applied to whichever event was set last, not necessarily to
                // the event this callback was registered on.
                currentEvent?.let {

                    var showingElement: Element? = null
                    var currentEventElement: Element? = null
                    try {
                        showingElement = VoteHelper.getVoteElement(it)
                        currentEventElement = VoteHelper.getVoteElement(it)
                    } catch (e: Exception) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                    if (showingElement?.id == currentEventElement?.id) {
                        // For ACTIVE, handleEventState looks up the vote element again and decides
                        // between the open and closed screens.
                        handleEventState(state)
                        VoteLogger.log(TAG, "listen | will checkRunningVoteTriggerElement FROM onStateChanged")
                        checkRunningVoteTriggerElement(it, this@AnonymousAuthFragment)
                    }
                }
            }

            // Generic event updates are ignored; only element and state changes affect the screen.
            override fun onUpdated() = Unit
        })
    }
}
