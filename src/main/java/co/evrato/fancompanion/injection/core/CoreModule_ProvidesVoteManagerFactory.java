/*
 * Supplies a VoteManager built by CoreModule's providesVoteManager from an AppStateRepository
 * fetched through its provider. In the component that provider is the cached one also used by the
 * topics helper, so both work on one repository. The factory does no caching; each get() resolves
 * the repository and calls the module again.
 */
package co.evrato.fancompanion.injection.core;

import co.evrato.fancompanion.core.AppStateRepository;
import co.evrato.fancompanion.manager.VoteManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class CoreModule_ProvidesVoteManagerFactory implements Factory<VoteManager> {
  public final CoreModule module;

  public final Provider<AppStateRepository> appStateRepositoryProvider;

  public CoreModule_ProvidesVoteManagerFactory(
      CoreModule module, Provider<AppStateRepository> appStateRepositoryProvider) {
    this.module = module;
    this.appStateRepositoryProvider = appStateRepositoryProvider;
  }

  @Override
  public VoteManager get() {
    // The repository is fetched only when a VoteManager is requested, not when the factory is
    // made.
    return providesVoteManager(module, appStateRepositoryProvider.get());
  }

  public static CoreModule_ProvidesVoteManagerFactory create(
      CoreModule module, Provider<AppStateRepository> appStateRepositoryProvider) {
    return new CoreModule_ProvidesVoteManagerFactory(module, appStateRepositoryProvider);
  }

  /**
   * Static path that bypasses the provider; throws NullPointerException when the module returns
   * null.
   */
  public static VoteManager providesVoteManager(
      CoreModule instance, AppStateRepository appStateRepository) {
    return Preconditions.checkNotNullFromProvides(
        instance.providesVoteManager(appStateRepository));
  }
}
