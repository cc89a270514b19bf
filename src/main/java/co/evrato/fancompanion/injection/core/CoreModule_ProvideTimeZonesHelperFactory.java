/*
 * Supplies TimeZonesHelper from CoreModule.provideTimeZonesHelper, which needs three inputs: the
 * settings repository, the topics subscription manager and the timezone repository. get() pulls
 * each from its provider in that order and passes them through the static provideTimeZonesHelper,
 * which rejects a null result. Since TopicsSubscriptionManager in turn depends on FcmSNSManager,
 * one call here can fan out through several other factories when those providers are backed by
 * them.
 */
package co.evrato.fancompanion.injection.core;

import co.evrato.fancompanion.ui.topics.TimeZonesHelper;
import co.evrato.fancompanion.ui.topics.TopicsSubscriptionManager;
import co.evrato.fancompanion.util.data.SettingsStorageRepository;
import co.evrato.fancompanion.util.data.TimezoneStorageRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class CoreModule_ProvideTimeZonesHelperFactory implements Factory<TimeZonesHelper> {
  public final CoreModule module;

  public final Provider<SettingsStorageRepository> settingsStorageRepositoryProvider;

  public final Provider<TopicsSubscriptionManager> topicsSubscriptionManagerProvider;

  /**
   * Third of the providers and read last in get(); the order of these fields matches the parameter
   * order of the module method.
   */
  public final Provider<TimezoneStorageRepository> timezoneStorageRepositoryProvider;

  public CoreModule_ProvideTimeZonesHelperFactory(CoreModule module,
      Provider<SettingsStorageRepository> settingsStorageRepositoryProvider,
      Provider<TopicsSubscriptionManager> topicsSubscriptionManagerProvider,
      Provider<TimezoneStorageRepository> timezoneStorageRepositoryProvider) {
    this.module = module;
    this.settingsStorageRepositoryProvider = settingsStorageRepositoryProvider;
    this.topicsSubscriptionManagerProvider = topicsSubscriptionManagerProvider;
    this.timezoneStorageRepositoryProvider = timezoneStorageRepositoryProvider;
  }

  @Override
  public TimeZonesHelper get() {
    // Order example: settings provider, then the TopicsSubscriptionManager provider, then the
    // timezone provider; if the second throws, the timezone repository is never requested and no
    // helper is built.
    return provideTimeZonesHelper(module, settingsStorageRepositoryProvider.get(), topicsSubscriptionManagerProvider.get(), timezoneStorageRepositoryProvider.get());
  }

  public static CoreModule_ProvideTimeZonesHelperFactory create(CoreModule module,
      Provider<SettingsStorageRepository> settingsStorageRepositoryProvider,
      Provider<TopicsSubscriptionManager> topicsSubscriptionManagerProvider,
      Provider<TimezoneStorageRepository> timezoneStorageRepositoryProvider) {
    return new CoreModule_ProvideTimeZonesHelperFactory(module, settingsStorageRepositoryProvider, topicsSubscriptionManagerProvider, timezoneStorageRepositoryProvider);
  }

  public static TimeZonesHelper provideTimeZonesHelper(CoreModule instance,
      SettingsStorageRepository settingsStorageRepository,
      TopicsSubscriptionManager topicsSubscriptionManager,
      TimezoneStorageRepository timezoneStorageRepository) {
    return Preconditions.checkNotNullFromProvides(instance.provideTimeZonesHelper(settingsStorageRepository, topicsSubscriptionManager, timezoneStorageRepository));
  }
}
