/*
 * Produces a TopicsStorageRepository from StorageModule and the application instance. create and
 * the constructor only keep references. get() does all the work: it resolves the application
 * provider and then calls provideTopicsStorageRepository through the static helper. The helper
 * rejects a null repository. No instance is stored, so repeated get() calls reach the module
 * method each time, and the singleton scope appears only as metadata.
 */
package co.evrato.fancompanion.injection.core;

import co.evrato.fancompanion.RMApplication;
import co.evrato.fancompanion.util.data.TopicsStorageRepository;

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
public final class StorageModule_ProvideTopicsStorageRepositoryFactory implements Factory<TopicsStorageRepository> {
  public final StorageModule module;

  public final Provider<RMApplication> applicationProvider;

  public StorageModule_ProvideTopicsStorageRepositoryFactory(StorageModule module,
      Provider<RMApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public TopicsStorageRepository get() {
    // The module is fixed at construction, but the application comes fresh from its provider on
    // each call.
    return provideTopicsStorageRepository(module, applicationProvider.get());
  }

  public static StorageModule_ProvideTopicsStorageRepositoryFactory create(StorageModule module,
      Provider<RMApplication> applicationProvider) {
    return new StorageModule_ProvideTopicsStorageRepositoryFactory(module, applicationProvider);
  }

  public static TopicsStorageRepository provideTopicsStorageRepository(StorageModule instance,
      RMApplication application) {
    // checkNotNullFromProvides turns a null from the module into a NullPointerException at this
    // point, rather than at a later use.
    return Preconditions.checkNotNullFromProvides(instance.provideTopicsStorageRepository(application));
  }
}
