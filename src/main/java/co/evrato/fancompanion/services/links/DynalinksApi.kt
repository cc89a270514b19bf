/*
 * Resolves a short link by POSTing it as JSON to a remote resolve endpoint and returning the path
 * found in the JSON reply. getLongLink builds the request body, opens the connection on the
 * injected dispatcher, writes the body, then checks the status and parses the reply, throwing on
 * any failure.
 */
package co.evrato.fancompanion.services.links

import com.google.gson.JsonParser
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class DynalinksApi(
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    companion object {}

    suspend fun getLongLink(
        shortLink: String
    ) : String {
        val endpoint = URL("https://dynalinks.app/api/v1/short_links/resolve")

        val requestBody = JSONObject()
        requestBody.put("url", shortLink)

        val urlConnection = withContext(dispatcher) {
            (endpoint.openConnection() as HttpURLConnection)
        }

        with(urlConnection) {
            requestMethod = "POST"

            // The connect timeout and the read timeout are each 3000 ms.
            connectTimeout = 3000
            readTimeout = 3000
            doInput = true
            doOutput = true

            setRequestProperty("Accept", "application/json")
            setRequestProperty("Content-Type", "application/json")

            OutputStreamWriter(outputStream).let {
                it.write(requestBody.toString())
                it.flush()
            }

            try {
                // A non-200 status and a missing "path" field both become exceptions, which
                // DynalinkService turns into a null callback.
                if (responseCode != HttpURLConnection.HTTP_OK) {
                    throw Exception(responseMessage)
                }

                val body = inputStream.bufferedReader().use { it.readText() }
                val json = JsonParser.parseString(body).asJsonObject
                val path = json.get("path")?.asString
                    ?: throw Exception("Unable to resolve link for $shortLink")

                // A slash is always prepended, so a reply of {"path":"event/42"} returns
                // "/event/42".
                return "/$path"
            } finally {
                urlConnection.disconnect()
            }
        }
    }
}
