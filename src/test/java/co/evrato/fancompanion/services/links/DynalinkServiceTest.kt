/*
 * Resolves short links through DynalinkService against the StandInServer and checks the app path
 * each one yields. The callback's result is turned into a string, so an unresolved link arrives as
 * the text null, which the last assertion compares with.
 */
package co.evrato.fancompanion.services.links

import android.content.Intent
import android.net.Uri
import co.evrato.standin.StandInServer
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A short link that opens the app is resolved to the app path it stands for. */
@RunWith(RobolectricTestRunner::class)
class DynalinkServiceTest {

    /**
     * Hands the link over as an ACTION_VIEW intent and waits up to 20 seconds; the !! fails the
     * test on a timeout.
     */
    private fun resolve(service: DynalinkService, link: String): String {
        val answer = LinkedBlockingQueue<String>()
        service.resolveShortLink(Intent(Intent.ACTION_VIEW, Uri.parse(link))) { answer.add(it.toString()) }
        return answer.poll(20, TimeUnit.SECONDS)!!
    }

    @Test
    fun shortLinksResolveToTheirAppPathAndUnknownOnesToNothing() {
        StandInServer.shared()
        val service = DynalinkService()
        val path = Uri.parse(resolve(service, "https://companion.example/finalists"))
        // The resolved path carries the element and the project as query parameters.
        assertEquals("/latest", path.path)
        assertEquals("5d1e0c3b-8a2f-4b6d-9e7c-1a2b3c4d5e01", path.getQueryParameter("elementId"))
        assertEquals("3f1c2a9e-6b7d-4c1e-9a52-1d2e3f4a5b6c", path.getQueryParameter("projectId"))
        assertEquals("null", resolve(service, "https://companion.example/unknown"))
    }
}
