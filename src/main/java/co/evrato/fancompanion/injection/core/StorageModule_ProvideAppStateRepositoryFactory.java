/*
 * Supplies the AppStateRepository by resolving the application and passing it to StorageModule's
 * provideAppStateRepository. The component caches the result and shares that single repository
 * with the vote manager and the topics helper. Without that caching, every get() here would call
 * the module again.
 */
package co.evrato.fancompanion.injection.core;

import co.evrato.fancompanion.RMApplication;
import co.evrato.fancompanion.core.AppStateRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class StorageModule_ProvideAppStateRepositoryFactory
    implements Factory<AppStateRepository> {
  public final StorageModule module;

  public final Provider<RMApplication> applicationProvider;

  public StorageModule_ProvideAppStateRepositoryFactory(
      StorageModule module, Provider<RMApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AppStateRepository get() {
    // The application is fetched only when a repository is requested, never when the factory is
    // created.
    return provideAppStateRepository(module, applicationProvider.get());
  }

  public static StorageModule_ProvideAppStateRepositoryFactory create(
      StorageModule module, Provider<RMApplication> applicationProvider) {
    return new StorageModule_ProvideAppStateRepositoryFactory(module, applicationProvider);
  }

  /**
   * Throws NullPointerException when the module returns null, so dependants never receive a null
   * repository.
   */
  public static AppStateRepository provideAppStateRepository(
      StorageModule instance, RMApplication application) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppStateRepository(application));
  }
}
