/*
 * Supplies TopicsSubscriptionManager by passing a TopicsStorageRepository and an FcmSNSManager,
 * each drawn from its provider, to CoreModule.provideTopicsSubscriptionManager. FcmSNSManager is
 * the type CoreModule_ProvideSNSManagerFactory builds, and this manager is in turn an input of the
 * TimeZonesHelper and TopicsHelper factories, so it sits in the middle of that chain. get() caches
 * nothing; each call builds through the module.
 */
package co.evrato.fancompanion.injection.core;

import co.evrato.fancompanion.services.fcm.FcmSNSManager;
import co.evrato.fancompanion.ui.topics.TopicsSubscriptionManager;
import co.evrato.fancompanion.util.data.TopicsStorageRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class CoreModule_ProvideTopicsSubscriptionManagerFactory implements Factory<TopicsSubscriptionManager> {
  public final CoreModule module;

  public final Provider<TopicsStorageRepository> topicsStorageRepositoryProvider;

  /**
   * When backed by the SNS manager factory, calling get() on this provider itself builds an
   * FcmSNSManager from its two repositories.
   */
  public final Provider<FcmSNSManager> fcmSNSManagerProvider;

  public CoreModule_ProvideTopicsSubscriptionManagerFactory(CoreModule module,
      Provider<TopicsStorageRepository> topicsStorageRepositoryProvider,
      Provider<FcmSNSManager> fcmSNSManagerProvider) {
    this.module = module;
    this.topicsStorageRepositoryProvider = topicsStorageRepositoryProvider;
    this.fcmSNSManagerProvider = fcmSNSManagerProvider;
  }

  @Override
  public TopicsSubscriptionManager get() {
    return provideTopicsSubscriptionManager(module, topicsStorageRepositoryProvider.get(), fcmSNSManagerProvider.get());
  }

  public static CoreModule_ProvideTopicsSubscriptionManagerFactory create(CoreModule module,
      Provider<TopicsStorageRepository> topicsStorageRepositoryProvider,
      Provider<FcmSNSManager> fcmSNSManagerProvider) {
    return new CoreModule_ProvideTopicsSubscriptionManagerFactory(module, topicsStorageRepositoryProvider, fcmSNSManagerProvider);
  }

  public static TopicsSubscriptionManager provideTopicsSubscriptionManager(CoreModule instance,
      TopicsStorageRepository topicsStorageRepository, FcmSNSManager fcmSNSManager) {
    // Rejects a null manager with a NullPointerException, so neither helper receives one from this
    // factory.
    return Preconditions.checkNotNullFromProvides(instance.provideTopicsSubscriptionManager(topicsStorageRepository, fcmSNSManager));
  }
}
