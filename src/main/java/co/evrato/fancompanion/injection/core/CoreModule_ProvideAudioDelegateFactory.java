/*
 * Supplies AudioDelegate from CoreModule.provideAudioDelegate, which takes no arguments; each
 * get() calls the module afresh, the Singleton scope tag notwithstanding.
 */
package co.evrato.fancompanion.injection.core;

import co.evrato.fancompanion.util.AudioDelegate;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class CoreModule_ProvideAudioDelegateFactory implements Factory<AudioDelegate> {
  public final CoreModule module;

  public CoreModule_ProvideAudioDelegateFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public AudioDelegate get() {
    return provideAudioDelegate(module);
  }

  public static CoreModule_ProvideAudioDelegateFactory create(CoreModule module) {
    return new CoreModule_ProvideAudioDelegateFactory(module);
  }

  public static AudioDelegate provideAudioDelegate(CoreModule instance) {
    // A null from the module becomes a NullPointerException here instead of a null AudioDelegate
    // handed to an injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideAudioDelegate());
  }
}
