/*
 * Supplies a TimezoneStorageRepository by calling StorageModule's provideTimezoneStorageRepository
 * with the application instance. The constructor or create only stores the module and the
 * application provider. get() resolves the provider and sends both values through the static
 * helper, which checks the result for null. Each get() runs the module method again. The singleton
 * annotation is only metadata, so this class itself keeps no instance.
 */
package co.evrato.fancompanion.injection.core;

import co.evrato.fancompanion.RMApplication;
import co.evrato.fancompanion.util.data.TimezoneStorageRepository;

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
public final class StorageModule_ProvideTimezoneStorageRepositoryFactory implements Factory<TimezoneStorageRepository> {
  public final StorageModule module;

  public final Provider<RMApplication> applicationProvider;

  public StorageModule_ProvideTimezoneStorageRepositoryFactory(StorageModule module,
      Provider<RMApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public TimezoneStorageRepository get() {
    // The application provider is read on every call, so two get() calls resolve it twice and also
    // build two repositories.
    return provideTimezoneStorageRepository(module, applicationProvider.get());
  }

  public static StorageModule_ProvideTimezoneStorageRepositoryFactory create(StorageModule module,
      Provider<RMApplication> applicationProvider) {
    return new StorageModule_ProvideTimezoneStorageRepositoryFactory(module, applicationProvider);
  }

  public static TimezoneStorageRepository provideTimezoneStorageRepository(StorageModule instance,
      RMApplication application) {
    // The static form lets callers that already hold a module and an application skip the
    // provider. A null result still throws here.
    return Preconditions.checkNotNullFromProvides(instance.provideTimezoneStorageRepository(application));
  }
}
