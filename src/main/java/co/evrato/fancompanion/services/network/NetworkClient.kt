/*
 * Keeps one lazily built Retrofit instance with Gson conversion. The first baseUrl wins, and later
 * calls get the same instance whatever URL they pass.
 */
package co.evrato.fancompanion.services.network

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object NetworkClient {
  private var client: Retrofit? = null

  @Deprecated("DI should be used")
  fun getClient(baseUrl: String): Retrofit {
    if (client == null) {
      client =
          Retrofit.Builder()
              .baseUrl(baseUrl)
              .addConverterFactory(GsonConverterFactory.create())
              .build()
    }
    return client!!
  }
}
