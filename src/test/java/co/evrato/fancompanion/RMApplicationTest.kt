package co.evrato.fancompanion

import androidx.test.core.app.ApplicationProvider
import co.evrato.fancompanion.react.ReactBridge
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.TurboReactPackage
import com.facebook.react.bridge.ReactApplicationContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RMApplicationTest {

    private val app = ApplicationProvider.getApplicationContext<RMApplication>()

    @Test
    fun startSetsUpTheAppItsAnalyticsAndItsGraph() {
        assertSame(app, RMApplication.INSTANCE)
        assertNotNull(RMApplication.sGlobalAnalyticsTracker)
        // DaggerApplication injected the application through the AppComponent.
        assertNotNull(app.androidInjector())
        // Screens injected at different times share the graph's singletons.
        assertSame(app.coreComponent.navigationManager, app.coreComponent.navigationManager)
    }

    @Test
    fun reactHostRegistersTheBridgeThatTheAppReads() {
        // The React host asks for its packages when it builds its instance; JS then finds the
        // module by its name.
        val getPackages = ReactNativeHost::class.java.getDeclaredMethod("getPackages").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        val packages = getPackages.invoke(app.reactNativeHost) as List<ReactPackage>
        // MainReactPackage's modules load lazily (a TurboReactPackage); the app's own are made here.
        val modules = packages.filterNot { it is TurboReactPackage }
            .flatMap { it.createNativeModules(ReactApplicationContext(app)) }

        val bridge = modules.filterIsInstance<ReactBridge>().single()
        assertEquals("ReactBridge", bridge.name)
        assertSame(bridge, RMApplication.reactBridge)
    }

    /** The module made here has no running JS: later tests in this process must not reach it. */
    @After
    fun forgetTheBridge() {
        RMApplication.reactBridge = null
    }
}
