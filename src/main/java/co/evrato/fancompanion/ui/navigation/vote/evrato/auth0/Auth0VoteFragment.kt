/*
 * Runs a voting screen that swaps child fragments in R.id.container between login or registration,
 * thanks-for-registration, vote-open and vote-closed views, driven by authentication results and
 * live event state. Control starts at onInit, which either shows the closed placeholder or creates
 * the authentication provider and tries an automatic login. An Authorized result sets
 * authenticated and replays setEvent with the stored currentEvent. setEvent then either registers
 * callbacks and subscribes to the event, or maps the event's current state to a screen through
 * handleEventState. The fields currentEvent, authenticated and detailFragment are shared across
 * these paths, and the show methods post their fragment swaps to the UI thread.
 */
package co.evrato.fancompanion.ui.navigation.vote.evrato.auth0

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import co.evrato.fancompanion.R
import co.evrato.fancompanion.RMApplication
import co.evrato.fancompanion.databinding.DialogNotificationBinding
import co.evrato.fancompanion.databinding.FragmentEvratoVoteAuth0Binding
import co.evrato.fancompanion.databinding.GeneralDialogBinding
import co.evrato.fancompanion.lvis.AppSetup
import co.evrato.fancompanion.lvis.LViSBridge
import co.evrato.fancompanion.lvis.safeSubscribe
import co.evrato.fancompanion.react.core.ReactFragment
import co.evrato.fancompanion.react.ui.elements.PollFragment
import co.evrato.fancompanion.react.ui.vote.CompositeVoteFragment
import co.evrato.fancompanion.react.ui.vote.VoteClosedFragment
import co.evrato.fancompanion.react.ui.vote.VoteFragment
import co.evrato.fancompanion.ui.HomeActivity
import co.evrato.fancompanion.ui.navigation.vote.evrato.AuthenticationError
import co.evrato.fancompanion.ui.navigation.vote.evrato.AuthenticationProvider
import co.evrato.fancompanion.ui.navigation.vote.evrato.AuthenticationResult
import co.evrato.fancompanion.ui.navigation.vote.evrato.BaseEvratoVote
import co.evrato.fancompanion.ui.navigation.vote.evrato.IEvratoVote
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
 * Dependencies are injected in onAttach, so mTopicsHelper cannot be read before the fragment is
 * attached.
 */
class Auth0VoteFragment : BaseEvratoVote()
{
    /**
     * Filled by the app component in onAttach; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var mTopicsHelper: TopicsHelper

    /**
     * The synchronized null check creates the provider once per fragment instance. onPause
     * releases it but does not clear the field, so later calls keep the same instance. If activity
     * is null nothing is created, and the next call tries again.
     */
    @Synchronized private fun initAuthenticationProvider()
    {
        if (authenticationProvider != null) {
            return
        }

        activity?.let {
            authenticationProvider = AuthenticationProvider.getInstance(
                it,
                object : AuthenticationProvider.AuthenticationObserver {
                    override fun onSuccess(result: AuthenticationResult) {
                        when (result) {
                            // authenticated must be set before setEvent is replayed, because
                            // setEvent returns early while it is false; an event that arrived
                            // before login is only shown at this point.
                            AuthenticationResult.Authorized -> {
                                VoteLogger.log(TAG, "Auth0 Authorized")
                                hideProgress()
                                authenticated = true
                                setEvent(currentEvent)
                            }
                            AuthenticationResult.ShowThanksForRegistration -> {
                                VoteLogger.log(TAG, "Auth0 ShowThanksForRegistration")
                                hideProgress()
                                showThanksForRegistrationScreen()
                            }
                            AuthenticationResult.LoggedOut -> {
                                VoteLogger.log(TAG, "Auth0 logged out")
                                hideProgress()
                                showVoteRegistrationOrLoginScreen()
                            }
                            // While the external login is under way the spinner stays up and the
                            // buttons are disabled; showProgress still clears the spinner on its
                            // own after five seconds.
                            AuthenticationResult.AuthRedirected -> {
                                showProgress()
                                disableAuthenticateButton()
                            }
                            // Only clears the spinner; the current screen is left as it is.
                            AuthenticationResult.ConfigurationSuccess -> {
                                VoteLogger.log(TAG, "Auth0 ConfigurationSuccess")
                                hideProgress()
                            }
                            else -> {}
                        }
                    }

                    // The spinner is hidden first for every error. A cancel only re-enables the
                    // buttons, with no dialog. An unconfirmed email goes to the thanks screen.
                    // Every other error re-enables the buttons and opens the error dialog.
                    override fun onFailure(error: AuthenticationError) {
                        VoteLogger.log(TAG, "AuthenticationObserver: onFailure")
                        hideProgress()
                        when (error) {
                            AuthenticationError.AuthCancelled -> {
                                enableAuthenticateButton()
                            }
                            AuthenticationError.AppEmailNotConfirmed -> {
                                showThanksForRegistrationScreen()
                            }
                            else -> {
                                enableAuthenticateButton()
                                showError(error)
                            }
                        }
                    }
                },
                "com.example.voteapp"
            )
        }
    }

