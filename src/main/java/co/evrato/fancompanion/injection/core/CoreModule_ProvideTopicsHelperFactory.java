/*
 * Supplies TopicsHelper by calling CoreModule.provideTopicsHelper with a TopicsSubscriptionManager
 * and an AppStateRepository from their providers. It shares the TopicsSubscriptionManager input
 * with the TimeZonesHelper factory; since this factory calls get() on that provider each time,
 * both helpers see one manager only when the provider returns the same object.
 */
package co.evrato.fancompanion.injection.core;

import co.evrato.fancompanion.core.AppStateRepository;
import co.evrato.fancompanion.ui.topics.TopicsHelper;
import co.evrato.fancompanion.ui.topics.TopicsSubscriptionManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class CoreModule_ProvideTopicsHelperFactory implements Factory<TopicsHelper> {
  public final CoreModule module;

  public final Provider<TopicsSubscriptionManager> topicsSubscriptionManagerProvider;

  public final Provider<AppStateRepository> appStateRepositoryProvider;

  public CoreModule_ProvideTopicsHelperFactory(CoreModule module,
      Provider<TopicsSubscriptionManager> topicsSubscriptionManagerProvider,
      Provider<AppStateRepository> appStateRepositoryProvider) {
    this.module = module;
    this.topicsSubscriptionManagerProvider = topicsSubscriptionManagerProvider;
    this.appStateRepositoryProvider = appStateRepositoryProvider;
  }

  @Override
  public TopicsHelper get() {
    // The subscription manager is requested before the app state repository, and both are
    // requested again on every call.
    return provideTopicsHelper(module, topicsSubscriptionManagerProvider.get(), appStateRepositoryProvider.get());
  }

  public static CoreModule_ProvideTopicsHelperFactory create(CoreModule module,
      Provider<TopicsSubscriptionManager> topicsSubscriptionManagerProvider,
      Provider<AppStateRepository> appStateRepositoryProvider) {
    return new CoreModule_ProvideTopicsHelperFactory(module, topicsSubscriptionManagerProvider, appStateRepositoryProvider);
  }

  public static TopicsHelper provideTopicsHelper(CoreModule instance,
      TopicsSubscriptionManager topicsSubscriptionManager, AppStateRepository appStateRepository) {
    // A non-null result is enforced here; a null TopicsHelper from the module throws a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideTopicsHelper(topicsSubscriptionManager, appStateRepository));
  }
}
