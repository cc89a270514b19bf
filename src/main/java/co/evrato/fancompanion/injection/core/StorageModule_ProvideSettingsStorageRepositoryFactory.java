/*
 * Builds a SettingsStorageRepository for dependency injection by passing the application instance
 * to StorageModule. A caller gets the factory through create. Each get() then takes the
 * application from its provider and passes it, with the module, to the static
 * provideSettingsStorageRepository. Nothing is cached here, because every get() runs the module
 * method again. The singleton scope is declared only as metadata.
 */
package co.evrato.fancompanion.injection.core;

import co.evrato.fancompanion.RMApplication;
import co.evrato.fancompanion.util.data.SettingsStorageRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class StorageModule_ProvideSettingsStorageRepositoryFactory implements Factory<SettingsStorageRepository> {
  public final StorageModule module;

  public final Provider<RMApplication> applicationProvider;

  public StorageModule_ProvideSettingsStorageRepositoryFactory(StorageModule module,
      Provider<RMApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SettingsStorageRepository get() {
    // The application is resolved when get() is called, not in the constructor, so building the
    // factory does not need the application yet.
    return provideSettingsStorageRepository(module, applicationProvider.get());
  }

  public static StorageModule_ProvideSettingsStorageRepositoryFactory create(StorageModule module,
      Provider<RMApplication> applicationProvider) {
    return new StorageModule_ProvideSettingsStorageRepositoryFactory(module, applicationProvider);
  }

  public static SettingsStorageRepository provideSettingsStorageRepository(StorageModule instance,
      RMApplication application) {
    // If the module method returns null, checkNotNullFromProvides throws NullPointerException, so
    // get() never hands out null.
    return Preconditions.checkNotNullFromProvides(instance.provideSettingsStorageRepository(application));
  }
}
