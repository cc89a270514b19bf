/*
 * Shows or hides the vote UI depending on whether a vote trigger element is running at the current
 * server time. LViS init, reinit and vote-event streams update the fragment's current event from
 * the newest entry in homeActivity's voteEvents. checkRunningVoteTriggerElement reports ACTIVE or
 * NOT_ACTIVE to a listener. onTriggerStateChanged turns that report into a FlexiPoll lookup, and
 * updateVoteDisplay picks between the subclass hooks showVoteOpen and showVoteClosed. The child
 * fragment in R.id.container is state that the display logic reads to avoid replacing a vote
 * screen that is already up.
 */
package co.evrato.fancompanion.ui.navigation.vote.evrato

import androidx.fragment.app.Fragment
import co.evrato.fancompanion.R
import co.evrato.fancompanion.lvis.LViSBridge
import co.evrato.fancompanion.react.ui.vote.VoteFragment
import co.evrato.fancompanion.ui.BaseLViSRelatedFragment
import co.evrato.fancompanion.ui.navigation.vote.evrato.utils.VoteHelper
import co.evrato.fancompanion.ui.navigation.vote.evrato.utils.VoteLogger
import co.evrato.fancompanion.ui.topics.TopicsHelper
import co.evrato.fancompanion.util.RxUtil
import com.google.firebase.crashlytics.FirebaseCrashlytics
import uk.co.evrato.enmasse.core.Enmasse
import uk.co.evrato.lvis.core.LViS
import uk.co.evrato.lvis.model.Event
import uk.co.evrato.lvis.model.elements.Data
import uk.co.evrato.lvis.model.elements.FlexiPoll

abstract class BaseVoteFragment : BaseLViSRelatedFragment(), IEvratoVote {
    abstract val topicsHelper: TopicsHelper
    abstract fun showVoteOpen(event: Event, element: FlexiPoll)
    abstract fun showVoteClosed()
    /**
     * The child fragment currently in R.id.container, or null when the container is empty;
     * updateVoteDisplay reads it to decide whether a new open view is needed.
     */
    val showingFragment: Fragment?
        get() {
            return childFragmentManager.findFragmentById(R.id.container)
        }

    /**
     * The last entry of homeActivity's voteEvents, so with three events it returns index 2; it is
     * null when there is no activity or the list is empty.
     */
    val topVoteEvent: Event?
        get() {
            val voteEvents = homeActivity?.voteEvents
            return if (voteEvents != null && voteEvents.size > 0) {
                voteEvents[voteEvents.size - 1]
            } else null
        }

    /**
     * Scans the trigger elements in order and stops at the first running one, so only that element
     * gets a state callback; if none is running the listener gets NOT_ACTIVE exactly once.
     */
    fun checkRunningVoteTriggerElement(
        event: Event,
        triggerStateListener: IEvratoVote
    ) {
        VoteLogger.log(TAG, "checkRunningVoteTriggerElement")

        // Call all voteTriggers elements to check for a potentially running one
        for (element in VoteHelper.getAllVoteTriggerElements(
            event
        )) {
            val data = element as Data
            // Server time is divided by 1000 to put it on the same scale as publishedAt and
            // duration. The window is half-open: with publishedAt 100 and duration 30, now 100 to
            // 129 counts as started and 130 does not.
            val now = Enmasse.getInstance().serverTime / 1000
            val started =
                now >= data.publishedAt && now < data.publishedAt + data.duration
            if (started) {
                VoteLogger.log(TAG, "checkRunningVoteTriggerElement | VoteTriggerElement there is running")
                val fragment = this
                // The callback keeps the same listener and event, so later state changes of this
                // element are reported to the same place.
                data.registerCallback { state ->
                    handleTriggerState(triggerStateListener, event, fragment, state)
                }
                triggerStateListener.onTriggerStateChanged(IEvratoVote.TriggerState.ACTIVE, event)
                return
            }
        }
        VoteLogger.log(TAG, "checkRunningVoteTriggerElement | Not trigger element or Not active trigger element")
        triggerStateListener.onTriggerStateChanged(IEvratoVote.TriggerState.NOT_ACTIVE, event)
    }

