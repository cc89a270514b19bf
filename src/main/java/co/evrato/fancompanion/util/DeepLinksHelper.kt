/*
 * Pulls parts out of deep-link URLs with plain string searches and hands incoming intents to
 * DynalinkService for short-link resolution. getAppUri and getUrlParameter both cut their result
 * with extractUntilDelimiter, which stops at the next "&" or "?".
 */
package co.evrato.fancompanion.util

import android.content.Intent
import android.net.Uri
import co.evrato.fancompanion.services.links.DynalinkService

object DeepLinksHelper {
    const val TAG = "DeepLinksHelper"

    /**
     * An appUri parameter takes precedence. Otherwise the result runs from the first "/" after
     * any scheme up to "&" or "?". Example: "host/path?x=1" and "https://host/path?x=1" give "/path".
     */
    @JvmStatic
    fun getAppUri(url: String): String {
        if (url.contains("appUri")) {
            return getUrlParameter(url, "appUri")
        }

        // Searching from after "://" keeps the "//" of the scheme from being taken as the path
        // start.
        val start = url.indexOf("://").let { if (it >= 0) it + 3 else 0 }
        // With no slash after the scheme, the input is returned unchanged: "host" gives "host".
        return if (url.indexOf("/", start) >= 0) {
            val index: Int = url.indexOf("/", start)
            extractUntilDelimiter(index, url)
        } else url
    }

    private fun extractUntilDelimiter(startIndex: Int, uri: String): String {
        var endIndex: Int = startIndex

        // Also stops at the end of the string, so a value with no trailing delimiter runs to the
        // end.
        while (endIndex < uri.length && uri[endIndex] != '&' && uri[endIndex] != '?') {
            endIndex += 1
        }
        return uri.substring(startIndex, endIndex)
    }

    @JvmStatic
    fun getUrlParameter(url: String, query: String): String {
        if (!url.contains(query)) {
            return ""
        }

        // Skips the name and one more character, taken to be "="; the first match anywhere counts,
        // so "a?appUri=/x&b=1" gives "/x".
        val startIndex = url.indexOf(query) + query.length + 1

        return extractUntilDelimiter(startIndex, url)
    }

    @JvmStatic
    fun receiveDeepLink(intent: Intent, observer: (Uri?) -> Unit) {
        // The observer receives whatever Uri the service resolves, which may be null.
        DynalinkService().resolveShortLink(intent) { uri: Uri? ->
            observer(uri)
        }
    }
}
