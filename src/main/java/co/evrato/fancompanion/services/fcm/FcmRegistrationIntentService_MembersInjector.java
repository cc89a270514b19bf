/*
 * Fills the two injected fields of FcmRegistrationIntentService from providers; the service asks
 * for injection in its onCreate. injectMembers requests a fresh value from each provider on every
 * call, so whether instances are shared depends on the providers' scope. The static inject methods
 * write the public fields directly and can be called without an injector instance.
 */
package co.evrato.fancompanion.services.fcm;

import co.evrato.fancompanion.ui.topics.TimeZonesHelper;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class FcmRegistrationIntentService_MembersInjector implements MembersInjector<FcmRegistrationIntentService> {
  /**
   * Both providers are set once in the constructor and read only in injectMembers.
   */
  public final Provider<FcmSNSManager> fcmSNSManagerProvider;

  public final Provider<TimeZonesHelper> timeZonesHelperProvider;

  public FcmRegistrationIntentService_MembersInjector(Provider<FcmSNSManager> fcmSNSManagerProvider,
      Provider<TimeZonesHelper> timeZonesHelperProvider) {
    this.fcmSNSManagerProvider = fcmSNSManagerProvider;
    this.timeZonesHelperProvider = timeZonesHelperProvider;
  }

  public static MembersInjector<FcmRegistrationIntentService> create(
      Provider<FcmSNSManager> fcmSNSManagerProvider,
      Provider<TimeZonesHelper> timeZonesHelperProvider) {
    return new FcmRegistrationIntentService_MembersInjector(fcmSNSManagerProvider, timeZonesHelperProvider);
  }

  @Override
  public void injectMembers(FcmRegistrationIntentService instance) {
    // The fcmSNSManager field is filled first and then timeZonesHelper; each provider is queried
    // once per injected instance.
    injectFcmSNSManager(instance, fcmSNSManagerProvider.get());
    injectTimeZonesHelper(instance, timeZonesHelperProvider.get());
  }

  /**
   * The annotation records the full name of the field that this method assigns.
   */
  @InjectedFieldSignature("co.evrato.fancompanion.services.fcm.FcmRegistrationIntentService.fcmSNSManager")
  public static void injectFcmSNSManager(FcmRegistrationIntentService instance,
      FcmSNSManager fcmSNSManager) {
    instance.fcmSNSManager = fcmSNSManager;
  }

  @InjectedFieldSignature("co.evrato.fancompanion.services.fcm.FcmRegistrationIntentService.timeZonesHelper")
  public static void injectTimeZonesHelper(FcmRegistrationIntentService instance,
      TimeZonesHelper timeZonesHelper) {
    instance.timeZonesHelper = timeZonesHelper;
  }
}
