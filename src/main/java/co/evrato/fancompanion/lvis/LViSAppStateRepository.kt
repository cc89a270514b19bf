/*
 * Builds an AppState stream from the LViS event library. Events come in two ways: a full load of
 * the latest events when the init subject emits false, and single new events from the event
 * subject. Each event is subscribed, and its element and state callbacks are folded into fresh
 * AppState copies under one shared lock. Failed subscriptions are parked in eventsFailedToLoad and
 * retried by a main-thread loop every 1.5 s; a second loop marks polls whose time ran out as
 * closed. A separate per-element path binds one poll's callbacks so votes, reveals and results are
 * pushed out until closeElementStateFlow releases it.
 */
package co.evrato.fancompanion.lvis

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import android.os.Handler
import android.os.Looper
import android.util.Log
import co.evrato.fancompanion.core.AppState
import co.evrato.fancompanion.core.AppStateRepository
import co.evrato.fancompanion.core.Vote
import co.evrato.fancompanion.core.VoteInteraction
import co.evrato.fancompanion.core.model.EventState
import co.evrato.fancompanion.extensions.elementState
import co.evrato.fancompanion.extensions.isStopped
import co.evrato.fancompanion.lvis.model.LViSElement
import co.evrato.fancompanion.lvis.model.LViSEvent
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import uk.co.evrato.enmasse.util.ResultCallback
import uk.co.evrato.lvis.core.LViS
import uk.co.evrato.lvis.model.Event
import uk.co.evrato.lvis.model.elements.RegularPoll
import uk.co.evrato.lvis.model.elements.base.BasePoll
import uk.co.evrato.lvis.model.elements.base.Diametric
import uk.co.evrato.lvis.model.elements.base.Element
import uk.co.evrato.lvis.model.elements.base.Quiz
import co.evrato.fancompanion.core.model.Element as FCElement
import co.evrato.fancompanion.core.model.Event as FCEvent

/**
 * One extra buffer slot with DROP_OLDEST means tryEmit never suspends or fails. A fast producer
 * overwrites the pending value, so a slow collector may skip intermediate values but always gets
 * the newest. With no replay, only collectors already subscribed receive a value.
 */
