/*
 * Runs the reactions, views and tag-search clients against the StandInServer backend after
 * repeating the splash's startup. That startup loads the config, initialises the first project,
 * saves its uuid, then opens the LViS realtime connection and waits for its init signal. Callbacks
 * feed LinkedBlockingQueues and next() blocks on them, so the asynchronous steps run in a fixed
 * order. Counts of reactions and views are compared with their values at the start of the test, so
 * earlier runs on the same backend don't change the outcome.
 */
package co.evrato.fancompanion.services

import co.evrato.fancompanion.core.ProjectCallback
import co.evrato.fancompanion.core.model.Element
import co.evrato.fancompanion.core.model.ReactionData
import co.evrato.fancompanion.lvis.LViSProject
import co.evrato.fancompanion.lvis.model.LViSElement
import co.evrato.mercury.config.Config
import co.evrato.mercury.config.ConfigHelper
import co.evrato.mercury.config.ConfigLoader
import co.evrato.standin.StandInServer
import com.google.gson.JsonObject
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uk.co.evrato.enmasse.util.ResultCallback
import uk.co.evrato.lvis.core.LViS

/**
 * Reactions and views, tag search: the app's content-tracker clients on the project that
 * the splash loads, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class ContentTrackerTest {

    /**
     * The event that the article belongs to; the tag-search test also expects it as each result's
     * eventId.
     */
    private val news = "a9b8c7d6-5e4f-4a3b-9c2d-1e0f9a8b7c6d"
    private val article = "5d1e0c3b-8a2f-4b6d-9e7c-1a2b3c4d5e01"
    private val project = LViSProject()

    /**
     * Waits up to 30 seconds for the next callback value. A timeout makes poll return null, and
     * the !! turns that into an exception that fails the test.
     */
    private fun <T> next(queue: LinkedBlockingQueue<T>): T = queue.poll(30, TimeUnit.SECONDS)!!

    /** As the splash does: the config's first project, its settings, then the open realtime connection. */
    @Before
    fun setUp() {
        StandInServer.shared()
        // Receives either the loaded Config or the failure reason; if the reason arrives, the cast
        // below fails the test.
        val config = LinkedBlockingQueue<Any>()
        ConfigLoader.loadConfig("https://config.example/fc/app/config-prod.json", object : ConfigLoader.Callback {
            override fun onConfigLoaded(loaded: Config) { config.add(loaded) }
            override fun onFailedToLoadConfig(cause: String) { config.add(cause) }
        })
        val selected = (next(config) as Config).lvis.projects[0]

        val settings = LinkedBlockingQueue<Any>()
        project.init(selected.host, selected.uuid, object : ProjectCallback {
            override fun onSuccess(result: Any) { settings.add(result) }
            override fun onFailure(reason: String?) { settings.add(reason.toString()) }
        })
        // On success the callback carries the project's settings as a JsonObject. On failure it
        // adds a String, which fails this check.
        assertTrue(next(settings) is JsonObject)
        // The chosen project is saved only after its settings have loaded, and before the
        // connection opens.
        ConfigHelper.saveConfigProjectUuid(selected)

        val inits = LinkedBlockingQueue<Boolean>()
        // the connection's own init, not one that an earlier test in this process left in the subject
        val initSubject = LViS.getInstance().getInitSubject()
        (if (initSubject.hasValue()) initSubject.skip(1) else initSubject).subscribe { inits.add(it) }
        // The subscription above is made before open(), so the init value is caught whether it is
        // emitted at once or later.
        LViS.getInstance().open()
        // Blocks until the connection reports its init, so that findEventById in element() can
        // find the loaded events.
        next(inits)
    }

    @After
    fun tearDown() {
        // Closes the process-wide connection, so the next test's open() produces a fresh init
        // value.
        LViS.getInstance().close()
    }

    /**
     * Subscribes to the event and waits for the "ok" result first. Only then does it wrap the
     * named element of that event as an Element for the API clients.
     */
    private fun element(eventId: String, elementId: String): Element {
        val event = LViS.getInstance().findEventById(eventId)
        val subscribed = LinkedBlockingQueue<Any>()
        LViS.getInstance().subscribe(event, object : ResultCallback {
            override fun onSuccess(result: Any?) { subscribed.add("ok") }
            override fun onFailure(reason: String?) { subscribed.add(reason.toString()) }
        })
        assertEquals("ok", next(subscribed))
        return LViSElement.from(event.findElementById(elementId), event)
    }

    @Test
    fun reactionsAndViewsAreCountedPerElement() = runBlocking {
        val element = element(news, article)
        val reactions = DefaultReactionsApiClient(project)
        // Baseline count for set_1. optInt gives 0 when the key is absent, for example before any
        // reaction, while the later checks use getInt, which requires the key.
        val before = reactions.fetchReactions(listOf(element), 20).getOrThrow()
            .getValue(element.id).reactions.optInt("set_1")

        // An empty ReactionData is the prior state for a first reaction; the unreact call passes
        // the state this call returned instead.
        val reacted = reactions.sendIsReacted(element, ReactionData(), "set_1", true).getOrThrow().getValue(element.id)
        assertTrue(reacted.isReacted)
        assertEquals(before + 1, reacted.reactions.getInt("set_1"))
        assertEquals(before + 1, reactions.fetchReactions(listOf(element), 20).getOrThrow()
            .getValue(element.id).reactions.getInt("set_1"))
        // Unreacting from the returned state brings the count back to the baseline, for example 3
        // up to 4 and back to 3.
        val unreacted = reactions.sendIsReacted(element, reacted, "set_1", false).getOrThrow().getValue(element.id)
        assertEquals(before, unreacted.reactions.getInt("set_1"))

        val views = DefaultViewsApiClient(project)
        // Views are checked as a change: if 5 views are reported, sendIsViewed must make the next
        // fetch report 6.
        val seen = views.fetchViews(element).getOrThrow()
        assertTrue(views.sendIsViewed(element).getOrThrow())
        assertEquals(seen + 1, views.fetchViews(element).getOrThrow())
    }

    @Test
    fun elementsAreFoundByTagInPages() {
        // Uses a page size of 2, ordered by title. Page 0 holds the first two titles and page 1
        // the one that remains, so three elements carry the tag.
        val byTitle = ElementsService.getElementsByTag("behind-the-scenes", 2, "element_title", 0)!!
        assertEquals(listOf("Meet the finalists", "Rehearsal photos"), byTitle.map { it.title })
        assertEquals(listOf(news, news), byTitle.map { it.eventId })
        assertEquals("image_gallery", byTitle[1].contentType)

        val nextPage = ElementsService.getElementsByTag("behind-the-scenes", 2, "element_title", 1)!!
        assertEquals(listOf("Who was your favourite act last night?"), nextPage.map { it.title })
        // An unknown tag yields an empty list, not null, since the !! would throw on null.
        assertEquals(emptyList<String>(), ElementsService.getElementsByTag("no-such-tag", 20, "other", 0)!!.map { it.title })
    }
}
