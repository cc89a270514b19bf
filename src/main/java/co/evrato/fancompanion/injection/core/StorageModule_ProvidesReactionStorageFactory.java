/*
 * Creates a ReactionStorage by handing the application instance to StorageModule's
 * providesReactionStorage. The factory stores the module and the application provider when it is
 * built. get() resolves the application, then calls the static helper, which fails on a null
 * return. Each get() calls the module again, because no instance is held here.
 */
package co.evrato.fancompanion.injection.core;

import co.evrato.fancompanion.RMApplication;
import co.evrato.fancompanion.core.ReactionStorage;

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
public final class StorageModule_ProvidesReactionStorageFactory implements Factory<ReactionStorage> {
  public final StorageModule module;

  public final Provider<RMApplication> applicationProvider;

  public StorageModule_ProvidesReactionStorageFactory(StorageModule module,
      Provider<RMApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ReactionStorage get() {
    // The provider is queried only when a ReactionStorage is requested. A failure in the provider
    // or the module surfaces from this call.
    return providesReactionStorage(module, applicationProvider.get());
  }

  public static StorageModule_ProvidesReactionStorageFactory create(StorageModule module,
      Provider<RMApplication> applicationProvider) {
    return new StorageModule_ProvidesReactionStorageFactory(module, applicationProvider);
  }

  public static ReactionStorage providesReactionStorage(StorageModule instance,
      RMApplication application) {
    // A null return from the module method throws NullPointerException, so a ReactionStorage is
    // always non-null when it comes back.
    return Preconditions.checkNotNullFromProvides(instance.providesReactionStorage(application));
  }
}
