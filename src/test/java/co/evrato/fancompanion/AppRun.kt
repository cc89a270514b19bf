package co.evrato.fancompanion

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import co.evrato.standin.StandInServer
import com.google.android.material.tabs.TabLayout
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration
import java.util.Calendar
import uk.co.evrato.lvis.core.LViS

/**
 * Runs the app as Android would under Robolectric: the stand-in servers, the activity that the
 * manifest routes an intent to, the activities that it starts in turn, the main looper until the
 * app settles. Each screen reached can be saved as a PNG with a text dump of its visible views.
 * As a test's rule, it unmutes after the test the analytics that the start muted and closes the realtime
 * connection that Home opened (both outlive the test).
 */
class AppRun(private val screensDir: File? = null) : ExternalResource() {
    val app: Application = ApplicationProvider.getApplicationContext()
    val server: StandInServer = StandInServer.shared()
    val activities = mutableListOf<Activity>()
    private var saved = 0
    /** Windows that an earlier run in this process left behind. */
    private val earlier: List<View> = roots()

    companion object {
        const val AGE_GATE = "How old are you?"
    }

    val current: Activity get() = activities.last { !it.isFinishing && !it.isDestroyed }

    override fun after() {
        RMApplication.sGlobalAnalyticsTracker.muted = false
        LViS.getInstance().close()
    }

    /** The launcher activity, or the activity that the manifest's filters route [link] to. */
    fun launch(link: String? = null): Activity {
        val intent = if (link == null) app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        else Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.packageName)
        return start(intent)
    }

    fun start(intent: Intent): Activity {
        val info = app.packageManager.resolveActivity(intent, 0)!!.activityInfo
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(info.name) as Class<out Activity>
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        activities += activity
        return activity
    }

    /**
     * From the launcher, through the project chooser ([show]), or from [link], to Home once it has settled.
     * Where the show asks for the age first, an adult answers it and agrees to tracking.
     */
    fun openHome(show: String, link: String? = null): Activity {
        launch(link)
        if (link == null) {
            runUntil { "Weekend Show" in texts() }
            tap(show)
        }
        runUntil { current.javaClass.simpleName == "HomeActivity" || AGE_GATE in texts() }
        val gated = AGE_GATE in texts()
        if (gated) {
            answerAgeGate(30)
            check(runUntil { "Your privacy" in texts() }) { "the tracking consent" }
            tap("Save")
        }
        check(runUntil { current.javaClass.simpleName == "HomeActivity" }) { "Home did not open" }
        // the Weekend Show's vote caption blinks while a vote is open: its Home is never still for long
        if (gated) settle(2000, 10) else settle()
        return current
    }

    /** Answers the age gate that shows with a birth date [yearsAgo] years back. */
    fun answerAgeGate(yearsAgo: Int) {
        check(runUntil { AGE_GATE in texts() }) { "the age gate" }
        windows().last().findViewById<View>(R.id.tv_filed_enter_date).performClick()
        check(runUntil(10) { windows().any { w -> find(w) { it is EditText } != null } }) { "the date picker" }
        (find(windows().last()) { it is EditText } as EditText).setText("01/15/${Calendar.getInstance()[Calendar.YEAR] - yearsAgo}")
        settle(1000)
        check(tap("OK"))
        settle(1000)
        check(tap("Continue"))
    }

    /** Runs the main looper (and real time, for the network) until [done] or [seconds] pass. */
    fun runUntil(seconds: Long = 30, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            step()
            if (done()) return true
        }
        return false
    }

    /** Runs until nothing changes for [quietMillis] of real time. */
    fun settle(quietMillis: Long = 4000, seconds: Long = 60) {
        var last = snapshot()
        var since = System.currentTimeMillis()
        runUntil(seconds) {
            val now = snapshot()
            if (now != last) { last = now; since = System.currentTimeMillis() }
            System.currentTimeMillis() - since > quietMillis
        }
    }

    private fun step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        Thread.sleep(50)
        val next = shadowOf(app).nextStartedActivity
        if (next != null && next.component?.packageName == app.packageName) {
            activities += Robolectric.buildActivity(
                Class.forName(next.component!!.className).asSubclass(Activity::class.java), next
            ).setup().get()
        }
    }

    private fun snapshot(): String = windows().joinToString("|") { dump(it) }

    fun snapshotOfTexts(): String = texts().joinToString("|")

    /** The root views of this run's windows on screen, bottom to top. */
    fun windows(): List<View> = roots().filter { view ->
        view.isShown && view !in earlier && activities.none { it.isFinishing && it.window.decorView === view }
    }

    private fun roots(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance)
        @Suppress("UNCHECKED_CAST")
        return (views as List<View>).toList()
    }

    /** Saves every window on screen as `NN-name.png` with `NN-name.txt`, its visible views. */
    fun save(name: String) {
        val dir = screensDir ?: return
        dir.mkdirs()
        windows().forEachIndexed { i, root ->
            val file = "%02d-%s%s".format(++saved, name, if (i == 0) "" else "-window$i")
            if (root.width > 0 && root.height > 0) {
                val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
                bitmap.eraseColor(Color.WHITE)
                root.draw(Canvas(bitmap))
                File(dir, "$file.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
            File(dir, "$file.txt").writeText(dump(root))
        }
    }

    /** One line a visible view: its class, id and text. */
    fun dump(view: View, depth: Int = 0): String = buildString {
        if (!view.isShown) return@buildString
        append("  ".repeat(depth)).append(view.javaClass.simpleName)
        if (view.id != View.NO_ID) runCatching { append(" #").append(view.resources.getResourceEntryName(view.id)) }
        if (view is TextView && !view.text.isNullOrEmpty()) append(" \"").append(view.text).append('"')
        view.contentDescription?.let { append(" [").append(it).append(']') }
        append('\n')
        if (view is ViewGroup) for (i in 0 until view.childCount) append(dump(view.getChildAt(i), depth + 1))
    }

    /**
     * Plays the user where the app waits for one: picks the first entry of a list popup.
     * False when there was nothing to answer.
     */
    fun answer(): Boolean {
        val top = windows().lastOrNull() ?: return false
        val list = find(top) { it is ListView && it.adapter != null && it.adapter.count > 0 } as ListView?
        if (list != null) {
            val row = list.getChildAt(0)
            return if (row.hasOnClickListeners()) row.performClick()
            else list.performItemClick(row, 0, list.adapter.getItemId(0))
        }
        return false
    }

    /** Taps the view on top that shows [text] (or its row or tab, where that takes the tap). */
    fun tap(text: String): Boolean {
        var view: View = windows().reversed().firstNotNullOfOrNull { root ->
            find(root) { it is TextView && it.text.toString() == text }
        } ?: return false
        while (!view.hasOnClickListeners() && view !is TabLayout.TabView && view.parent is View) view = view.parent as View
        return view.performClick()
    }

    fun find(view: View, test: (View) -> Boolean): View? = when {
        !view.isShown -> null
        test(view) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), test) }
        else -> null
    }

    /** The text of every visible TextView on screen. */
    fun texts(): List<String> = windows().flatMap { texts(it) }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && !view.text.isNullOrEmpty() -> listOf(view.text.toString())
        else -> emptyList()
    }

    /**
     * Ends the run as Android ends a task: each activity, top first, is destroyed and its window
     * removed, so that nothing of this run goes on reacting in a later test of the same JVM.
     */
    fun close() {
        for (activity in activities.asReversed()) {
            if (!activity.isDestroyed) InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(activity)
            runCatching { activity.windowManager.removeViewImmediate(activity.window.decorView) }
        }
    }
}
