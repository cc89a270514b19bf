package co.evrato.fancompanion

import co.evrato.fancompanion.coroutine.AppScope
import co.evrato.fancompanion.injection.AppComponent
import co.evrato.fancompanion.injection.DaggerComponentFactory
import co.evrato.fancompanion.injection.core.CoreComponent
import co.evrato.fancompanion.react.ReactBridge
import co.evrato.fancompanion.services.analytics.Analytics
import co.evrato.fancompanion.services.analytics.AnalyticsConfig
import co.evrato.fancompanion.ui.navigation.latest.utils.UIKitHelper
import co.evrato.fancompanion.util.RxUtil
import co.evrato.mercury.MLog
import co.evrato.mercury.tools.PrefsTools
import co.evrato.mercury.tools.SecureFileTools
import com.amazonaws.services.sns.AmazonSNSClient
import com.facebook.react.ReactApplication
import com.google.firebase.FirebaseApp
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.shell.MainReactPackage
import com.facebook.react.uimanager.ViewManager
import dagger.android.AndroidInjector
import dagger.android.DaggerApplication
import kotlinx.coroutines.CoroutineScope
import uk.co.evrato.lvis.core.LViS

/**
 * Sets up the libraries, the analytics and the Dagger graph before any screen starts. The React
 * Native host is built on its first request, so no native code loads at start.
 */
class RMApplication : DaggerApplication(), ReactApplication {

  companion object {
    const val TAG: String = "RMApplication"

    lateinit var INSTANCE: RMApplication

    @JvmField
    var isTablet: Boolean = false

    lateinit var sGlobalAnalyticsTracker: Analytics

    /**
     * The module that the React host created last; null until a React screen has started.
     */
    @JvmField
    var reactBridge: ReactBridge? = null

    /**
     * Built by the push registration once the settings carry AWS credentials.
     */
    @JvmField
    var sAmazonSNSClient: AmazonSNSClient? = null

    lateinit var uiKitHelper: UIKitHelper

    @JvmStatic
    fun isAgeGateFunctionalityEnabled(): Boolean =
      INSTANCE.resources.getBoolean(R.bool.theme_functionality_age_gate_supported_func)
  }

  private val componentFactory by lazy { DaggerComponentFactory(this) }

  val appComponent: AppComponent
    get() = componentFactory.provideAppComponent()

  val coreComponent: CoreComponent
    get() = componentFactory.provideCoreComponent()

  val applicationCoroutine: CoroutineScope = AppScope

  private val reactHost: ReactNativeHost by lazy {
    object : ReactNativeHost(this) {
      override fun getUseDeveloperSupport(): Boolean = BuildConfig.DEBUG

      override fun getPackages(): List<ReactPackage> = listOf(MainReactPackage(), bridgePackage)
    }
  }

  /**
   * Registers ReactBridge, the module that the JS of every React element calls.
   */
  private val bridgePackage = object : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
      listOf(ReactBridge(reactContext, coreComponent.audioDelegate, coreComponent.interstitialDialog)
        .also { reactBridge = it })

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> =
      emptyList()
  }

  override fun onCreate() {
    INSTANCE = this
    // Firebase's own start-up provider does this where library manifests are merged; the default
    // app is kept when it already stands.
    FirebaseApp.initializeApp(this)
    MLog.init(MLog.Builder().console())
    PrefsTools.setAppContext(this)
    SecureFileTools.setAppContext(this)
    LViS.getInstance().setCacheDir(cacheDir.absolutePath)
    isTablet = resources.getBoolean(R.bool.isTablet)
    AnalyticsConfig.init(
      BuildConfig.DEBUG,
      null,
      BuildConfig.EVRATO_ANALYTICS_BASE_URL,
      BuildConfig.VERSION_NAME,
      BuildConfig.BUILD_TYPE
    )
    sGlobalAnalyticsTracker = Analytics.getInstance(this)
    RxUtil.setupRxErrorHandler()
    // DaggerApplication injects this application through applicationInjector().
    super.onCreate()
  }

  override fun applicationInjector(): AndroidInjector<out DaggerApplication> = appComponent

  override fun getReactNativeHost(): ReactNativeHost = reactHost
}
