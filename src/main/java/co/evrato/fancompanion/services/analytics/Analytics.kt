/*
 * Fans each tracking request out to up to three optional backends: Firebase, Adobe and Evrato.
 * Boolean resources decide at construction which backends are created, and they can only be
 * cleared afterwards. track applies the muted flag and a once-per-label filter, then passes the
 * same AnalyticsTracking to each live backend's converter. The label filter is emptied whenever
 * the process returns to the foreground, through the ProcessLifecycleOwner observer registered in
 * init.
 */
package co.evrato.fancompanion.services.analytics

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import co.evrato.fancompanion.extensions.cutByLength
import co.evrato.fancompanion.services.analytics.adobe.AdobeAnalyticsTracker
import co.evrato.fancompanion.services.analytics.adobe.AdobeTracker
import co.evrato.fancompanion.services.analytics.extensions.snakeCase
import co.evrato.fancompanion.services.analytics.fa.FATracker
import co.evrato.fancompanion.services.analytics.fa.FirebaseAnalyticsTracker
import co.evrato.fancompanion.services.analytics.evrato.EvratoAnalyticsTracker
import co.evrato.fc.analytics.R
import co.evrato.fc.session.SessionDataHolder
import co.evrato.mercury.tools.PrefsTools
import java.util.UUID

class Analytics(context: Context) : DefaultLifecycleObserver {

    private var firebaseTracker: FATracker? = null
    private var adobeTracker: AdobeTracker? = null
    private var evratoTracker: EvratoAnalyticsTracker? = null

    /**
     * Labels already sent for oncePerLabel requests; onStart resets it, so each foreground session
     * may send them once again.
     */
    private val uniqueLabels: MutableSet<String> = mutableSetOf()
    private var deviceId: String? = null

    /**
     * When true, track drops every request, but trackIgnoreOmniture still dispatches.
     */
    var muted = false

    init {
        initTrackers(context)
        // Read once here; trackOmniture attaches this cached value to every Adobe hit.
        deviceId = getDeviceId()
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    enum class Action {
        CLICK, AD_CLICK_REGISTER, AD_CLICK_NOT_OPEN, AD_CLICK_THANKS
    }

    /**
     * Adobe needs omniture_param as the state or action name, so requests without it send nothing.
     * The other fields go into the property map only when non-null, with the screen name passed
     * through snakeCase.
     */
    private fun trackOmniture(at: AnalyticsTracking) {
        if (at.omniture_param == null)
            return

        val props = mutableMapOf<String, String>().apply {
            at.omniture_screenname?.let {
                this["screenName"] = it.snakeCase()
            }
            at.omniture_page_type?.let {
                this["pageType"] = it
            }
            at.omniture_content_selected?.let {
                this["contentSelected"] = it
            }
            at.omniture_content_viewed?.let {
                this["contentViewed"] = it
            }
            at.omniture_user_action?.let {
                this["userAction"] = it
            }
            deviceId?.let {
                this["deviceId"] = it
            }
            AnalyticsConfig.omnitureBrandPlatformId?.let {
                this["brandPlatformId"] = it
            }
            SessionDataHolder.get(key = "https://auth.tv2.dk/adobe_vid")?.let {
                this["c.segment.traceid"] = it
            }
        }

        at.omniture_param?.let {
            if (at.omniture_method_state) {
                adobeTracker?.trackState(it, props)
            } else {
                adobeTracker?.trackAction(it, props)
            }
        }
    }

    private fun trackFirebase(at: AnalyticsTracking) {
        // Joins category and action with an underscore, applies cutByLength(40), then turns spaces
        // and hyphens into underscores; for example, "Buzzer pop up_Click" becomes
        // "Buzzer_pop_up_Click".
        val key = "${at.category}_${at.action}".cutByLength(40)!!
        val eventName =
            key.replace(" ".toRegex(), "_").replace("-", "_")
        val label = at.label.cutByLength(100)
        val params = Bundle().apply {
            label?.let { putString("label", it) }
            at.value?.let { putLong(FirebaseAnalyticsTracker.getParameterValue(), it.toLong()) }
        }

        // Screen resolution is stored as a user property named from the lowercased category,
        // "device_screen_resolution", instead of as an event. With a null label, nothing is sent
        // at all.
        if (at.category == AnalyticsKeys.Category.SCREEN_RESOLUTION) {
            label?.let {
                firebaseTracker?.setUserProperty(
                    at.category.lowercase().replace(" ", "_"),
                    it
                )
            }
            return
        }

        firebaseTracker?.logEvent(eventName, params)
    }

    private fun trackEvrato(at: AnalyticsTracking) {
        evratoTracker?.trackEvent(at.category, at.action, at.label, at.value)
    }

    private fun initTrackers(context: Context) {
        // Each backend has its own boolean resource; a disabled flag leaves the field null, which
        // track reads as skip this backend.
        if (context.resources.getBoolean(R.bool.theme_functionality_enable_analytics_firebase_func)) {
            firebaseTracker = FATracker(context)
        }

        if (context.resources.getBoolean(R.bool.theme_functionality_enable_analytics_evrato_func)) {
            evratoTracker = EvratoAnalyticsTracker()
        }

        if (context.resources.getBoolean(R.bool.theme_functionality_enable_analytics_omniture_func)) {
            // Both branches cast the context to Application, so the caller must pass the
            // application context, as getInstance does.
            adobeTracker = AdobeTracker(
                app = context as Application,
                debuggable = AnalyticsConfig.debug,
                buildType = AnalyticsConfig.BUILD_TYPE
            )
        } else {
            // Opt out of Adobe tracking when it is disabled
            AdobeAnalyticsTracker.optOutOfTracking(context as Application)
        }
    }

    /**
     * Cleared trackers are never rebuilt, because initTrackers runs only from init; track then
     * sends nothing.
     */
    fun disableAll() {
        firebaseTracker = null
        adobeTracker = null
        evratoTracker = null
    }

    fun getDeviceId(): String? {
        var uuid = PrefsTools.readString("device_uuid")

        // An empty stored value counts as missing: a random UUID is generated and written back
        // under the same key, so later reads return it.
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString()
            PrefsTools.writeString("device_uuid", uuid)
        }

        return uuid
    }

