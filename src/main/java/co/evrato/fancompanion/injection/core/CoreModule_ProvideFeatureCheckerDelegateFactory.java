/*
 * Supplies FeatureCheckerDelegate from CoreModule.provideFeatureCheckerDelegate, feeding it a
 * DataStorageRepository and the RMApplication fetched from providers. Its scope metadata names no
 * scope, unlike the Singleton-tagged CoreModule factories beside it, so the binding is unscoped
 * and a new delegate is built for each request. The static provideFeatureCheckerDelegate holds the
 * shared null check.
 */
package co.evrato.fancompanion.injection.core;

import co.evrato.fancompanion.RMApplication;
import co.evrato.fancompanion.util.FeatureCheckerDelegate;
import co.evrato.fancompanion.util.data.DataStorageRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
public final class CoreModule_ProvideFeatureCheckerDelegateFactory implements Factory<FeatureCheckerDelegate> {
  public final CoreModule module;

  public final Provider<DataStorageRepository> dataStorageRepositoryProvider;

  public final Provider<RMApplication> rmApplicationProvider;

  public CoreModule_ProvideFeatureCheckerDelegateFactory(CoreModule module,
      Provider<DataStorageRepository> dataStorageRepositoryProvider,
      Provider<RMApplication> rmApplicationProvider) {
    this.module = module;
    this.dataStorageRepositoryProvider = dataStorageRepositoryProvider;
    this.rmApplicationProvider = rmApplicationProvider;
  }

  @Override
  public FeatureCheckerDelegate get() {
    // Arguments are evaluated left to right: the repository provider runs before the application
    // provider, and both run on every call because nothing is cached.
    return provideFeatureCheckerDelegate(module, dataStorageRepositoryProvider.get(), rmApplicationProvider.get());
  }

  public static CoreModule_ProvideFeatureCheckerDelegateFactory create(CoreModule module,
      Provider<DataStorageRepository> dataStorageRepositoryProvider,
      Provider<RMApplication> rmApplicationProvider) {
    return new CoreModule_ProvideFeatureCheckerDelegateFactory(module, dataStorageRepositoryProvider, rmApplicationProvider);
  }

  public static FeatureCheckerDelegate provideFeatureCheckerDelegate(CoreModule instance,
      DataStorageRepository dataStorageRepository, RMApplication rmApplication) {
    // If the module returns null, checkNotNullFromProvides throws a NullPointerException instead
    // of returning it.
    return Preconditions.checkNotNullFromProvides(instance.provideFeatureCheckerDelegate(dataStorageRepository, rmApplication));
  }
}
