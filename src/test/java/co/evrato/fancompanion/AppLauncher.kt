package co.evrato.fancompanion

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command (surefire's default includes don't match it, so it runs only when named):
 *   mvn -B -pl app -am test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false [-Dlink=https://...]
 * Starts the stand-in servers, launches the launcher activity (or the one a link is routed to),
 * runs until the app settles, and saves each screen reached under app/target/screens/. Where the
 * app waits for its user (a choice, a popup), it answers as a user would (AppRun.answer).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {
    @Test
    fun start() {
        val run = AppRun(File(System.getProperty("screens.dir", "target/screens")))
        run.launch(System.getProperty("link")?.takeIf { it.isNotEmpty() })
        for (i in 0 until 20) {
            run.settle()
            val top = run.current.javaClass.simpleName
            run.save(top)
            println("screen: $top ${run.texts()}")
            if (!run.answer()) break
        }
    }
}
