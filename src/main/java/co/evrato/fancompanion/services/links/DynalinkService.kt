/*
 * Resolves the short link in an Intent's data by calling DynalinksApi, and keeps each successful
 * result in a per-instance map guarded by its own lock. Lookups run in the injected scope, so the
 * callback runs on that scope's threads, and it gets null for missing data or a failed request.
 */
package co.evrato.fancompanion.services.links

import android.content.Intent
import android.net.Uri
import co.evrato.mercury.MLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DynalinkService(
    private val api: DynalinksApi = DynalinksApi(),
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Default),
) {
    private val shortLinkCache: HashMap<String, Uri> = hashMapOf()

    fun resolveShortLink(
        intent: Intent,
        callback: (Uri?) -> (Unit)
    ) {
        // Missing data or a cache hit invokes the callback synchronously on the caller's thread;
        // only a cache miss launches a coroutine.
        val shortLink = intent.dataString ?: return callback(null)
        val cachedLink = synchronized(shortLinkCache) { shortLinkCache[shortLink] }
        if (cachedLink != null) return callback(cachedLink)

        scope.launch {
            try {
                val longLink = Uri.parse(
                    api.getLongLink(shortLink)
                )
                synchronized(shortLinkCache) { shortLinkCache[shortLink] = longLink }

                callback(longLink)
            } catch(e: Exception) {
                MLog.d("DynamicLinksHelper", e.toString())
                callback(null)
            }
        }
    }
}
