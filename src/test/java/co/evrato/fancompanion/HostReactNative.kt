package co.evrato.fancompanion

import android.content.Context
import android.os.Bundle
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactRootView
import com.facebook.react.bridge.JavaScriptModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableNativeArray
import com.facebook.react.bridge.ReadableNativeMap
import com.facebook.react.bridge.ReadableType
import com.facebook.react.bridge.WritableNativeArray
import com.facebook.react.bridge.WritableNativeMap
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowContextWrapper
import org.robolectric.shadows.ShadowViewGroup
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The host's part for React Native (Robolectric's device can't run it): on a phone, React Native's
 * native runtime runs the screens' JS bundle, another program that is not in this repository.
 * Here no native library loads and no JS runs; the Java side of React Native runs as it is, with
 * these few parts of the host played instead. Registered for the app's tests in
 * robolectric.properties. A test plays the JS by calling the app's native modules
 * (`RMApplication.reactBridge`) with the arguments that the JS sends (`Arguments.makeNativeMap`),
 * and reads what the JS would receive in [HostReactNative.emitted].
 */
object HostReactNative {
    /** `RCTDeviceEventEmitter.emit(event, data)` calls, in the order sent: what the JS receives. */
    @JvmField
    val emitted: MutableList<Pair<String, Any?>> = CopyOnWriteArrayList()
}

/** No native library to load: the runtime that they hold is played by the parts below. */
@Implements(className = "com.facebook.soloader.SoLoader", isInAndroidSdk = false)
class HostSoLoader {
    companion object {
        @JvmStatic
        @Implementation
        fun init(context: Context, nativeExopackage: Boolean) {}

        @JvmStatic
        @Implementation
        fun loadLibrary(shortName: String, loadFlags: Int): Boolean = true
    }
}

/**
 * The instance makes its context at once, with no JS engine: a `ReactApplicationContext` on the
 * manager's activity, whose native modules are made from the app's packages as on a phone.
 */
@Implements(ReactInstanceManager::class, isInAndroidSdk = false)
class HostReactInstance {
    @RealObject
    private lateinit var manager: ReactInstanceManager

    @Implementation
    fun createReactContextInBackground() {
        if (manager.hasStartedCreatingInitialContext()) return
        ReflectionHelpers.setField(manager, "mHasStartedCreatingInitialContext", true)
        val context = ReactApplicationContext(ReflectionHelpers.getField<Context>(manager, "mApplicationContext"))
        ReflectionHelpers.callInstanceMethod<Any>(manager, "processPackages",
            ClassParameter.from(ReactApplicationContext::class.java, context),
            ClassParameter.from(List::class.java, manager.packages),
            ClassParameter.from(Boolean::class.javaPrimitiveType, false))
        ReflectionHelpers.setField(manager, "mCurrentReactContext", context)
        ReflectionHelpers.callInstanceMethod<Any>(manager, "moveReactContextToCurrentLifecycleState")
    }
}

/** What the native side sends to the JS is kept in [HostReactNative.emitted]. */
@Implements(className = "com.facebook.react.bridge.ReactContext", isInAndroidSdk = false)
class HostReactContext : ShadowContextWrapper() {
    @Implementation
    fun <T : JavaScriptModule> getJSModule(jsInterface: Class<T>): T =
        jsInterface.cast(Proxy.newProxyInstance(jsInterface.classLoader, arrayOf(jsInterface)) { _, method, args ->
            if (method.name == "emit") HostReactNative.emitted += args[0] as String to args.getOrNull(1)
            null
        })
}

/** The root view mounts no JS: it keeps the component and the launch options it was given. */
@Implements(ReactRootView::class, isInAndroidSdk = false)
class HostReactRootView : ShadowViewGroup() {
    @RealObject
    private lateinit var root: ReactRootView

    @Implementation
    fun startReactApplication(manager: ReactInstanceManager, moduleName: String, initialProperties: Bundle?, initialUITemplate: String?) {
        ReflectionHelpers.setField(root, "mJSModuleName", moduleName)
        ReflectionHelpers.setField(root, "mAppProperties", initialProperties)
        manager.createReactContextInBackground()
    }
}

/** The JS's values that cross the bridge, held in Java (on a phone, in C++). */
@Implements(ReadableNativeMap::class, isInAndroidSdk = false)
open class HostNativeMap {
    val values = LinkedHashMap<String, Any?>()

    @Implementation
    protected fun importKeys(): Array<String> = values.keys.toTypedArray()

    @Implementation
    protected fun importValues(): Array<Any?> = values.values.toTypedArray()

    @Implementation
    protected fun importTypes(): Array<Any?> = values.values.map(::typeOf).toTypedArray()
}

@Implements(WritableNativeMap::class, isInAndroidSdk = false)
class HostWritableNativeMap : HostNativeMap() {
    @Implementation fun putBoolean(key: String, value: Boolean) { values[key] = value }
    @Implementation fun putDouble(key: String, value: Double) { values[key] = value }
    @Implementation fun putInt(key: String, value: Int) { values[key] = value.toDouble() }
    @Implementation fun putNull(key: String) { values[key] = null }
    @Implementation fun putString(key: String, value: String?) { values[key] = value }
    @Implementation protected fun putNativeMap(key: String, value: ReadableNativeMap?) { values[key] = value }
    @Implementation protected fun putNativeArray(key: String, value: ReadableNativeArray?) { values[key] = value }
}

@Implements(ReadableNativeArray::class, isInAndroidSdk = false)
open class HostNativeArray {
    val values = ArrayList<Any?>()

    @Implementation
    protected fun importArray(): Array<Any?> = values.toTypedArray()

    @Implementation
    protected fun importTypeArray(): Array<Any?> = values.map(::typeOf).toTypedArray()
}

@Implements(WritableNativeArray::class, isInAndroidSdk = false)
class HostWritableNativeArray : HostNativeArray() {
    @Implementation fun pushNull() { values += null }
    @Implementation fun pushBoolean(value: Boolean) { values += value }
    @Implementation fun pushDouble(value: Double) { values += value }
    @Implementation fun pushInt(value: Int) { values += value.toDouble() }
    @Implementation fun pushString(value: String?) { values += value }
    @Implementation protected fun pushNativeArray(value: ReadableNativeArray?) { values += value }
    @Implementation protected fun pushNativeMap(value: ReadableNativeMap?) { values += value }
}

private fun typeOf(value: Any?): ReadableType = when (value) {
    null -> ReadableType.Null
    is Boolean -> ReadableType.Boolean
    is Number -> ReadableType.Number
    is String -> ReadableType.String
    is ReadableNativeMap -> ReadableType.Map
    else -> ReadableType.Array
}
