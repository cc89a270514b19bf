/*
 * Drives a React poll component from live element state. When the JS side reports it has rendered,
 * the fragment collects the repository's state flow for its element. Each update is turned into
 * "voted", "results", "results-per-source", "revealed" and "stopped" events, and a countdown timer
 * is started or stopped to match. User votes are checked against the latest collected state before
 * they go to voteManager. release() undoes the collection and the timer: on phones it runs when
 * the view is destroyed, and on tablets when the view is reset.
 */
package co.evrato.fancompanion.react.ui.elements

import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import co.evrato.fancompanion.RMApplication
import co.evrato.fancompanion.toJsonObject
import co.evrato.fancompanion.toMap
import co.evrato.fancompanion.core.Vote
import co.evrato.fancompanion.core.model.Element
import co.evrato.fancompanion.extensions.isOpened
import co.evrato.fancompanion.extensions.isRevealed
import co.evrato.fancompanion.extensions.isStopped
import co.evrato.fancompanion.lvis.RepositoryStateHelper
import co.evrato.fancompanion.react.ui.BaseReactDetailFragment
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

open class FCPollFragment : BaseReactDetailFragment() {
    private var countdownTimer: CountDownTimer? = null
    /**
     * Holds the last whole second sent to JS, so that ticks which round to the same second send
     * nothing.
     */
    private var lastSecondsLeft: Int = 0
    private var collectJob: Job? = null
    /**
     * Exceptions thrown inside the state-collecting coroutine are recorded to Crashlytics instead
     * of propagating.
     */
    private val exceptionHandler =
        CoroutineExceptionHandler { _, throwable ->
                FirebaseCrashlytics.getInstance().recordException(throwable)
        }

    /**
     * Stays null until the first state update arrives, so onUserVote ignores any vote made before
     * then.
     */
    private var currentElement: Element? = null

    override val fragmentTag: String get() = FCPollFragment::class.java.simpleName

    override fun getMainComponentName(): String = "Poll"

    /**
     * Results are sent at launch only when they are non-null and canShowResult is true. In every
     * other case the "results" key is absent.
     */
    override val specificLaunchOptions: JsonObject get() {
        val options: MutableMap<String, Any?> = hashMapOf()
        options["question"] = element.question
        options["options"] = element.options
        options["fields"] = element.fields
        options["stopped"] = element.isStopped()
        options["is_voted"] = element.isVoted
        options["reveal_results_mode"] = element.revealMode
        options["max_options_per_vote"] = element.maxOptionsPerVote
        options["max_votes_per_option"] = element.maxVotesPerOption
        options["votes"] = element.votes
        if (element.results != null && element.canShowResult) {
            options["results"] = element.results
        }
        return options.toJsonObject()
    }

    private fun startCollectingState() {
        // The coroutine runs in the view lifecycle scope, so it ends with the view as well as when
        // release() cancels collectJob. Null states are skipped.
        collectJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main + exceptionHandler) {
            appStateRepository.elementStateFlow(element.id)
                .filterNotNull()
                .collectLatest { onElementUpdate(it) }
        }
    }

    private fun onElementUpdate(newElement: Element) {
        // Ignores any state that belongs to a different element id than this fragment's argument.
        if (element.id != newElement.id) return

        currentElement = newElement

        if (newElement.isVoted == true) {
            send(fragmentTag, "voted", newElement.votes.formatVotes())
        }

        if (newElement.results != null && newElement.canShowResult) {
            send(fragmentTag, "results", newElement.results.toString())
        }

        if (newElement.resultsPerSource != null) {
            val resultsSources = newElement.resultsPerSource?.toMap()?.toString()
            send(fragmentTag, "results-per-source", resultsSources)
        }

        if (newElement.isRevealed()) {
            send(fragmentTag, "revealed", newElement.correctOption?.toString())
        }

        // Every update of an opened element restarts the timer. startCountdownTimer cancels the
        // previous timer first, so only one runs at a time.
        if (newElement.isOpened()) {
            startCountdownTimer()
        }

        if (!newElement.isOpened()) {
            stopCountdownTimer()
            send(fragmentTag, "stopped", null)
        }
    }

    private fun startCountdownTimer() {
        Log.d(fragmentTag, "startCountdownTimer")
        val serverOffsetMillis = coreProject.serverTime - System.currentTimeMillis()
        val elementEndTime = (element.publishedAt + element.duration) * 1000
        // Like EmoteAlongFragment, this is in effect the end time minus the server time, but it is
        // not clamped at zero here.
        val millis = elementEndTime - serverOffsetMillis - System.currentTimeMillis()

        countdownTimer?.cancel()
        countdownTimer = object : CountDownTimer(millis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // The value is truncated, so 4999 ms left gives 4. A change to 4 is sent once, as
                // "4".
                val secondsLeft = (millisUntilFinished / 1000).toInt()
                if (secondsLeft != lastSecondsLeft) {
                    lastSecondsLeft = secondsLeft
                    send(fragmentTag, "duration", "$lastSecondsLeft")
                }
            }

            override fun onFinish() {
                send(fragmentTag, "duration", "0")
            }
        }
        countdownTimer?.start()
    }

    private fun stopCountdownTimer() {
        Log.d(fragmentTag, "stopCountdownTimer")
        // onFinish is called directly, so JS receives "duration" "0" even when the timer had not
        // run out. The timer is then cancelled.
        countdownTimer?.onFinish()
        countdownTimer?.cancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(fragmentTag, "onCreate: fragment = $this")
    }

    override fun onDestroyView() {
        Log.d(fragmentTag, "onDestroyView: fragment = $this")
        // Phones release here. Tablets release in onResetViewForTablet instead.
        if (!RMApplication.isTablet) {
            release()
        }
        super.onDestroyView()
    }

    override fun onJsRendered() {
        super.onJsRendered()
        Log.d(fragmentTag, "onJsRendered: ${element.id}")
        // State collection begins only after the JS component reports it has rendered, so no
        // events are sent before then.
        startCollectingState()
    }

    override fun onResetViewForTablet() {
        Log.d(fragmentTag, "onResetViewForTablet: fragment = $this")
        if (RMApplication.isTablet) {
            release()
        }
    }

    override fun onUserVote(vote: Vote) {
        // Uses the last collected state, not the launch argument. Votes are also ignored for
        // non-poll elements.
        val currentElement = currentElement ?: return
        Log.d(fragmentTag, "onUserVote: ${currentElement.id}")
        if (!currentElement.isPoll) return

        // workaround: dropping user vote for polls once the element was voted on, unless element is swingometer
        if (
            currentElement.isVoted == true
            && currentElement.contentType != "swingometer"
            && currentElement.votes != null) {
            // Instead of casting again, the stored votes are re-sent to JS so the UI shows the
            // existing vote.
            send(fragmentTag, "voted", currentElement.votes.formatVotes())
            return
        }

        // The vote is cast with the element from the arguments, not with currentElement.
        voteManager.castVote(element, vote)
    }

    private fun release() {
        (appStateRepository as? RepositoryStateHelper)?.closeElementStateFlow()
        collectJob?.cancel()
        stopCountdownTimer()
    }

    companion object {
        /**
         * The element is stored under "element_key", so Element must be a type that bundleOf
         * accepts.
         */
        fun newInstance(element: Element): FCPollFragment {
            return FCPollFragment().apply { arguments = bundleOf("element_key" to element) }
        }
    }
}
