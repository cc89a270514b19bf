/*
 * Registers Dagger Android injectors for SplashActivity and HomeActivity; each injector gets its
 * own ActivityScope for bindings scoped to that activity.
 */
package co.evrato.fancompanion.injection

import co.evrato.fancompanion.ui.HomeActivity
import co.evrato.fancompanion.ui.splash.SplashActivity
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class ActivityModule {

  @ActivityScope
  @ContributesAndroidInjector
  abstract fun contributeSplashActivity(): SplashActivity

  @ActivityScope
  @ContributesAndroidInjector
  abstract fun contributeHomeActivity(): HomeActivity

}
