/*
 * Supplies ConfigSource by pulling Resources from its provider and passing them to
 * CoreModule.provideConfigSource; Resources is the type that CoreModule_ProvideResourcesFactory
 * produces. Each get() rebuilds through the module, and a null result is rejected.
 */
package co.evrato.fancompanion.injection.core;

import android.content.res.Resources;

import co.evrato.fancompanion.core.config.ConfigSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class CoreModule_ProvideConfigSourceFactory implements Factory<ConfigSource> {
  public final CoreModule module;

  public final Provider<Resources> resourcesProvider;

  public CoreModule_ProvideConfigSourceFactory(CoreModule module,
      Provider<Resources> resourcesProvider) {
    this.module = module;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public ConfigSource get() {
    // Resources are fetched before the module call, so if getting Resources throws,
    // provideConfigSource never runs.
    return provideConfigSource(module, resourcesProvider.get());
  }

  public static CoreModule_ProvideConfigSourceFactory create(CoreModule module,
      Provider<Resources> resourcesProvider) {
    return new CoreModule_ProvideConfigSourceFactory(module, resourcesProvider);
  }

  public static ConfigSource provideConfigSource(CoreModule instance, Resources resources) {
    // A null ConfigSource from the module is turned into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideConfigSource(resources));
  }
}
