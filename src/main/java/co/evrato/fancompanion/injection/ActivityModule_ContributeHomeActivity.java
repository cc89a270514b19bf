/*
 * Registers, as a Dagger module, an activity-scoped subcomponent that injects HomeActivity; its
 * nested Factory is the AndroidInjector.Factory that dagger.android calls with an activity
 * instance to build that subcomponent.
 */
package co.evrato.fancompanion.injection;

import co.evrato.fancompanion.ui.HomeActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(subcomponents = ActivityModule_ContributeHomeActivity.HomeActivitySubcomponent.class
)
public abstract class ActivityModule_ContributeHomeActivity {
  @ActivityScope
  @Subcomponent
  public interface HomeActivitySubcomponent extends AndroidInjector<HomeActivity> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<HomeActivity> {}
  }
}
