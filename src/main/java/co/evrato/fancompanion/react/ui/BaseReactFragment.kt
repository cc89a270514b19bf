/*
 * Runs the same launch-payload and event pipeline for React screens driven by LViS Event and
 * Element objects, which are passed in through setData rather than through arguments. setData, and
 * setIsVote if needed, must run before getLaunchOptions, which force-unwraps both objects. The
 * live, vote, points and tablet flags set here feed the launch payload, and live and vote are also
 * sent with every event.
 */
package co.evrato.fancompanion.react.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper

import co.evrato.fancompanion.locale.DateTimeDelegate
import co.evrato.fancompanion.react.core.ReactFragment
import co.evrato.fancompanion.services.ContentTracker
import co.evrato.mercury.MLog
import co.evrato.mercury.tools.DeviceTools
import co.evrato.mercury.tools.GsonTools
import co.evrato.mercury.tools.PrefsTools

import com.facebook.react.modules.core.DeviceEventManagerModule
import com.google.gson.JsonObject
import com.google.gson.JsonParser

import java.text.DecimalFormatSymbols
import java.util.Locale

import uk.co.evrato.lvis.core.LViS
import uk.co.evrato.lvis.model.Event
import uk.co.evrato.lvis.model.elements.base.Element

abstract class BaseReactFragment : ReactFragment() {

    @Deprecated(message = "Remove when migrated to core Element")
    fun setData(lViSEvent: Event?, lViSElement: Element?) {
        // Shorthand that sets the live, tablet and points flags all to false.
        this.setData(lViSEvent, lViSElement, false, false, false)
    }

    @Deprecated(message = "")
    fun setData(lViSEvent: Event?, lViSElement: Element?, isLive : Boolean, isTablet : Boolean, hasPoints : Boolean) {
        this.lViSEvent = lViSEvent
        this.lViSElement = lViSElement
        this.isLive = isLive
        this.isTablet = isTablet
        // hasPoints is stored as points and only reaches the JS side as is_points.
        this.points = hasPoints
    }

    @Deprecated(message = "")
    var lViSEvent : Event? = null

    @Deprecated(message = "")
    var lViSElement : Element? = null
    private val handler = Handler(Looper.getMainLooper())

    var isLive = false
    private var vote = false
    private var points = false
    var isTablet = false

    /**
     * The only setter for vote. Its value is read both in the launch payload and in each sent
     * event.
     */
    fun setIsVote(vote : Boolean) {
        this.vote = vote
    }

    fun send(tag : String?, event : String, data : String?) {

        // isLive and vote are read when the posted runnable runs, not when send is called.
        handler.post {
            val func = reactNativeContext

            if (func != null && reactNativeHost?.hasInstance() == true) {

                val json = JsonObject().apply {
                    addProperty("is_live", isLive)
                    addProperty("is_vote", vote)
                    add("payload", data?.let { JsonParser.parseString(it) })
                }

                MLog.d(tag, "send event=$event data=$json")

                func.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                        .emit(event, json.toString())
            }
        }
    }

    abstract val specificLaunchOptions: JsonObject
    open fun onJsRendered() {}

    override fun getLaunchOptions(): Bundle {
        val bundle = Bundle()
        var payload : JsonObject = specificLaunchOptions
        // Throws NullPointerException outside the try if setData has not supplied an element.
        val element = lViSElement!!
        val publishedAt = element.publishedAt
        val groupingSeparator = DecimalFormatSymbols(Locale.getDefault()).groupingSeparator
        val postedDate = DateTimeDelegate.getReactElementDate(publishedAt)
        try {
            // Changes specificLaunchOptions in place; payload keeps pointing at that same object.
            payload.apply {
                addProperty("is_old", DeviceTools.isOldDevice())
                addProperty("is_live", isLive)
                addProperty("is_vote", vote)
                addProperty("is_points", points)
                addProperty("tracker_url", ContentTracker.baseUrl)
                addProperty("is_tablet", isTablet)
                addProperty("posted_date", postedDate.uppercase(Locale.getDefault()))
                addProperty("grouping_separator", groupingSeparator)
                addProperty("project_id", LViS.getInstance().projectUuid)
                // A null event throws here inside the try. The exception is caught, and the
                // payload keeps only the keys added before this line.
                addProperty("event_id", lViSEvent!!.id)
                addProperty("element_id", lViSElement!!.id)
                // event_settings is left out entirely when the event has no custom fields.
                lViSEvent!!.customFields?.let { add("event_settings", it) }
                add("app_setup", appSetup.settingsJson)
                add("shown_tips", GsonTools.getJsonParser().parse(PrefsTools.readSet("key_shown_tips").toString()))

                // App-wide options go in last and replace any key of the same name set above.
                appSpecificOptions.entrySet().forEach { (k, v) -> kotlin.run { add(k, v) } }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        bundle.putString("payload", payload.toString())
        return bundle
    }
}
