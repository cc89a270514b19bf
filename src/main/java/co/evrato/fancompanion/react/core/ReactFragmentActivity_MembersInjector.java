/*
 * Dagger members injector for ReactFragmentActivity that fills six fields. The androidInjector
 * field is set through DaggerAppCompatActivity_MembersInjector, and five delegate and helper
 * fields declared on ReactFragmentActivity are set by this class's own setters. The constructor
 * and create keep one provider per field. injectMembers pulls a value from each provider in a
 * fixed order and hands it to a public static setter, which other injectors can also call.
 */
package co.evrato.fancompanion.react.core;

import co.evrato.fancompanion.services.links.DynamicLinksHelper;
import co.evrato.fancompanion.ui.agegate.AgeGateDelegate;
import co.evrato.fancompanion.ui.videoplayer.VideoplayerHelper;
import co.evrato.fancompanion.util.AudioDelegate;
import co.evrato.fancompanion.util.FeatureCheckerDelegate;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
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
public final class ReactFragmentActivity_MembersInjector implements MembersInjector<ReactFragmentActivity> {
  // DispatchingAndroidInjector<Object> is the type that DaggerAppCompatActivity declares for its
  // androidInjector field, so this provider must produce exactly that type.
  public final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public final Provider<AgeGateDelegate> ageGateDelegateProvider;

  public final Provider<AudioDelegate> audioDelegateProvider;

  public final Provider<FeatureCheckerDelegate> featureCheckerDelegateProvider;

  public final Provider<VideoplayerHelper> videoplayerHelperProvider;

  public final Provider<DynamicLinksHelper> dynamicLinksHelperProvider;

  // Each provider is stored without being called, so no dependency is built until injectMembers
  // runs.
  public ReactFragmentActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AgeGateDelegate> ageGateDelegateProvider,
      Provider<AudioDelegate> audioDelegateProvider,
      Provider<FeatureCheckerDelegate> featureCheckerDelegateProvider,
      Provider<VideoplayerHelper> videoplayerHelperProvider,
      Provider<DynamicLinksHelper> dynamicLinksHelperProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.ageGateDelegateProvider = ageGateDelegateProvider;
    this.audioDelegateProvider = audioDelegateProvider;
    this.featureCheckerDelegateProvider = featureCheckerDelegateProvider;
    this.videoplayerHelperProvider = videoplayerHelperProvider;
    this.dynamicLinksHelperProvider = dynamicLinksHelperProvider;
  }

  // Returns the injector typed as the MembersInjector interface. It does nothing beyond calling
  // the constructor.
  public static MembersInjector<ReactFragmentActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AgeGateDelegate> ageGateDelegateProvider,
      Provider<AudioDelegate> audioDelegateProvider,
      Provider<FeatureCheckerDelegate> featureCheckerDelegateProvider,
      Provider<VideoplayerHelper> videoplayerHelperProvider,
      Provider<DynamicLinksHelper> dynamicLinksHelperProvider) {
    return new ReactFragmentActivity_MembersInjector(androidInjectorProvider, ageGateDelegateProvider, audioDelegateProvider, featureCheckerDelegateProvider, videoplayerHelperProvider, dynamicLinksHelperProvider);
  }

  @Override
  public void injectMembers(ReactFragmentActivity instance) {
    // The superclass field is written first, through DaggerAppCompatActivity's own injector, and
    // then the fields declared on ReactFragmentActivity. Each get call happens just before its
    // assignment, so a provider that throws leaves all later fields unset.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectAgeGateDelegate(instance, ageGateDelegateProvider.get());
    // ReactFragment and ReactBridge get their AudioDelegate from their own get calls. Whether they
    // share this activity's instance depends on the provider's scope.
    injectAudioDelegate(instance, audioDelegateProvider.get());
    injectFeatureCheckerDelegate(instance, featureCheckerDelegateProvider.get());
    injectVideoplayerHelper(instance, videoplayerHelperProvider.get());
    injectDynamicLinksHelper(instance, dynamicLinksHelperProvider.get());
  }

  // @InjectedFieldSignature records which field this setter fills. Because the setter assigns the
  // field directly, ageGateDelegate and the sibling target fields must be non-private and
  // reachable from this package.
  @InjectedFieldSignature("co.evrato.fancompanion.react.core.ReactFragmentActivity.ageGateDelegate")
  public static void injectAgeGateDelegate(ReactFragmentActivity instance,
      AgeGateDelegate ageGateDelegate) {
    instance.ageGateDelegate = ageGateDelegate;
  }

  @InjectedFieldSignature("co.evrato.fancompanion.react.core.ReactFragmentActivity.audioDelegate")
  public static void injectAudioDelegate(ReactFragmentActivity instance,
      AudioDelegate audioDelegate) {
    instance.audioDelegate = audioDelegate;
  }

  @InjectedFieldSignature("co.evrato.fancompanion.react.core.ReactFragmentActivity.featureCheckerDelegate")
  public static void injectFeatureCheckerDelegate(ReactFragmentActivity instance,
      FeatureCheckerDelegate featureCheckerDelegate) {
    instance.featureCheckerDelegate = featureCheckerDelegate;
  }

  @InjectedFieldSignature("co.evrato.fancompanion.react.core.ReactFragmentActivity.videoplayerHelper")
  public static void injectVideoplayerHelper(ReactFragmentActivity instance,
      VideoplayerHelper videoplayerHelper) {
    instance.videoplayerHelper = videoplayerHelper;
  }

  @InjectedFieldSignature("co.evrato.fancompanion.react.core.ReactFragmentActivity.dynamicLinksHelper")
  public static void injectDynamicLinksHelper(ReactFragmentActivity instance,
      DynamicLinksHelper dynamicLinksHelper) {
    instance.dynamicLinksHelper = dynamicLinksHelper;
  }
}
