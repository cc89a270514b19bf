/*
 * Assigns the InterstitialDialog field of VoteThanksForRegistrationFragment from a provider. The
 * constructor and create only keep the provider. injectMembers fetches one value from it per call
 * and stores it through injectInterstitialDialog.
 */
package co.evrato.fancompanion.ui.navigation.vote.evrato.auth0;

import co.evrato.fancompanion.ui.views.InterstitialDialog;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class VoteThanksForRegistrationFragment_MembersInjector implements MembersInjector<VoteThanksForRegistrationFragment> {
  public final Provider<InterstitialDialog> interstitialDialogProvider;

  public VoteThanksForRegistrationFragment_MembersInjector(
      Provider<InterstitialDialog> interstitialDialogProvider) {
    this.interstitialDialogProvider = interstitialDialogProvider;
  }

  public static MembersInjector<VoteThanksForRegistrationFragment> create(
      Provider<InterstitialDialog> interstitialDialogProvider) {
        return new VoteThanksForRegistrationFragment_MembersInjector(interstitialDialogProvider);
  }

  @Override
  public void injectMembers(VoteThanksForRegistrationFragment instance) {
    // A value is fetched on each call, so whether fragments share one dialog depends on the
    // provider's scope.
    injectInterstitialDialog(instance, interstitialDialogProvider.get());
  }

  @InjectedFieldSignature("co.evrato.fancompanion.ui.navigation.vote.evrato.auth0.VoteThanksForRegistrationFragment.interstitialDialog")
  public static void injectInterstitialDialog(VoteThanksForRegistrationFragment instance,
      InterstitialDialog interstitialDialog) {
    // Plain field assignment that can also be called alone.
    instance.interstitialDialog = interstitialDialog;
  }
}
