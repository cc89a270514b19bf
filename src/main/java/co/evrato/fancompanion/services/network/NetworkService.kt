/*
 * Retrofit endpoint that sends analytics JSON by PUT to v1/track, relative to the base URL.
 */
package co.evrato.fancompanion.services.network

import com.google.gson.JsonObject

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.PUT

interface NetworkService {

  @PUT("v1/track")
  fun trackAnalytics(@Body params: JsonObject?): Call<JsonObject>
}
