/*
 * Supplies an AndroidResourceManager by resolving the application from its provider and passing it
 * to StorageModule's provideAndroidResourceManager. In the component this binding is cached and
 * then used as the first input of the DataStorageRepository binding. The factory itself caches
 * nothing; each get() resolves the application and calls the module again.
 */
package co.evrato.fancompanion.injection.core;

import co.evrato.fancompanion.RMApplication;
import co.evrato.fancompanion.util.AndroidResourceManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class StorageModule_ProvideAndroidResourceManagerFactory
    implements Factory<AndroidResourceManager> {
  public final StorageModule module;

  public final Provider<RMApplication> applicationProvider;

  public StorageModule_ProvideAndroidResourceManagerFactory(
      StorageModule module, Provider<RMApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AndroidResourceManager get() {
    // The application is resolved on each call; with the component's InstanceFactory this always
    // yields the same application object.
    return provideAndroidResourceManager(module, applicationProvider.get());
  }

  public static StorageModule_ProvideAndroidResourceManagerFactory create(
      StorageModule module, Provider<RMApplication> applicationProvider) {
    return new StorageModule_ProvideAndroidResourceManagerFactory(module, applicationProvider);
  }

  /**
   * Static path usable without a factory instance; throws NullPointerException if the module
   * returns null, so the data repository never receives a null manager.
   */
  public static AndroidResourceManager provideAndroidResourceManager(
      StorageModule instance, RMApplication application) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideAndroidResourceManager(application));
  }
}
