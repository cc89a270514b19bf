/*
 * Supplies FcmSNSManager by calling CoreModule.provideSNSManager with a settings repository and an
 * FCM SNS storage repository taken from their providers. The result is an input of
 * CoreModule_ProvideTopicsSubscriptionManagerFactory, so whenever this factory feeds that one,
 * both repository lookups happen before the manager is built. Each get() rebuilds through the
 * module; the Singleton tag causes no caching here.
 */
package co.evrato.fancompanion.injection.core;

import co.evrato.fancompanion.services.fcm.FcmSNSManager;
import co.evrato.fancompanion.util.data.FcmSNSStorageRepository;
import co.evrato.fancompanion.util.data.SettingsStorageRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class CoreModule_ProvideSNSManagerFactory implements Factory<FcmSNSManager> {
  public final CoreModule module;

  public final Provider<SettingsStorageRepository> settingsStorageRepositoryProvider;

  public final Provider<FcmSNSStorageRepository> fcmSNSStorageRepositoryProvider;

  public CoreModule_ProvideSNSManagerFactory(CoreModule module,
      Provider<SettingsStorageRepository> settingsStorageRepositoryProvider,
      Provider<FcmSNSStorageRepository> fcmSNSStorageRepositoryProvider) {
    this.module = module;
    this.settingsStorageRepositoryProvider = settingsStorageRepositoryProvider;
    this.fcmSNSStorageRepositoryProvider = fcmSNSStorageRepositoryProvider;
  }

  @Override
  public FcmSNSManager get() {
    // The settings repository is obtained before the FCM SNS storage repository because Java
    // evaluates arguments left to right.
    return provideSNSManager(module, settingsStorageRepositoryProvider.get(), fcmSNSStorageRepositoryProvider.get());
  }

  public static CoreModule_ProvideSNSManagerFactory create(CoreModule module,
      Provider<SettingsStorageRepository> settingsStorageRepositoryProvider,
      Provider<FcmSNSStorageRepository> fcmSNSStorageRepositoryProvider) {
    return new CoreModule_ProvideSNSManagerFactory(module, settingsStorageRepositoryProvider, fcmSNSStorageRepositoryProvider);
  }

  public static FcmSNSManager provideSNSManager(CoreModule instance,
      SettingsStorageRepository settingsStorageRepository,
      FcmSNSStorageRepository fcmSNSStorageRepository) {
    // A null from the module becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideSNSManager(settingsStorageRepository, fcmSNSStorageRepository));
  }
}
