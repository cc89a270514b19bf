/*
 * Registers, as a Dagger module, an activity-scoped subcomponent that injects SplashActivity; its
 * nested Factory is the AndroidInjector.Factory that dagger.android calls with an activity
 * instance to build that subcomponent.
 */
package co.evrato.fancompanion.injection;

import co.evrato.fancompanion.ui.splash.SplashActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(subcomponents = ActivityModule_ContributeSplashActivity.SplashActivitySubcomponent.class
)
public abstract class ActivityModule_ContributeSplashActivity {
  @ActivityScope
  @Subcomponent
  public interface SplashActivitySubcomponent extends AndroidInjector<SplashActivity> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<SplashActivity> {}
  }
}
