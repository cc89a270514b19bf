/*
 * Builds the DataStorageRepository from two inputs, an AndroidResourceManager and an
 * AppSetupViewModel, each resolved from its own provider and passed to StorageModule's
 * provideDataStorageRepository. In the component both providers are cached, so the repository
 * receives the same view model that the age gate delegate and getAppSetupViewModel use. This
 * factory does no caching itself; the component's wrapper makes the repository a single instance
 * shared by the age gate delegate, getDataStorageRepository and getFeatureCheckerDelegate.
 */
package co.evrato.fancompanion.injection.core;

import co.evrato.fancompanion.ui.AppSetupViewModel;
import co.evrato.fancompanion.util.AndroidResourceManager;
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
public final class StorageModule_ProvideDataStorageRepositoryFactory
    implements Factory<DataStorageRepository> {
  public final StorageModule module;

  /**
   * Stored as a provider rather than a value, so the resource manager is built only when the
   * repository is first requested.
   */
  public final Provider<AndroidResourceManager> androidResourceManagerProvider;

  public final Provider<AppSetupViewModel> appSetupViewModelProvider;

  public StorageModule_ProvideDataStorageRepositoryFactory(
      StorageModule module,
      Provider<AndroidResourceManager> androidResourceManagerProvider,
      Provider<AppSetupViewModel> appSetupViewModelProvider) {
    this.module = module;
    this.androidResourceManagerProvider = androidResourceManagerProvider;
    this.appSetupViewModelProvider = appSetupViewModelProvider;
  }

  @Override
  public DataStorageRepository get() {
    // Resolves the resource manager first and then the view model, on every call; with the
    // component's cached providers each call returns that dependency's single instance.
    return provideDataStorageRepository(
        module, androidResourceManagerProvider.get(), appSetupViewModelProvider.get());
  }

  public static StorageModule_ProvideDataStorageRepositoryFactory create(
      StorageModule module,
      Provider<AndroidResourceManager> androidResourceManagerProvider,
      Provider<AppSetupViewModel> appSetupViewModelProvider) {
    return new StorageModule_ProvideDataStorageRepositoryFactory(
        module, androidResourceManagerProvider, appSetupViewModelProvider);
  }

  /**
   * Static path that getFeatureCheckerDelegate-style callers can use directly; throws
   * NullPointerException if the module returns null, so a null repository never reaches the
   * delegates that depend on it.
   */
  public static DataStorageRepository provideDataStorageRepository(
      StorageModule instance,
      AndroidResourceManager androidResourceManager,
      AppSetupViewModel model) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideDataStorageRepository(androidResourceManager, model));
  }
}
