/*
 * Builds analytics events from device and session details and hands them to the EvratoAnalytics
 * singleton. trackEvent is the entry point. It checks a setting, gets the Firebase installation id
 * asynchronously, gathers project, session, OS, device and build values, and passes them to
 * prepareData to build the model. The model is then sent, and the result only shows up in debug
 * logging.
 */
package co.evrato.fancompanion.services.analytics.evrato

import android.os.Build
import co.evrato.fancompanion.lvis.AppSetup
import co.evrato.fancompanion.services.analytics.AnalyticsConfig
import co.evrato.mercury.MLog
import com.google.firebase.installations.FirebaseInstallations
import uk.co.evrato.enmasse.core.Enmasse
import uk.co.evrato.enmasse.util.ResultCallback
import uk.co.evrato.lvis.core.LViS

class EvratoAnalyticsTracker {

    val TAG = javaClass.simpleName
    private val debug = AnalyticsConfig.debug
    private val analytics = EvratoAnalytics

    /**
     * Each new tracker re-runs init on the shared singleton, and it throws
     * EvratoAnalyticsException when the configured base URL is null or empty.
     */
    init {
        analytics.init(AnalyticsConfig.evratoAnalyticsBaseUrl)
    }

    /**
     * Results are only logged when debug is on, so failed sends are otherwise silent here.
     */
    private val sendResultCallback = object : ResultCallback {
        override fun onFailure(reason: String?) {
            if(debug) MLog.d(
                TAG,
                "send onFailed | reason: $reason"
            )
        }

        override fun onSuccess(result: Any?) {
            if(debug) MLog.d(TAG, "send onSuccess")
        }
    }

    /**
     * Joins category and action with an underscore, so "video" and "play" become "video_play". A
     * value of null or 0 leaves eventp2 null, while 42 becomes "42".
     */
    fun prepareData(
        firebaseId: String,
        projectId: String?, enmasseId: String?,
        category: String,
        action: String,
        label: String?,
        value: Long?,
        osVersion: String,
        deviceName: String,
        deviceBrand: String,
        appVersion: String,
        environment: String
    ) : EvratoAnalyticsModel {
        val processedEventP2 = if (value == null || value == 0L) null else value.toString()
        return EvratoAnalyticsModel(
            userid = firebaseId,
            mic_projectid = projectId,
            mic_enmasseid = enmasseId,
            eventname = "${category}_$action",
            eventp1 = label,
            eventp2 = processedEventP2,
            osversion = osVersion,
            devicename = deviceName,
            devicebrand = deviceBrand,
            appversion = appVersion,
            environment = environment
        )
    }

    fun trackEvent(category: String, action: String, label: String?, value: Long?) {
        // Events are dropped entirely unless the analytics_evrato_toggle setting is true.
        if(AppSetup.getBoolean("analytics_evrato_toggle"))
            // The id lookup is asynchronous, so the event is built and sent later in this
            // listener. If the lookup fails, the event is lost without any callback.
            FirebaseInstallations.getInstance().id.addOnCompleteListener { task ->
                if (!task.isSuccessful) return@addOnCompleteListener
                val firebaseId = task.result.toString()
                // The project and session ids may be null and are passed on as they are.
                val projectId = LViS.getInstance().projectUuid
                val enmasseId = Enmasse.getInstance().sessionId
                val osVersion = Build.VERSION.RELEASE
                val deviceName = Build.MODEL
                val deviceBrand = Build.BRAND
                val appVersion = AnalyticsConfig.VERSION_NAME
                val environment = AnalyticsConfig.BUILD_TYPE
                val params = prepareData(firebaseId, projectId, enmasseId, category, action, label, value, osVersion, deviceName, deviceBrand, appVersion, environment)
                analytics.send(params, sendResultCallback)
            }
    }
}
