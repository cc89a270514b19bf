/*
 * Sets the single injected field of VoteLoginRegistrationFragment, its InterstitialDialog, from a
 * provider. create and the constructor only store the provider. Each injectMembers call asks it
 * for a value and writes that value through injectInterstitialDialog.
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
public final class VoteLoginRegistrationFragment_MembersInjector implements MembersInjector<VoteLoginRegistrationFragment> {
  public final Provider<InterstitialDialog> interstitialDialogProvider;

  public VoteLoginRegistrationFragment_MembersInjector(
      Provider<InterstitialDialog> interstitialDialogProvider) {
    this.interstitialDialogProvider = interstitialDialogProvider;
  }

  public static MembersInjector<VoteLoginRegistrationFragment> create(
      Provider<InterstitialDialog> interstitialDialogProvider) {
        return new VoteLoginRegistrationFragment_MembersInjector(interstitialDialogProvider);
  }

  @Override
  public void injectMembers(VoteLoginRegistrationFragment instance) {
    // The provider is asked on every injection, so whether the dialog is shared depends on its
    // scope.
    injectInterstitialDialog(instance, interstitialDialogProvider.get());
  }

  @InjectedFieldSignature("co.evrato.fancompanion.ui.navigation.vote.evrato.auth0.VoteLoginRegistrationFragment.interstitialDialog")
  public static void injectInterstitialDialog(VoteLoginRegistrationFragment instance,
      InterstitialDialog interstitialDialog) {
    // Direct field write, also usable alone.
    instance.interstitialDialog = interstitialDialog;
  }
}
