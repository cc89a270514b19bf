/*
 * Supplies the FcmSNSStorageRepository by resolving the application and passing it to
 * StorageModule's provideFcmSNSStorageRepository. The component caches the result, so the SNS
 * manager and getFcmSNSStorageRepository share one repository. The factory itself caches nothing;
 * each get() resolves the application and calls the module again.
 */
package co.evrato.fancompanion.injection.core;

import co.evrato.fancompanion.RMApplication;
import co.evrato.fancompanion.util.data.FcmSNSStorageRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class StorageModule_ProvideFcmSNSStorageRepositoryFactory
    implements Factory<FcmSNSStorageRepository> {
  public final StorageModule module;

  public final Provider<RMApplication> applicationProvider;

  public StorageModule_ProvideFcmSNSStorageRepositoryFactory(
      StorageModule module, Provider<RMApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FcmSNSStorageRepository get() {
    // The application is resolved at call time; with InstanceFactory it is the same object on
    // every call.
    return provideFcmSNSStorageRepository(module, applicationProvider.get());
  }

  public static StorageModule_ProvideFcmSNSStorageRepositoryFactory create(
      StorageModule module, Provider<RMApplication> applicationProvider) {
    return new StorageModule_ProvideFcmSNSStorageRepositoryFactory(module, applicationProvider);
  }

  /**
   * Throws NullPointerException if the module returns null, so the SNS manager is never built on a
   * null repository.
   */
  public static FcmSNSStorageRepository provideFcmSNSStorageRepository(
      StorageModule instance, RMApplication application) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideFcmSNSStorageRepository(application));
  }
}
