/*
 * Hosts a React Native detail screen for a core Element read from the fragment arguments, builds
 * the JSON launch payload the JS side receives at startup, and pushes later events to it. The
 * fragment must be created with an Element under ELEMENT_KEY, because the element is re-read from
 * the arguments on every access. getLaunchOptions fills the subclass's specificLaunchOptions with
 * shared fields and then with appSpecificOptions, so later keys replace earlier ones. onResume
 * hides sub-navigation and onDestroyView shows it again, unless the screen sits in the tablet
 * right panel.
 */
package co.evrato.fancompanion.react.ui

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import co.evrato.fancompanion.toJsonObject
import co.evrato.fancompanion.core.Vote
import co.evrato.fancompanion.core.model.Element
import co.evrato.fancompanion.listeners.OnNavigationListener
import co.evrato.fancompanion.locale.DateTimeDelegate
import co.evrato.fancompanion.react.core.ReactFragment
import co.evrato.fancompanion.ui.SubNavigationAppearanceListener
import co.evrato.fancompanion.ui.navigation.latest.elements.FeedElement
import co.evrato.mercury.MLog
import co.evrato.mercury.tools.DeviceTools
import co.evrato.mercury.tools.PrefsTools

import com.facebook.react.modules.core.DeviceEventManagerModule
import com.google.gson.JsonObject
import com.google.gson.JsonParser

import java.text.DecimalFormatSymbols
import java.util.Locale

abstract class BaseReactDetailFragment : ReactFragment(), FeedElement, OnNavigationListener {

    override val element: Element
        get() = parceledElement

    /**
     * Reads the arguments on each access: API 33 and later use the typed getParcelable overload,
     * older versions use the deprecated one. A missing element throws IllegalArgumentException
     * naming fragmentTag.
     */
    val parceledElement: Element
        get() {
            val args = requireArguments()
            val element = if (Build.VERSION.SDK_INT >= 33)
                args.getParcelable(ELEMENT_KEY, Element::class.java)
            else
                @Suppress("DEPRECATION") args.getParcelable<Element>(ELEMENT_KEY)
            return element ?: throw IllegalArgumentException("Element missing in $fragmentTag arguments")
        }

    abstract val fragmentTag: String

    override var isAddedToRightPanelForTablet: Boolean = false

    private val handler = Handler(Looper.getMainLooper())

    var subNavAppearanceListener: SubNavigationAppearanceListener? = null

    var isOpenFromSeeAll: Boolean = false

    override val isChildFragment: Boolean
        get() = true

    /**
     * Stays null until onCreateView runs, then holds the host tab index, or -1 when there is no
     * homeActivity.
     */
    private var savedTabPosition: Int? = null

    override val parentTabPosition: Int?
        get() = savedTabPosition


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        navigationManager.attachFragment(this)
        val homeActivity = homeActivity
        savedTabPosition =
            homeActivity?.currentTabPosition ?: -1

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Sub-navigation is hidden only when the screen is shown full size, not inside the tablet
        // panel.
        if (!isAddedToRightPanelForTablet) subNavAppearanceListener?.onSubNavigationHide(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Screens opened from see-all leave sub-navigation hidden. The listener is cleared
        // afterwards so the destroyed view no longer calls it.
        if (!isAddedToRightPanelForTablet && !isOpenFromSeeAll) {
            subNavAppearanceListener?.onSubNavigationShow()
        }
        subNavAppearanceListener = null
    }

    override fun getLaunchOptions(): Bundle {
        val bundle = Bundle()
        // apply below changes the object returned by specificLaunchOptions in place, so subclass
        // keys that share a name with the fields below are overwritten.
        var payload = specificLaunchOptions
        val element = element
        val publishedAt = element.publishedAt
        val groupingSeparator = DecimalFormatSymbols(Locale.getDefault()).groupingSeparator
        val postedDate = DateTimeDelegate.getReactElementDate(publishedAt)
        // If a step throws, the keys added so far are kept and the rest are skipped. The payload
        // is still serialized below.
        try {
            payload = payload.apply {
                addProperty("is_old", DeviceTools.isOldDevice())
                // Detail screens always report live, vote and points as false.
                addProperty("is_live", false)
                addProperty("is_vote", false)
                addProperty("is_points", false)
                addProperty("tracker_url", project.trackerBaseUrl)
                addProperty("is_tablet", isAddedToRightPanelForTablet)
                addProperty("posted_date", postedDate.uppercase(Locale.getDefault()))
                addProperty("grouping_separator", groupingSeparator)
                addProperty("project_id", project.id)
                addProperty("event_id", element.eventId)
                addProperty("element_id", element.id)
                add("event_settings", element.eventFields.toJsonObject())
                add("app_setup", appSetup.settingsJson)
                // The stored set's toString text is parsed as JSON. A parse failure jumps to the
                // catch, so appSpecificOptions are then never added.
                add("shown_tips", JsonParser.parseString(PrefsTools.readSet("key_shown_tips").toString()))
                // Added last, so any key here overrides the same key set above.
                appSpecificOptions.entrySet().forEach { (k, v) -> add(k, v) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        bundle.putString("payload", payload.toString())
        return bundle
    }

    abstract val specificLaunchOptions: JsonObject

    /**
     * No-op hook for subclasses that react to a vote.
     */
    open fun onUserVote(vote: Vote) {}

    /**
     * Posts to the main looper, so any thread may call it. The React context and instance are
     * checked when the runnable runs, and the event is dropped silently if either is missing. data
     * must be JSON text; null is sent as a JSON null payload.
     */
    fun send(tag: String?, event: String, data: String?) {

        handler.post {
            val func = reactNativeContext

            if (func != null && reactNativeHost?.hasInstance() == true) {
                val json = JsonObject().apply {
                    addProperty("is_live", false)
                    addProperty("is_vote", false)
                    add("payload", data?.let { JsonParser.parseString(it) })
                }

                MLog.d(tag, "send event=$event data=$json")

                // The event body is emitted as a string, so the JS listener must parse it itself.
                func.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                    .emit(event, json.toString())
            }
        }
    }

    /**
     * No-op hook for subclasses to run once the JS side reports it has rendered.
     */
    open fun onJsRendered() {}

    companion object {

        const val ELEMENT_KEY: String = "element_key"
    }
}