    override fun onDestroy(owner: LifecycleOwner) {
        Log.d("AnalyticsOperator", "Disconnecting from lifecycle")
        owner.lifecycle.removeObserver(this)
    }

    override fun onStart(owner: LifecycleOwner) {
        // when process resumes to on-screen state
        Log.d("AnalyticsOperator", "Clearing unique hits as process resumes to on-screen state")
        uniqueLabels.clear()
    }

    fun track(at: AnalyticsTracking) {
        if (muted) {
            Log.d("AnalyticsOperator", "muted: ${at.category}")
            return
        }

        // A null label bypasses this check. The label is recorded before any backend runs, so it
        // counts as reported even when every tracker is null.
        if (at.oncePerLabel) {
            at.label?.let {
                if (uniqueLabels.contains(it)) { // skip label because it was reported once already
                    Log.d(
                        "AnalyticsOperator",
                        "Skipping $at, because it is marked as unique and its label has already been reported."
                    )
                    return
                }

                uniqueLabels.add(it)
            }
        }

        if (firebaseTracker != null) {
            trackFirebase(at)
        }

        if (adobeTracker != null) {
            trackOmniture(at)
        }

        if (evratoTracker != null) {
            trackEvrato(at)
        }
    }

    // Tracks to Firebase and Evrato only, skipping Adobe
    fun trackIgnoreOmniture(at: AnalyticsTracking) {
        // Unlike track, this ignores both muted and oncePerLabel.
        if (firebaseTracker != null) {
            trackFirebase(at)
        }
        if (evratoTracker != null) {
            trackEvrato(at)
        }
    }

    companion object {
        @Volatile
        private lateinit var sInstance: Analytics

        @JvmStatic
        fun getInstance(context: Context): Analytics {
            // Locking on the class means the first caller's context builds the instance; contexts
            // passed later are ignored.
            synchronized(Analytics::class.java) {
                if (!::sInstance.isInitialized) {
                    sInstance = Analytics(context.applicationContext)
                }
            }
            return sInstance
        }
    }
}
