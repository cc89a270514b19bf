/*
 * Supplies AgeGateDelegate by calling CoreModule.provideAgeGateDelegate with a
 * DataStorageRepository and an AppSetupViewModel, each drawn from its provider on every get(). The
 * scope metadata marks the binding Singleton, but get() itself keeps no cache, so every call
 * builds through the module again. The static provideAgeGateDelegate lets callers that already
 * hold the arguments skip the providers and still get the null check.
 */
package co.evrato.fancompanion.injection.core;

import co.evrato.fancompanion.ui.AppSetupViewModel;
import co.evrato.fancompanion.ui.agegate.AgeGateDelegate;
import co.evrato.fancompanion.util.data.DataStorageRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class CoreModule_ProvideAgeGateDelegateFactory implements Factory<AgeGateDelegate> {
  /**
   * Held as an instance, unlike ApplicationModule.INSTANCE, because provideAgeGateDelegate is an
   * instance method called on it.
   */
  public final CoreModule module;

  public final Provider<DataStorageRepository> dataStorageRepositoryProvider;

  public final Provider<AppSetupViewModel> appSetupViewModelProvider;

  public CoreModule_ProvideAgeGateDelegateFactory(CoreModule module,
      Provider<DataStorageRepository> dataStorageRepositoryProvider,
      Provider<AppSetupViewModel> appSetupViewModelProvider) {
    this.module = module;
    this.dataStorageRepositoryProvider = dataStorageRepositoryProvider;
    this.appSetupViewModelProvider = appSetupViewModelProvider;
  }

  @Override
  public AgeGateDelegate get() {
    // Java evaluates arguments left to right, so the repository provider is asked before the
    // AppSetupViewModel provider; if the first throws, the second is never called.
    return provideAgeGateDelegate(module, dataStorageRepositoryProvider.get(), appSetupViewModelProvider.get());
  }

  public static CoreModule_ProvideAgeGateDelegateFactory create(CoreModule module,
      Provider<DataStorageRepository> dataStorageRepositoryProvider,
      Provider<AppSetupViewModel> appSetupViewModelProvider) {
    return new CoreModule_ProvideAgeGateDelegateFactory(module, dataStorageRepositoryProvider, appSetupViewModelProvider);
  }

  public static AgeGateDelegate provideAgeGateDelegate(CoreModule instance,
      DataStorageRepository dataStorageRepository, AppSetupViewModel appSetupViewModel) {
    return Preconditions.checkNotNullFromProvides(instance.provideAgeGateDelegate(dataStorageRepository, appSetupViewModel));
  }
}
