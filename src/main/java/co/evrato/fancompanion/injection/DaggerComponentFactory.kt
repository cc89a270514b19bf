/*
 * Builds the two Dagger components on first request and caches them, so repeated calls return the
 * same graphs. The app component is always built from the cached core component and therefore
 * shares its singletons.
 */
package co.evrato.fancompanion.injection

import co.evrato.fancompanion.RMApplication
import co.evrato.fancompanion.injection.core.CoreComponent
import co.evrato.fancompanion.injection.core.CoreComponentProvider
import co.evrato.fancompanion.injection.core.DaggerCoreComponent

class DaggerComponentFactory(
  private val app: RMApplication
) : CoreComponentProvider {
  private var appComponent: AppComponent? = null
  private var coreComponent: CoreComponent? = null

  fun provideAppComponent(): AppComponent {
    if (appComponent == null) {
      appComponent = DaggerAppComponent.builder()
        .coreComponent(provideCoreComponent())
        .build()
    }

    // Non-null here: the field was set just above or on an earlier call, and nothing in this class
    // clears it.
    return appComponent!!
  }

  override fun provideCoreComponent(): CoreComponent {
    if (coreComponent == null) {
      coreComponent = DaggerCoreComponent.builder()
        .application(app)
        .build()
    }

    return coreComponent!!
  }
}
