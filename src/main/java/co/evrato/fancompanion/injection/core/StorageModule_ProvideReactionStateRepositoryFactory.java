/*
 * Builds the ReactionStateRepository from a ReactionApiClient and a ReactionStorage, each resolved
 * from its provider and passed to StorageModule's provideReactionStateRepository. In the component
 * both providers are cached, so the repository uses the same client and storage returned by
 * getReactionApiClient and getReactionStorage. The factory does no caching itself; the component's
 * DoubleCheck wrapper makes the repository a single instance per component.
 */
package co.evrato.fancompanion.injection.core;

import co.evrato.fancompanion.core.ReactionApiClient;
import co.evrato.fancompanion.core.ReactionStateRepository;
import co.evrato.fancompanion.core.ReactionStorage;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class StorageModule_ProvideReactionStateRepositoryFactory
    implements Factory<ReactionStateRepository> {
  public final StorageModule module;

  /**
   * Held as a provider so that the client, and through it the Project, is built only when the
   * repository is first needed.
   */
  public final Provider<ReactionApiClient> reactionApiClientProvider;

  public final Provider<ReactionStorage> reactionStorageProvider;

  public StorageModule_ProvideReactionStateRepositoryFactory(
      StorageModule module,
      Provider<ReactionApiClient> reactionApiClientProvider,
      Provider<ReactionStorage> reactionStorageProvider) {
    this.module = module;
    this.reactionApiClientProvider = reactionApiClientProvider;
    this.reactionStorageProvider = reactionStorageProvider;
  }

  @Override
  public ReactionStateRepository get() {
    // Resolves the API client first and then the storage, on each call; both must have been
    // assigned in the component before this factory was created, or get() would fail on a null
    // provider.
    return provideReactionStateRepository(
        module, reactionApiClientProvider.get(), reactionStorageProvider.get());
  }

  public static StorageModule_ProvideReactionStateRepositoryFactory create(
      StorageModule module,
      Provider<ReactionApiClient> reactionApiClientProvider,
      Provider<ReactionStorage> reactionStorageProvider) {
    return new StorageModule_ProvideReactionStateRepositoryFactory(
        module, reactionApiClientProvider, reactionStorageProvider);
  }

  /**
   * Static path usable without the factory; throws NullPointerException when the module returns
   * null, so the repository is never null for callers.
   */
  public static ReactionStateRepository provideReactionStateRepository(
      StorageModule instance,
      ReactionApiClient reactionApiClient,
      ReactionStorage reactionStorage) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideReactionStateRepository(reactionApiClient, reactionStorage));
  }
}
