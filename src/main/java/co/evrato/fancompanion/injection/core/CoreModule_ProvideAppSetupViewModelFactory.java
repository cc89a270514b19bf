/*
 * Supplies AppSetupViewModel by calling the no-argument CoreModule.provideAppSetupViewModel on
 * every get(); nothing is cached here despite the Singleton scope tag. The AgeGateDelegate factory
 * takes this type as one of its inputs.
 */
package co.evrato.fancompanion.injection.core;

import co.evrato.fancompanion.ui.AppSetupViewModel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class CoreModule_ProvideAppSetupViewModelFactory implements Factory<AppSetupViewModel> {
  public final CoreModule module;

  public CoreModule_ProvideAppSetupViewModelFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public AppSetupViewModel get() {
    return provideAppSetupViewModel(module);
  }

  public static CoreModule_ProvideAppSetupViewModelFactory create(CoreModule module) {
    return new CoreModule_ProvideAppSetupViewModelFactory(module);
  }

  public static AppSetupViewModel provideAppSetupViewModel(CoreModule instance) {
    // Throws a NullPointerException if the module returns null, so a null view model never reaches
    // dependents by this route.
    return Preconditions.checkNotNullFromProvides(instance.provideAppSetupViewModel());
  }
}