    /**
     * Registers callbacks on the event. Each callback except onUpdated ends with
     * checkRunningVoteTriggerElement on this fragment, so trigger handling is checked again after
     * any element or state change.
     */
    private fun listenToEvent(event: Event)
    {
        VoteLogger.log(TAG, "listen event=${event.name}")

        event.registerCallback(object : Event.Callback {
            override fun onElementPublished(voteTriggerElement: Element) {
                VoteLogger.log(TAG, "listen event=${event.name} onElementPublished element=${voteTriggerElement.id}")

                // Only elements that match subscribed topics are acted on. A vote-trigger element
                // does not open a vote here, but it still reaches checkRunningVoteTriggerElement.
                if (mTopicsHelper.hasSubscribedTopics(voteTriggerElement, event)) {
                    if (!LViSBridge.isVoteTriggerElement(voteTriggerElement)) {
                        // A failing lookup is recorded to Crashlytics and treated as no vote
                        // element; null leaves the current screen unchanged.
                        val element = try {
                            VoteHelper.getVoteElement(event)
                        } catch (e : Exception) {
                            FirebaseCrashlytics.getInstance().recordException(e)
                            null
                        }

                        if(element != null)
                            showVoteOpen(event, element)
                    }

                    VoteLogger.log(TAG, "listen | will checkRunningVoteTriggerElement FROM onElementPublished")
                    checkRunningVoteTriggerElement(event, this@Auth0VoteFragment)
                }
            }

            override fun onElementRevoked(element: Element) {
                VoteLogger.log(TAG, "listen event=${event.name} onElementRevoked element=${element.id}")

                // Reacts only when the revoked element is the one the current VoteFragment shows.
                // If the event still has another vote element, that one opens; otherwise the
                // closed screen is shown. For example, showing poll A while A is revoked and poll
                // B remains opens B.
                if (element == showingVoteElement) {
                    val revokedElement = try {
                        VoteHelper.getVoteElement(event)
                    } catch (e : Exception) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                        null
                    }

                    if(revokedElement != null)
                        showVoteOpen(event, revokedElement)
                    else showVoteClosed()
                }

                VoteLogger.log(TAG, "listen | will checkRunningVoteTriggerElement FROM onElementRevoked")
                checkRunningVoteTriggerElement(event, this@Auth0VoteFragment)
            }

            override fun onElementUpdated(element: Element) {
                VoteLogger.log(TAG, "listen event=${event.name} onElementUpdated element=${element.id}")

                // The vote screen is rebuilt only when the updated element is the event's current
                // vote element. If the lookup yields null, the closed screen is shown even when
                // the updated element was a different one.
                val updatedElement = try {
                    VoteHelper.getVoteElement(event)
                } catch (e : Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                    null
                }

                if (updatedElement != null) {
                    if (updatedElement == element)
                        showVoteOpen(event, updatedElement)
                } else showVoteClosed()

                VoteLogger.log(TAG, "listen | will checkRunningVoteTriggerElement FROM onElementUpdated")
                checkRunningVoteTriggerElement(event, this@Auth0VoteFragment)
            }

            override fun onStateChanged(state: Event.State) {
                VoteLogger.log(TAG, "listen event=${event.name} onStateChanged state=$state")

                // State changes drive the screen only when this event is currentEvent and also
                // topVoteEvent.
                if (currentEvent != null && event == currentEvent && currentEvent == topVoteEvent)
                    handleEventState(state)

                VoteLogger.log(TAG, "listen | will checkRunningVoteTriggerElement FROM onStateChanged")
                checkRunningVoteTriggerElement(event, this@Auth0VoteFragment)
            }

            override fun onUpdated() {
                //Intentionally empty
            }
        })
    }

    /**
     * The login or registration screen is placed first so a screen sits under the spinner. With
     * stored valid credentials, checkCredentials is called and its result arrives through the
     * observer in initAuthenticationProvider. If there is no provider, nothing happens.
     */
    private fun loginAutomatically()
    {
        authenticationProvider?.let {
            val hasValidCredentials = it.hasValidCredentials()
            VoteLogger.log(TAG, "loginAutomatically hasValidCredentials=$hasValidCredentials")
            showVoteRegistrationOrLoginScreen()
            if (hasValidCredentials) {
                showProgress()
                it.checkCredentials()
            }
        }
    }

    /**
     * The dialog appears only while the fragment is added and has an activity. hideProgress runs
     * either way.
     */
    private fun showError(error: AuthenticationError)
    {
        VoteLogger.log(TAG, "showError error=$error")
        if (isAdded) {
            activity?.let {
                it.runOnUiThread {
                    showErrorDialog(it, error)
                }
            }
        }
        hideProgress()
    }

    /**
     * Acts only on the current detailFragment, and only when it implements IAuthenticateButtons;
     * any other screen is ignored.
     */
    fun disableAuthenticateButton()
    {
        runOnAuthenticateButtons(DisableButtonsCallback)
    }

    fun enableAuthenticateButton()
    {
        runOnAuthenticateButtons(EnableButtonsCallback)
    }

    /**
     * Null unless showingFragment is a VoteFragment; onElementRevoked compares against this value.
     */
    val showingVoteElement: Element?
        get() = if (showingFragment is VoteFragment) {
            (showingFragment as VoteFragment).lViSElement
        } else null

    override fun getDetailFragment() = detailFragment

    override val topicsHelper: TopicsHelper get() {
        return mTopicsHelper
    }

    companion object
    {
        val TAG: String = Auth0VoteFragment::class.java.simpleName

        fun getInstance() = Auth0VoteFragment()

        // Stateless function objects, so the same instances are passed to runOnAuthenticateButtons
        // on every call.
        private object EnableButtonsCallback : (IAuthenticateButtons) -> Unit {
            override fun invoke(button: IAuthenticateButtons) = button.enableAuthenticateButton()
        }

        private object DisableButtonsCallback : (IAuthenticateButtons) -> Unit {
            override fun invoke(button: IAuthenticateButtons) = button.disableAuthenticateButton()
        }
    }

    /**
     * The last event given to setEvent. It is kept even while unauthenticated, so an Authorized
     * result can replay it.
     */
    var currentEvent: Event? = null
    /**
     * Set to true only by the Authorized result; setEvent does nothing beyond storing the event
     * while this is false.
     */
    var authenticated = false
    private var authenticationProvider: AuthenticationProvider? = null
    private var stateListener: Observer? = null
    /**
     * The child fragment last placed in R.id.container; the authenticate-button helpers target it.
     */
    private var detailFragment: Fragment? = null
    private var errorDialog: AlertDialog? = null
    private var logOutDialog: AlertDialog? = null
    /**
     * Non-null only between onCreateView and onDestroyView. getBinding throws NullPointerException
     * outside that window, while hideProgress uses a null-checked access instead.
     */
    private var binding: FragmentEvratoVoteAuth0Binding? = null
    fun getBinding() = binding!!

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection runs before any view or callback work, so mTopicsHelper is ready when event
        // callbacks arrive.
        RMApplication.INSTANCE.appComponent.inject(this)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        subscribeOnLViS()
        binding = FragmentEvratoVoteAuth0Binding.inflate(layoutInflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        // Once binding is cleared, delayed hideProgress calls find no view and do nothing.
        binding = null
        super.onDestroyView()
    }

    override fun onInit()
    {
        // Posts the start-up logic to the UI thread. onConnectionChanged runs it again when the
        // connection returns.
        activity?.let {
            it.runOnUiThread {
                initVotePlaceholder()
            }
        }
    }

    override fun onPause()
    {
        super.onPause()
        // Releases the provider on every pause but keeps the reference, so
        // initAuthenticationProvider will not create a new one.
        authenticationProvider?.let {
            it.release()
        }
    }

    override fun onConnectionChanged(connected: Boolean)
    {
        VoteLogger.log(TAG, "onConnectionChanged connected=$connected")
        // A lost connection only shows the spinner, which clears itself after five seconds. A
        // regained connection reruns onInit, which can repeat the automatic login.
        if (!connected) {
            showProgress()
        } else onInit()
    }

    override fun setEvent(event: Event?)
    {
        VoteLogger.log(
            TAG,
            "setEvent event=" + (if (event != null) event.name else "null") +
                    " authenticated=$authenticated"
        )
        // Stored before the authentication check, so a later Authorized result can pass it back
        // in.
        currentEvent = event
        if (!authenticated) return
        if (event == null) {
            showVoteClosed()
        } else {
            Log.w("Event", "Name: " + event.name + " State: " + event.state)
            // Computes the state when it is null, so the branches below have a state to use.
            if (event.state == null)
                event.calculateState()
            // An unsubscribed event with empty history gets callbacks and a subscription, and its
            // screen is chosen in the subscribe onSuccess. Any other event is mapped at once; for
            // example, a subscribed ACTIVE event opens its vote if a running element exists.
            if (!event.isSubscribed && event.history.size<=0) {
                listenToEvent(event)
                subscribeToEvent(event)
            } else {
                val state = event.state
                handleEventState(state)
            }
        }
    }

    /**
     * UPCOMING shows the closed screen. ACTIVE opens the vote only when a vote element exists and
     * is not stopped, and both ACTIVE branches rerun the trigger check. FINISHED reports Closed
     * and then shows the closed fragment, which reports Closed again when it runs. All other
     * states are ignored.
     */
    internal fun handleEventState(state: Event.State) {
        when(state) {
            Event.State.UPCOMING -> {
                showVoteClosed()
            }
            Event.State.ACTIVE -> {
                // Uses currentEvent rather than the event that raised the callback; if
                // currentEvent is null, nothing happens.
                currentEvent?.let {
                    val element = try {
                        VoteHelper.getVoteElement(it)
                    } catch (e:Exception) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                        null
                    }

                    if (element != null && !element.isStopped) {
                        showVoteOpen(it, element)
                        VoteLogger.log(TAG, "handleEventState | will checkRunningVoteTriggerElement FROM case ACTIVE")
                        checkRunningVoteTriggerElement(it, this@Auth0VoteFragment)
                    } else {
                        showVoteClosed()
                        VoteLogger.log(TAG, "handleEventState | will checkRunningVoteTriggerElement FROM case ACTIVE")
                        checkRunningVoteTriggerElement(it, this@Auth0VoteFragment)
                    }
                }
            }
            Event.State.FINISHED -> {
                stateListener?.update(null, IEvratoVote.State.Closed)
                showVoteClosed()
            }
            else -> {}
        }
    }

    /**
     * The observer receives update(null, state) with Open or Closed each time a vote screen is
     * swapped in.
     */
    override fun setStateListener(observer: Observer)
    {
        stateListener = observer
    }

    fun showLogOutAlert()
    {
        activity?.let {
            it.runOnUiThread {
                showLogOutDialog(it)
            }
        }
    }

    /**
     * Touches the binding directly, so it needs the view to exist. Each call posts its own hide
     * five seconds later; with calls at 0 s and 3 s, the spinner disappears at 5 s.
     */
    fun showProgress() {
        VoteLogger.log(TAG, "showProgress")
        getBinding().progress.apply {
            visibility = View.VISIBLE
            postDelayed({
                hideProgress()
            }, 5 * 1000L)
        }
    }


    fun hideProgress()
    {
        VoteLogger.log(TAG, "hideProgress")
        activity?.let {
            it.runOnUiThread {
                // The view may already be destroyed when a delayed or async callback arrives
                binding?.progress?.visibility = View.GONE
            }
        }
    }

    /**
     * These wrappers post to the UI thread, so the provider and event callbacks can call them from
     * any thread. Nothing happens when no activity is attached.
     */
    internal fun showThanksForRegistrationScreen()
    {
        activity?.let {
            it.runOnUiThread {
                showThanksForRegistrationFragment()
            }
        }
    }

    internal fun showVoteRegistrationOrLoginScreen()
    {
        activity?.let {
            it.runOnUiThread {
                showVoteLoginRegistrationFragment()
            }
        }
    }

    override fun showVoteOpen(event: Event, element: FlexiPoll)
    {
        activity?.let {
            it.runOnUiThread {
                showVoteOpenFragment(event, element)
            }
        }
    }

    override fun showVoteClosed()
    {
        activity?.let {
            it.runOnUiThread {
                showVoteClosedFragment()
            }
        }
    }

    /**
     * Subscribes through the safeSubscribe extension. A failure is shown as the
     * AppEventSubscription error. On success the state read after subscribing picks the screen.
     */
    private fun subscribeToEvent(event:Event)
    {
        VoteLogger.log(TAG, "subscribe event=${event.name}")
        LViS.getInstance().safeSubscribe(
            event,
            object : ResultCallback {
                override fun onFailure(message: String) {
                    VoteLogger.log(
                        TAG,
                        "subscribe event=" + event.name + " onFailure" + " error=" + message
                    )
                    showError(AuthenticationError.AppEventSubscription)
                }

                override fun onSuccess(result: Any?) {
                    VoteLogger.log(TAG, "subscribe event=" + event.name + " onSuccess")
                    val state = event.state
                    handleEventState(state)
                }
            }
        )
    }

    /**
     * Called from the child screens' observers. The spinner and the disabled buttons stay until a
     * provider result re-enables the buttons, the spinner times out, or the screen is replaced.
     */
    fun authenticate()
    {
        showProgress()
        disableAuthenticateButton()
        authenticationProvider?.authenticate()
    }

    /**
     * When the vote fragment signals through its external observer, this fragment switches to the
     * closed screen.
     */
    private fun bindExternalObserver(voteFragment: VoteFragment)
    {
        voteFragment.externalObserver = PollFragment.ExternalObserver {
            showVoteClosed()
        }
    }

    /**
     * isAdded is checked inside the posted block because the fragment can detach between posting
     * and running.
     */
    private fun runOnAuthenticateButtons(callback: (IAuthenticateButtons) -> Unit)
    {
        activity?.let {
            it.runOnUiThread {
                if (isAdded) {
                    val fragment = detailFragment
                    if (fragment is IAuthenticateButtons) {
                        callback(fragment)
                    }
                }
            }
        }
    }

    private fun initVotePlaceholder()
    {
        // A missing or non-boolean setting reads as false, which leads to the normal
        // authentication path.
        val showVotePlaceholder = try {
            appSetup.settingsJson.get("show_vote_closed_placeholder").asBoolean
        } catch (e: Exception) {
            false
        }
        VoteLogger.log(TAG, "onInit showVotePlaceholder=$showVotePlaceholder")
        if (showVotePlaceholder) {
            showVoteClosed()
        } else {
            initAuthenticationProvider()
            loginAutomatically()
        }
    }

    // Reads a string setting by key, falling back to an empty string
    private fun getSettingString(key: String): String
    {
        return try {
            val value: String = appSetup.settingsJson.get(key).asString
            value
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Any previous error dialog is dismissed first, so one is shown at a time. The title and text
     * come from settings keys carried by the error. The dialog cannot be cancelled, so only OK
     * closes it.
     */
    private fun showErrorDialog(activity: FragmentActivity, error: AuthenticationError)
    {
        errorDialog?.dismiss()
        val builder = AlertDialog.Builder(activity)
        builder.setCancelable(false)
        val dialogBinding = GeneralDialogBinding.inflate(layoutInflater)
        dialogBinding.title.text = getSettingString(error.title)
        dialogBinding.text.text = getSettingString(error.description)
        dialogBinding.button.setText(R.string.theme_localizable_ok_string)
        dialogBinding.button.setOnClickListener {
            errorDialog?.dismiss()
        }
        builder.setView(dialogBinding.root)
        errorDialog = builder.create()
        errorDialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation
        errorDialog?.window?.setBackgroundDrawableResource(R.color.transparent)
        errorDialog?.show()
        GlobalHelper.fixDialogWidth(activity, errorDialog)
    }

    /**
     * OK dismisses the dialog and logs out. The provider's LoggedOut result then brings back the
     * login screen through the observer.
     */
    private fun showLogOutDialog(activity: FragmentActivity)
    {
        logOutDialog?.dismiss()
        val dialogBinding = DialogNotificationBinding.inflate(layoutInflater)
        dialogBinding.title.text = AppSetup.getString("text_vote_logout_alert_title")
        dialogBinding.text.text = AppSetup.getString("text_vote_logout_alert_message")
        dialogBinding.ok.text = AppSetup.getString("text_vote_logout_alert_ok_button")
        dialogBinding.cancel.text = AppSetup.getString("text_vote_logout_alert_cancel_button")
        dialogBinding.ok.setOnClickListener {
            logOutDialog?.dismiss()
            authenticationProvider?.logOut()
        }
        dialogBinding.cancel.setOnClickListener {
            logOutDialog?.dismiss()
        }
        logOutDialog = AlertDialog.Builder(activity)
            .setCancelable(false)
            .setView(dialogBinding.root)
            .create()
        logOutDialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation
        logOutDialog?.window?.setBackgroundDrawableResource(R.color.transparent)
        logOutDialog?.show()
        GlobalHelper.fixDialogWidth(context, logOutDialog)
    }

    /**
     * The first observer starts authentication and the second opens the logout alert.
     * commitAllowingStateLoss lets the swap go through after the state has been saved, at the cost
     * of losing it on restore.
     */
    private fun showThanksForRegistrationFragment()
    {
        VoteLogger.log(TAG, "showThanksForRegistrationScreen")
        val fragment = VoteThanksForRegistrationFragment()
        fragment.addObserver(
            Observer { _, _ -> authenticate() },
            Observer { _, _ -> showLogOutAlert() }
        )
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.container, fragment, VoteThanksForRegistrationFragment::class.java.simpleName)
        transaction.commitAllowingStateLoss()
        detailFragment = fragment
        hideProgress()
    }

    private fun showVoteLoginRegistrationFragment()
    {
        VoteLogger.log(TAG, "showVoteRegistrationOrLoginScreen")
        val fragment = VoteLoginRegistrationFragment()
        // The screen's only observer starts authentication.
        fragment.addObserver(Observer { _, _ -> authenticate() })
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.container, fragment, VoteLoginRegistrationFragment::class.java.simpleName)
        transaction.commitAllowingStateLoss()
        detailFragment = fragment
        hideProgress()
    }

    private fun showVoteClosedFragment()
    {
        VoteLogger.log(TAG, "showVoteClosed")
        val fragment: ReactFragment = VoteClosedFragment()
        fragment.setRootViewColor(android.R.color.transparent)
        // The cast requires the host activity to be a HomeActivity; any other host throws
        // ClassCastException.
        fragment.setAppSpecificOptions((activity as HomeActivity).appSpecificOptions)
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.container, fragment, VoteClosedFragment::class.java.simpleName)
        transaction.commitAllowingStateLoss()
        detailFragment = fragment
        // The listener is told Closed after the commit is queued, and the spinner is cleared as
        // the screen changes.
        stateListener?.update(null, IEvratoVote.State.Closed)
        hideProgress()
    }

    private fun showVoteOpenFragment(event: Event, element: FlexiPoll)
    {
        VoteLogger.log(TAG, "showVoteOpen event=${event.name} element=${element.id}")
        val fragment: VoteFragment
        // A composite element gets a CompositeVoteFragment fed with the event's slave elements.
        // Any other element gets a MultiUserVoteFragment with the provider's externalIdentity,
        // which is null when there is no provider.
        if (LViSBridge.isCompositeVoteElement(element)) {
            val compositeFragment = CompositeVoteFragment()
            fragment = compositeFragment
            compositeFragment.setSlaveElements(VoteHelper.getSlaveElements(event, element))
        } else {
            val multiUserFragment = MultiUserVoteFragment()
            fragment = multiUserFragment
            multiUserFragment.setExternalIdentity(authenticationProvider?.externalIdentity)
        }
        fragment.setRootViewColor(android.R.color.transparent)
        fragment.setAppSpecificOptions((activity as HomeActivity).appSpecificOptions)
        fragment.setData(event, element)
        fragment.setIsVote(true)
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.container, fragment, VoteFragment::class.java.simpleName)
        transaction.commitAllowingStateLoss()
        detailFragment = fragment
        // Open is reported after the commit is queued. The external observer is bound last, on the
        // same fragment instance.
        stateListener?.update(null, IEvratoVote.State.Open)
        hideProgress()
        bindExternalObserver(fragment)
    }
}