fun <T> mBufferMutableSharedFlow(): MutableSharedFlow<T> =
    MutableSharedFlow(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

/**
 * Repository responsible for the Flow for when the [AppState] changes.
 */
class LViSAppStateRepository(
    private val scope: CoroutineScope
) : RepositoryStateHelper(), AppStateRepository, VoteInteraction {
    companion object {
        private val TAG = LViSAppStateRepository::class.java.simpleName
        /**
         * Period of the closed-state check, in milliseconds.
         */
        private const val ELEMENTS_CLOSED_STATE_CHECK_INTERVAL = 1000L
        /**
         * Period of the failed-events retry, in milliseconds.
         */
        private const val LOAD_FAILED_EVENTS_INTERVAL = 1500L
    }

    // Null until appStateFlow is collected and again after closeAppStateFlow; while null, the
    // retry runnable only reschedules itself.
    private var failedEventsListener: FailedEventsListener? = null

    // The library poll and its event currently bound by elementStateFlow. Only one is bound at a
    // time; it is replaced by the next elementStateFlow call and cleared by closeElementStateFlow.
    // When either is null, voting, reveal and element emission do nothing.
    private var pollElement: Element? = null
    private var pollEvent: Event? = null

    // Last known state. It is written by every update callback and by the combine in
    // appStateFlow(), and each copy-and-replace step reads it inside appStateLock.
    internal var appState: AppState = AppState()
    private val appStateLock = Any()

    // Holds the Rx subscriptions to the init and event subjects; cleared when the callback flow
    // closes or when closeAppStateFlow runs.
    internal val eventDisposable = CompositeDisposable()

    // Main-looper handler, so both periodic runnables execute on the main thread.
    private val handler: Handler = Handler(Looper.getMainLooper())
    // Ensures triggerElementsClosedStateUpdates starts only one closed-state loop;
    // closeAppStateFlow resets it.
    private val isElementClosedStateRunnableActive = AtomicBoolean(false)
    // True while a subscribeToEvents batch is running; the failed-events retry does nothing while
    // it is set.
    internal val isSubscribingToEvents = AtomicBoolean(false)
    // Concurrent set of ids of polls seen as closed. This class only adds to it, so ids stay once
    // recorded.
    internal val closedStateElementsIds = ConcurrentHashMap.newKeySet<String>()

    private val elementSharedFlow = mBufferMutableSharedFlow<FCElement>()
    internal val closedStateFlow = mBufferMutableSharedFlow<Set<String>>()
    // Nullable so appStateFlow() can seed it with null, meaning no single-element update yet.
    private val elementUpdateStateFlow = mBufferMutableSharedFlow<FCElement?>()
    // Every second it recomputes closed polls from the current appState and server time and merges
    // them into the accumulated set. It emits the whole set only when it is non-empty, then
    // re-posts itself until closeAppStateFlow removes all handler callbacks.
    private val elementsClosedStateRunnable = object : Runnable {
        override fun run() {
            val serverTime = LViS.getInstance().serverTime
            val closedIds = getClosedStateElementsIds(appState, serverTime)

            closedStateElementsIds.addAll(closedIds)
            val closedStateIds = closedStateElementsIds
            if (closedStateIds.isNotEmpty()) {
                Log.d(TAG, "Closed State Elements: ${closedStateIds.size}")
                closedStateFlow.tryEmit(closedStateIds)
            }
            handler.postDelayed(this, ELEMENTS_CLOSED_STATE_CHECK_INTERVAL)
        }
    }

    private val loadFailedEventsRunnable = object : Runnable {
        override fun run() {
            failedEventsListener?.load()
            handler.postDelayed(this, LOAD_FAILED_EVENTS_INTERVAL)
        }
    }

    /**
     * The flow of app state objects
     */
    private val appStateFlow: Flow<AppState> = callbackFlow {
        // Each source first stores the new state in appState and then sends it. The next copy must
        // start from the latest state, so the store has to come before the send.
        observeEvents { state ->
            appState = state
            trySend(state)
        }

        observeEvent { state ->
            appState = state
            trySend(state)
        }

        // A retry runs only when no subscription batch is in progress, so the same events are not
        // subscribed twice at once.
        val failedEventListener = object : FailedEventsListener {
            override fun load() {
                if (!isSubscribingToEvents.get()) {
                    subscribeToFailedEvents { state ->
                        appState = state
                        trySend(state)
                    }
                }
            }
        }

        failedEventsListener = failedEventListener
        // The loop posted in init is removed before posting again, so collecting more than once
        // never leaves two copies of the loop running.
        handler.removeCallbacks(loadFailedEventsRunnable)
        handler.post(loadFailedEventsRunnable)

        // Cancelling collection clears only the Rx subscriptions. The periodic runnables and the
        // listener stay until closeAppStateFlow.
        awaitClose {
            eventDisposable.clear()
        }
    }

    // Starts the retry loop at construction; it has no effect until a listener is installed.
    init {
        handler.post(loadFailedEventsRunnable)
    }

    // Searches the current appState only, so it throws RuntimeException for an element whose event
    // has not finished subscribing.
    private fun findElementById(elementId: String): FCElement {
        val element = appState.elements.find { it.id == elementId }
        return element ?: throw RuntimeException("Element: $elementId not found")
    }

    // Finds the library event by the element's eventId and then the element in that event's
    // history. Either lookup can give null, which leaves the poll unbound.
    private fun initializePollElementAndEvent(element: FCElement) {
        pollEvent = LViS.getInstance().allEvents.find { it.id == element.eventId }
        pollElement = pollEvent?.history?.find { it.id == element.id }
    }

    // Maps every callback of one library event into a new AppState copy built inside appStateLock,
    // so concurrent callbacks cannot overwrite each other's changes. Callbacks with a null element
    // are ignored.
    internal fun listenToEvent(event: Event, onUpdateAppState: (AppState) -> Unit) {
        event.registerCallback(object : Event.Callback {

            override fun onElementPublished(element: Element?) {
                Log.w(TAG, "Element Published: id = ${element?.id}")
                element?.let {
                    synchronized(appStateLock) { onUpdateAppState(appState.copyWithElementPublished(LViSElement.from(it, event))) }
                }
            }

            override fun onElementRevoked(element: Element?) {
                Log.w(TAG, "Element Revoked: id = ${element?.id}")
                element?.let {
                    synchronized(appStateLock) { onUpdateAppState(appState.copyWithElementRevoked(LViSElement.from(it, event))) }
                }
            }

            override fun onElementUpdated(element: Element?) {
                Log.w(TAG, "Element Updated: id = ${element?.id}")
                element?.let {
                    val fcElement = LViSElement.from(it, event)
                    synchronized(appStateLock) { onUpdateAppState(appState.copyWithElementUpdated(fcElement)) }
                    // A stopped poll is added to the closed ids and emitted at once, without
                    // waiting for the one-second loop.
                    if (fcElement.isStopped()) {
                        Log.w(TAG, "Element Updated State: id = ${it.elementState()}")
                        closedStateElementsIds.add(fcElement.id)
                        closedStateFlow.tryEmit(closedStateElementsIds)
                    }
                }
            }

            override fun onStateChanged(state: Event.State?) {
                Log.w(TAG, "Event: ${event.id} state changed, state: $state")

                // A finished event is unsubscribed from the library, but its FINISHED state is
                // still recorded below.
                if (state == Event.State.FINISHED) {
                    event.unsubscribe()
                }

                // Only UPCOMING and FINISHED map directly; any other value, including null, counts
                // as ACTIVE.
                val eventState = when (state) {
                    Event.State.UPCOMING -> EventState.UPCOMING
                    Event.State.FINISHED -> EventState.FINISHED
                    else -> EventState.ACTIVE
                }

                synchronized(appStateLock) {
                    onUpdateAppState(
                        appState.copyWithEventUpdated(LViSEvent.from(event).copy(state = eventState))
                    )
                }
            }

            override fun onUpdated() {
                Log.w(TAG, "Event: ${event.id} updated")
                // Reloads the event from the library by id and drops the update if it is gone.
                // Only the matching entry is replaced, so list order is kept.
                val updatedEvent = LViS.getInstance().findEventById(event.id) ?: return
                synchronized(appStateLock) {
                    onUpdateAppState(
                        appState.copy(events = appState.events.map {
                            if (it.id == event.id) LViSEvent.from(updatedEvent)
                            else it
                        })
                    )
                }
            }

        })
    }

    // For each new event that passes the latest or latest-24-plus filter, it appends the event to
    // both events and eventsPendingToLoad, then subscribes to that one event. Stream errors go to
    // onError.
    private fun observeEvent(onUpdateAppState: (AppState) -> Unit) {
        //Handle automatic event changes for new Events
        eventDisposable.add(
            LViS.getInstance().eventSubject
                .observeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .filter { event ->
                    LViSBridge.isLatestEvent(event) || LViSBridge.isLatest24PlusEvent(event)
                }
                .subscribe({ event ->
                    val fcEvent = LViSEvent.from(event)
                    synchronized(appStateLock) {
                        onUpdateAppState(appState.copy(
                            events = appState.events + fcEvent,
                            eventsPendingToLoad = appState.eventsPendingToLoad + fcEvent
                        ))
                    }
                    subscribeToEvents(listOf(event), onUpdateAppState)
                }, {
                    onError(it)
                })
        )
    }

    // On each init emission it takes all library events that pass the same filter, sorted by start
    // time newest first. For example, start times 100 and 200 become [200, 100].
    private fun observeEvents(onUpdateAppState: (AppState) -> Unit) {
        //This is for loading already existing latest events
        eventDisposable.add(
            LViS.getInstance().initSubject
                .observeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe({ initResult ->
                    val events = LViS.getInstance().allEvents
                    val joinedEvents = events
                        .filter { event ->
                            LViSBridge.isLatestEvent(event) || LViSBridge.isLatest24PlusEvent(event)
                        }
                        .sortedByDescending {
                            it.startAt
                        }
                    // Events are only loaded when the init subject emits false
                    if (!initResult) {
                        //Init events
                        val initEvents = joinedEvents.map {
                            LViSEvent.from(it)
                        }
                        // Replaces both lists rather than appending, so a later false emission
                        // resets events and the pending list to the new load.
                        synchronized(appStateLock) {
                            onUpdateAppState(
                                appState.copy(
                                    events = initEvents,
                                    eventsPendingToLoad = initEvents
                                )
                            )
                        }
                        subscribeToEvents(joinedEvents, onUpdateAppState)
                    }
                }, {
                    onError(it)
                })
        )
    }

    // Registers a callback matching the bound poll's concrete kind. Each callback rebuilds and
    // emits the element. A poll that is none of the three kinds gets no callback, and a null or
    // non-poll element is skipped.
    private fun observePollElement() {
        val poll = pollElement as? BasePoll
        poll?.apply {
            if (this is RegularPoll) {
                registerCallback(object : RegularPoll.Callback {
                    override fun onResults() {
                        updateAndEmitUpdatedElement()
                    }

                    override fun onStateChanged(state: RegularPoll.State?) {
                        updateAndEmitUpdatedElement()
                    }

                    override fun onVote() {
                        updateAndEmitUpdatedElement()
                    }
                })
            }
            if (this is Quiz) {
                registerCallback(object : Quiz.Callback {

                    override fun onResults() {
                        updateAndEmitUpdatedElement()
                    }

                    override fun onStateChanged(state: Quiz.State?) {
                        updateAndEmitUpdatedElement()
                    }

                    override fun onVote() {
                        updateAndEmitUpdatedElement()
                    }
                })
            }
            if (this is Diametric) {
                registerCallback(object : Diametric.Callback {

                    override fun onResults() {
                        updateAndEmitUpdatedElement()
                    }

                    override fun onStateChanged(state: Diametric.State?) {
                        updateAndEmitUpdatedElement()
                    }

                    override fun onVote() {
                        updateAndEmitUpdatedElement()
                    }
                })
            }
        }
    }

    // Wraps the throwable in an Exception and records it with Crashlytics as a non-fatal error.
    internal fun onError(throwable: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(Exception(throwable))
    }

    // Subscribes every event independently. On failure, the event moves from pending to failed and
    // an error is recorded. On success, its history elements are appended, it leaves pending, and
    // its callbacks are registered. For example, three events with one failure end with pending
    // empty, one failed event, and two histories added to elements.
    private fun subscribeToEvents(events: List<Event>, onUpdateAppState: (AppState) -> Unit) {
        // Set only for a non-empty batch; an empty list leaves the flag false.
        isSubscribingToEvents.set(events.isNotEmpty())

        events.forEachIndexed { index, event ->
            LViS.getInstance().subscribe(event, object : ResultCallback {
                override fun onFailure(reason: String?) {
                    Log.w("Subscribed", "$index : ${event.id} : failed = $reason")
                    synchronized(appStateLock) {
                        onUpdateAppState(
                            appState.copy(
                                eventsPendingToLoad = appState.eventsPendingToLoad.filter {
                                    it.id != event.id
                                },
                                eventsFailedToLoad = appState.eventsFailedToLoad + LViSEvent.from(event)
                            )
                        )
                    }
                    onError(Exception("Subscribing to LViS Event: ${event.id} | failure: $reason"))
                    onDoneSubscribingToEvents(events, event)
                }

                override fun onSuccess(result: Any?) {
                    Log.w("Subscribed", "$index : ${event.id} : success")
                    val history = event.history.map {
                        LViSElement.from(it, event)
                    }
                    synchronized(appStateLock) {
                        onUpdateAppState(
                            appState.copy(
                                elements = appState.elements + history,
                                eventsPendingToLoad = appState.eventsPendingToLoad.filter {
                                    it.id != event.id
                                }
                            )
                        )
                    }
                    // Callbacks are registered after the history is merged, so they copy from a
                    // state that already contains those elements.
                    listenToEvent(event, onUpdateAppState)
                    onDoneSubscribingToEvents(events, event)
                }
            })
        }
    }

    // Under the lock, it returns early when nothing failed. Otherwise it moves the failed list
    // into pending and empties failed, so each round starts with a clean failed list. The return
    // inside synchronized exits the whole function and releases the lock.
    internal fun subscribeToFailedEvents(onUpdateAppState: (AppState) -> Unit) {
        val eventsFailedToLoad = synchronized(appStateLock) {
            if (appState.eventsFailedToLoad.isEmpty()) return
            val failed = appState.eventsFailedToLoad
            //Update repository, remove failed first
            onUpdateAppState(
                appState.copy(
                    eventsPendingToLoad = failed,
                    eventsFailedToLoad = emptyList()
                )
            )
            failed
        }
        // Only failed events still present in the library's allEvents are re-subscribed, matched
        // by id.
        val events = LViS.getInstance().allEvents
            .filter { event ->
                eventsFailedToLoad.any { it.id == event.id }
            }
        subscribeToEvents(events, onUpdateAppState)
    }

    // Passes null to the kind-specific registerCallback to detach the bound poll's callback.
    private fun unregisterCallBacks() {
        pollElement?.apply {
            if (this is RegularPoll) {
                registerCallback(null)
            }
            if (this is Quiz) {
                registerCallback(null)
            }
            if (this is Diametric) {
                registerCallback(null)
            }
        }
    }

    // Rebuilds the core element from the bound poll and event and stamps updatedAt with device
    // time, so each emission differs from the last. It then feeds both the per-element flow and
    // the app-state flow.
    private fun updateAndEmitUpdatedElement() {
        val updatedElement = pollElement?.let { element -> pollEvent?.let { event -> LViSElement.from(element, event).copy(updatedAt = System.currentTimeMillis()) } }
        updatedElement?.let { el ->
            Log.d(TAG, "Emitting updated: $el")
            elementSharedFlow.tryEmit(el)
            elementUpdateStateFlow.tryEmit(el)
        }
    }

    // Returns the cached element unchanged when updatedAt, state and isVoted all match the library
    // poll. Otherwise it builds a fresh element, pushes it into the app state, and returns it. For
    // example, a cached isVoted of false against a poll where the user has voted causes a rebuild.
    private fun updateElementIfFieldsHaveChanged(fcElement: FCElement): FCElement {
        val element = pollElement ?: return fcElement
        val event = pollEvent ?: return fcElement

        val newUpdatedAt = element.updatedAt
        val newState = element.elementState()
        // A non-poll keeps its cached isVoted, so that field never counts as a change for it.
        val newIsVoted = (element as? BasePoll)?.hasUserVoted() ?: fcElement.isVoted
        if (fcElement.updatedAt == newUpdatedAt && fcElement.state == newState && fcElement.isVoted == newIsVoted) {
            return fcElement
        }
        val updatedElement = LViSElement.from(element, event).copy(updatedAt = System.currentTimeMillis())
        elementUpdateStateFlow.tryEmit(updatedElement)
        return updatedElement
    }

    // combine emits only after all three sources have a value. The onStart seeds let the first
    // event state through at once. Each result applies the element update and then the closed ids,
    // and is stored back into appState. Each call creates a new shared flow; its upstream stays
    // alive 5 s after the last collector leaves, and with replay 0 a new collector waits for the
    // next emission.
    override suspend fun appStateFlow(): Flow<AppState> {
        return combine(
            appStateFlow,
            closedStateFlow.onStart { emit(emptySet()) },
            elementUpdateStateFlow.onStart { emit(null) }
        ) { state, closedIds, element ->
            val updatedState = state.copyWithElementUpdated(element)
                .copyWithClosedStateElements(closedIds)
            // Stored back so the closed-state loop and the callbacks build on the merged state.
            appState = updatedState
            updatedState
        }.shareIn(
            scope,
            SharingStarted.WhileSubscribed(5000),
            replay = 0
        )
    }

    override fun closeAppStateFlow() {
        // Removes both periodic runnables. Collecting appStateFlow again restarts the failed-events
        // loop.
        handler.removeCallbacksAndMessages(null)
        // Resetting the guard lets triggerElementsClosedStateUpdates start the loop again after a
        // close.
        isElementClosedStateRunnableActive.set(false)
        failedEventsListener = null
        eventDisposable.clear()
    }

    // Does nothing when no poll is bound.
    override fun closeElementStateFlow() {
        if (pollElement == null) return
        unregisterCallBacks()
        pollElement = null
        pollEvent = null
    }

    // The order matters. The lookup throws if the id is unknown, binding must happen before
    // callbacks are registered, and the reconcile step compares against the freshly bound poll.
    // The returned flow starts with the reconciled element and then relays later emissions.
    override suspend fun elementStateFlow(elementId: String): Flow<FCElement> {
        val element = findElementById(elementId)
        initializePollElementAndEvent(element)
        observePollElement()
        val updatedElement = updateElementIfFieldsHaveChanged(element)
        return elementSharedFlow.onStart {
            emit(updatedElement)
        }
    }

    override val elements: List<FCElement>
        get() = appState.elements

    // Read fresh from the library on each access: every non-null event, not only those that pass
    // the latest-event filter.
    override val events: List<FCEvent>
        get() = LViS.getInstance().allEvents.filterNotNull().map { LViSEvent.from(it) }

    // Clears the flag when the result for the list's last event arrives. It is only called from
    // callbacks of non-empty lists, so last() has an element.
    fun onDoneSubscribingToEvents(events: List<Event>, event: Event) {
        if (events.last() == event) {
            isSubscribingToEvents.set(false)
        }
    }

    // Acts only on the currently bound poll with a matching id. Only RegularPoll and Quiz support
    // force reveal, and the refreshed element is emitted right after.
    override fun setForceReveal(element: FCElement) {
        if (element.isPoll && element.id == pollElement?.id) {
            (pollElement as? BasePoll)?.apply {
                if (this is RegularPoll) {
                    setForceReveal()
                    updateAndEmitUpdatedElement()
                }
                if (this is Quiz) {
                    setForceReveal()
                    updateAndEmitUpdatedElement()
                }
            }
        }
    }

    // Starts the one-second closed-state loop at most once until closeAppStateFlow resets the
    // guard.
    override fun triggerElementsClosedStateUpdates() {
        if (isElementClosedStateRunnableActive.get()) return
        handler.post(elementsClosedStateRunnable)
        isElementClosedStateRunnableActive.set(true)
    }

    // Votes only on the bound poll with a matching id. Swingometer content accepts repeated votes;
    // other polls accept a vote only if the user has not voted. Diametric takes a single option:
    // the first index and the first vote count.
    override fun vote(element: FCElement, vote: Vote) {
        if (element.isPoll && element.id == pollElement?.id) {
            (pollElement as? BasePoll)?.apply {
                if (element.contentType == "swingometer" || !hasUserVoted()) {
                    if (this is RegularPoll) {
                        vote(vote.optionIndexes, vote.optionVotes)
                    }
                    if (this is Quiz) {
                        vote(vote.optionIndexes, vote.optionVotes)
                    }
                    if (this is Diametric) {
                        vote(vote.optionIndexes.first(), vote.optionVotes.first())
                    }
                }
            }
        }
    }

}
