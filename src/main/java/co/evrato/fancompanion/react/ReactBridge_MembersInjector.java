/*
 * Dagger members injector that fills the audioDelegate field of a ReactBridge. The constructor or
 * create keeps the AudioDelegate provider, and each injectMembers call asks that provider for a
 * value and passes it to the static injectAudioDelegate. That setter writes the field directly, so
 * ReactBridge.audioDelegate must stay non-private and visible from this package.
 */
package co.evrato.fancompanion.react;

import co.evrato.fancompanion.util.AudioDelegate;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ReactBridge_MembersInjector implements MembersInjector<ReactBridge> {
  public final Provider<AudioDelegate> audioDelegateProvider;

  public ReactBridge_MembersInjector(Provider<AudioDelegate> audioDelegateProvider) {
    this.audioDelegateProvider = audioDelegateProvider;
  }

  public static MembersInjector<ReactBridge> create(
      Provider<AudioDelegate> audioDelegateProvider) {
    return new ReactBridge_MembersInjector(audioDelegateProvider);
  }

  @Override
  public void injectMembers(ReactBridge instance) {
    // Provider.get runs on every call, so whether each injection gets a fresh or a shared
    // AudioDelegate depends on the provider's binding scope.
    injectAudioDelegate(instance, audioDelegateProvider.get());
  }

  @InjectedFieldSignature("co.evrato.fancompanion.react.ReactBridge.audioDelegate")
  public static void injectAudioDelegate(ReactBridge instance, AudioDelegate audioDelegate) {
    instance.audioDelegate = audioDelegate;
  }
}
