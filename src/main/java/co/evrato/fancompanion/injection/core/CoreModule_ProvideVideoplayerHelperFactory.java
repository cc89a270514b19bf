/*
 * Supplies a VideoplayerHelper to Dagger by resolving a ConfigSource from its provider and handing
 * it to CoreModule's provideVideoplayerHelper. The factory does no caching of its own: every get()
 * fetches the ConfigSource again and calls the module again, so single-instance behaviour comes
 * only from the caching wrapper the component puts around it.
 */
package co.evrato.fancompanion.injection.core;

import co.evrato.fancompanion.core.config.ConfigSource;
import co.evrato.fancompanion.ui.videoplayer.VideoplayerHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class CoreModule_ProvideVideoplayerHelperFactory
    implements Factory<VideoplayerHelper> {
  public final CoreModule module;

  public final Provider<ConfigSource> configSourceProvider;

  public CoreModule_ProvideVideoplayerHelperFactory(
      CoreModule module, Provider<ConfigSource> configSourceProvider) {
    this.module = module;
    this.configSourceProvider = configSourceProvider;
  }

  @Override
  public VideoplayerHelper get() {
    // The ConfigSource is pulled at call time, not when the factory is created, so the dependency
    // is built only when a helper is first requested.
    return provideVideoplayerHelper(module, configSourceProvider.get());
  }

  public static CoreModule_ProvideVideoplayerHelperFactory create(
      CoreModule module, Provider<ConfigSource> configSourceProvider) {
    return new CoreModule_ProvideVideoplayerHelperFactory(module, configSourceProvider);
  }

  /**
   * Static entry point that needs no factory instance; it throws NullPointerException if the
   * module method returns null, so a null helper never reaches an injection site.
   */
  public static VideoplayerHelper provideVideoplayerHelper(
      CoreModule instance, ConfigSource configSource) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideVideoplayerHelper(configSource));
  }
}