    /**
     * If the vote element lookup throws, the exception is recorded in Crashlytics and handled like
     * a missing element. When the element is missing or its UI trigger is disabled, neither the
     * open nor the closed view is shown.
     */
    override fun onTriggerStateChanged(triggerState: IEvratoVote.TriggerState, event: Event) {
        VoteLogger.log(TAG, "onTriggerStateChanged | triggerState=$triggerState")
        val voteElement: FlexiPoll? = try {
            VoteHelper.getVoteElement(event)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            null
        }
        if (voteElement == null || !VoteHelper.isUiVoteTriggerEnabled(voteElement)) {
            return
        }
        VoteLogger.log(TAG, "onTriggerStateChanged | isUiVoteTriggerEnabled true")
        when (triggerState) {
            IEvratoVote.TriggerState.NOT_ACTIVE -> onVoteStopped()
            IEvratoVote.TriggerState.ACTIVE -> updateVoteDisplay(event, voteElement)
        }
    }

    /**
     * Order matters: a missing or stopped poll always shows the closed view, even if a
     * VoteFragment is up. An existing VoteFragment is left in place rather than opened again.
     */
    fun updateVoteDisplay(event: Event, voteElement: FlexiPoll?) {
        if (voteElement == null || voteElement.isStopped()) {
            showVoteClosed()
        } else if (showingFragment is VoteFragment) {
            //Stays in showing VoteFragment
        } else {
            showVoteOpen(event, voteElement)
        }
    }

    fun onVoteStopped() {
        showVoteClosed()
    }

    /**
     * Adds three subscriptions to lvisEventsDisposable, each composed with RxUtil.io and sending
     * errors to onError; the fragment is captured so the companion handlers can act on it.
     */
    override fun subscribeOnLViS() {
        val fragment = this
        lvisEventsDisposable.add(
            LViS.getInstance().getInitSubject()
                .compose(RxUtil.io())
                .subscribe(
                    { isInit ->
                        onInitReceived(
                            fragment,
                            isInit
                        )
                    }) { error: Throwable ->
                    onError(
                        error
                    )
                })

        lvisEventsDisposable.add(
            LViS.getInstance().getReinitSubject()
                .compose(RxUtil.io())
                .subscribe(
                    { reinitTime ->
                        onReinitReceived(
                            fragment,
                            reinitTime
                        )
                    }) { error: Throwable ->
                    onError(
                        error
                    )
                })
        // Only events that LViSBridge reports as vote events get through, and each one refreshes
        // the fragment from topVoteEvent rather than from the event that arrived.
        lvisEventsDisposable.add(
            LViS.getInstance().getEventSubject().compose(RxUtil.io())
                .filter { event -> isVoteEvent(event) }
                .subscribe(
                    { event ->
                        onVoteEventReceived(
                            fragment,
                            event
                        )
                    }) { error: Throwable ->
                    onError(
                        error
                    )
                })
    }

    /**
     * The helpers take the fragment as a parameter instead of reaching it through an instance.
     */
    companion object {
        val TAG = BaseVoteFragment::class.java.simpleName
        private fun handleTriggerState(
            triggerStateListener: IEvratoVote,
            event: Event,
            fragment: BaseVoteFragment,
            state: Data.State
        ) {
            // Any state other than Started reports NOT_ACTIVE and then rescans, so another trigger
            // element that is already running becomes ACTIVE straight away.
            if (state == Data.State.Started) {
                triggerStateListener.onTriggerStateChanged(IEvratoVote.TriggerState.ACTIVE, event)
            } else {
                triggerStateListener.onTriggerStateChanged(IEvratoVote.TriggerState.NOT_ACTIVE, event)
                VoteLogger.log(TAG, "checkRunningVoteTriggerElement | will checkRunningVoteTriggerElement FROM case Data.State.Stopped")
                fragment.checkRunningVoteTriggerElement(event, triggerStateListener)
            }
        }

        private fun onInitReceived(
            fragment: BaseVoteFragment,
            isInit: Boolean
        ) {
            // A false value loads the newest vote event and runs onInit. A true value only marks
            // the connection as up.
            if (!isInit) {
                fragment.setEvent(fragment.topVoteEvent)
                fragment.onInit()
            } else {
                fragment.onConnectionChanged(true)
            }
        }

        /**
         * A reinit always marks the connection as lost; the reinit time is not used here.
         */
        private fun onReinitReceived(fragment: BaseVoteFragment, reinitTime: Long?) {
            fragment.onConnectionChanged(false)
        }

        private fun isVoteEvent(event: Event): Boolean {
            return LViSBridge.isVoteEvent(event)
        }

        /**
         * Refreshes from the newest stored vote event, not from the received one.
         */
        private fun onVoteEventReceived(fragment: BaseVoteFragment, event: Event?) {
            fragment.setEvent(fragment.topVoteEvent)
        }
    }
}
