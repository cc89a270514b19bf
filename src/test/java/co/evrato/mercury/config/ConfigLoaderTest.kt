/*
 * Checks remote config loading and the version check. Each load call hands a URL to
 * ConfigLoader.loadConfig and blocks on a future that the callback completes, so the asynchronous
 * loader reads like a plain return value. The loaded config is expected to be the same object that
 * ConfigLoader.getLoadedConfig() keeps, and its first project's host is expected to be
 * StandInServer.REALTIME_HOST.
 */
package co.evrato.mercury.config

import co.evrato.standin.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

/** The remote app config with its projects, and the update check. */
@RunWith(RobolectricTestRunner::class)
class ConfigLoaderTest {

    @Before
    fun setUp() {
        StandInServer.shared()
    }

    /** Loads as SplashViewModel does; the answer is the config, or the failure's cause. */
    private fun load(url: String): Any {
        // Typed Any because it completes with either a Config or the failure's cause string;
        // callers cast the one or stringify the other.
        val answer = CompletableFuture<Any>()
        ConfigLoader.loadConfig(url, object : ConfigLoader.Callback {
            override fun onConfigLoaded(config: Config) {
                answer.complete(config)
            }

            override fun onFailedToLoadConfig(cause: String) {
                answer.complete(cause)
            }
        })
        // Waits at most 20 seconds, so a callback that never fires ends in a TimeoutException
        // instead of a hung test.
        return answer.get(20, TimeUnit.SECONDS)
    }

    @Test
    fun theAppConfigLoadsWithItsProjects() {
        val config = load("https://config.example/fc/app/config-prod.json") as Config

        assertSame(config, ConfigLoader.getLoadedConfig())
        assertEquals(listOf("Evening Show", "Weekend Show"), config.lvis.projects.map { it.name })
        val first = config.lvis.projects[0]
        assertEquals("3f1c2a9e-6b7d-4c1e-9a52-1d2e3f4a5b6c", first.uuid)
        assertEquals(StandInServer.REALTIME_HOST, first.host)
    }

    @Test
    fun aConfigThatIsNotServedIsAFailure() {
        val cause = load("https://config.example/fc/app/config-missing.json")

        // The cause string is expected to carry the HTTP status; the assertion message prints the
        // whole cause when it does not.
        assertTrue(cause.toString(), cause.toString().contains("404"))
    }

    @Test
    fun theUpdateCheckAnswersUpToDateShouldOrMustUpdate() {
        // The three cases fit the order current, minimum, latest. Here 5.10.0 is up to date
        // against 5.9.1 only because components compare as numbers; as text, 5.10 sorts before
        // 5.9.
        assertEquals(UpdateChecker.UpdateStatus.UP_TO_DATE, UpdateChecker.checkForUpdate("5.10.0", "5.2", "5.9.1"))
        assertEquals(UpdateChecker.UpdateStatus.SHOULD_UPDATE, UpdateChecker.checkForUpdate("5.3.1", "5.2", "5.3.1.1"))
        // 5.1.9 is below the minimum 5.2, and that outranks a newer latest.
        assertEquals(UpdateChecker.UpdateStatus.MUST_UPDATE, UpdateChecker.checkForUpdate("5.1.9", "5.2", "5.3"))
    }
}
