/*
 * Sends analytics events to a configurable HTTP endpoint from a process-wide singleton. init
 * stores the base URL, and send turns an EvratoAnalyticsModel into a JSON body and queues it
 * through a Retrofit service built for that URL. Each outcome goes back through the caller's
 * ResultCallback and, on failure, into the Crashlytics log. init must run before send, because
 * baseUrl is lateinit and reading it earlier throws.
 */
package co.evrato.fancompanion.services.analytics.evrato

import co.evrato.fancompanion.services.analytics.AnalyticsConfig
import co.evrato.fancompanion.services.network.NetworkClient
import co.evrato.fancompanion.services.network.NetworkService
import co.evrato.mercury.MLog
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import uk.co.evrato.enmasse.util.ResultCallback

object EvratoAnalytics {
    val TAG: String = javaClass.simpleName
    private val debug = AnalyticsConfig.debug
    private lateinit var baseUrl: String

    fun init(baseUrl: String?) {
        // A null or empty URL fails here and leaves any earlier value in place.
        if (baseUrl.isNullOrEmpty()) throw EvratoAnalyticsException("Invalid base url. Base url must not be empty.")
        // Retrofit needs a base URL that ends in "/", so "api" is stored as "api/" and "api/" is
        // kept as it is.
        this.baseUrl = if (!baseUrl.endsWith("/")) {
            "$baseUrl/"
        } else {
            baseUrl
        }
    }

    internal fun send(params: EvratoAnalyticsModel, resultCallback: ResultCallback) {
        if (debug) MLog.d(TAG, "Evrato Analytics action send params: $params")
        try {
            if(baseUrl.isEmpty()) throw EvratoAnalyticsException("Not initialized. Init method should be called first.")
            if (debug) MLog.d(TAG, "Evrato Analytics base url: $baseUrl")
            NetworkClient.getClient(baseUrl)
                .create(NetworkService::class.java)
                .trackAnalytics(JsonParser.parseString(Gson().toJson(params)).asJsonObject).enqueue(object : Callback<JsonObject?> {
                    override fun onFailure(call: Call<JsonObject?>?, t: Throwable?) {
                        resultCallback.onFailure(t?.message)
                        FirebaseCrashlytics.getInstance().log("Failed to send Evrato Analytics action, error message: ${t?.message}")
                    }

                    // Any HTTP response counts as success, including non-2xx codes; only transport
                    // errors reach onFailure.
                    override fun onResponse(call: Call<JsonObject?>?, response: Response<JsonObject?>) {
                        if (debug) MLog.d(TAG, "Evrato Analytics action send, successful: ${response.isSuccessful}")
                        resultCallback.onSuccess(null)
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
            resultCallback.onFailure(e.message)
            FirebaseCrashlytics.getInstance().log("Failed to send Evrato Analytics action, error message: ${e.message}")
        }
    }
}
