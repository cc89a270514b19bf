/*
 * Adapts the LViS singleton to the app's Project interface. init sets host and project, then loads
 * settings. Only on success are the WSS and reload flags applied before success is reported; on
 * failure the reason is forwarded and the flags are left unchanged. The remaining members read
 * straight through to the LViS or Enmasse singletons.
 */
package co.evrato.fancompanion.lvis

import co.evrato.fancompanion.core.Project
import co.evrato.fancompanion.core.ProjectCallback

import com.google.firebase.crashlytics.FirebaseCrashlytics

import uk.co.evrato.enmasse.core.Enmasse
import uk.co.evrato.enmasse.util.ResultCallback
import uk.co.evrato.lvis.core.LViS

class LViSProject : Project {

    override fun init(
        host: String,
        projectId: String,
        useWSS: Boolean,
        reload: Boolean,
        callback: ProjectCallback
    ) {

        LViS.getInstance().setProject(host, projectId)
        LViS.getInstance().loadSettings(object : ResultCallback {
            override fun onSuccess(result: Any) {
                LViS.getInstance().setWssSupport(useWSS)
                LViS.getInstance().setReloadEventsHistorySupport(reload)
                callback.onSuccess(result)
            }

            override fun onFailure(reason: String) {
                callback.onFailure(reason)
            }
        })
    }

    override fun setReload(reload: Boolean) {
        LViS.getInstance().setReloadEventsHistorySupport(reload)
    }

    override fun setWSS(useWss: Boolean) {
        LViS.getInstance().setWssSupport(useWss)
    }

    override val id: String
        get() = LViS.getInstance().projectUuid

    override val sessionId: String
        get() = Enmasse.getInstance().sessionId

    override val serverTime: Long
        get() = LViS.getInstance().serverTime

    override val trackerBaseUrl: String
        get() = try {
            // Returns the data string of the first content-tracker asset entry. A missing key,
            // empty array or wrong type is caught, recorded, and turned into an empty string.
            LViS.getInstance().assets.getAsJsonArray("content-tracker")[0].asJsonObject["data"].asString
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            e.printStackTrace()
            ""
        }
}
