/*
 * Sets the single InterstitialDialog field of a PlayerLayerActivity. The constructor or create
 * stores the provider, and each injectMembers call fetches one value from it and assigns that
 * value through the static setter.
 */
package co.evrato.fancompanion.ui;

import co.evrato.fancompanion.ui.views.InterstitialDialog;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class PlayerLayerActivity_MembersInjector implements MembersInjector<PlayerLayerActivity> {
  public final Provider<InterstitialDialog> interstitialDialogProvider;

  public PlayerLayerActivity_MembersInjector(
      Provider<InterstitialDialog> interstitialDialogProvider) {
    this.interstitialDialogProvider = interstitialDialogProvider;
  }

  @Override
  public void injectMembers(PlayerLayerActivity instance) {
    // get is called on every injection, so injecting the same activity twice replaces the dialog
    // with whatever the provider returns the second time.
    injectInterstitialDialog(instance, interstitialDialogProvider.get());
  }

  public static MembersInjector<PlayerLayerActivity> create(
      Provider<InterstitialDialog> interstitialDialogProvider) {
    return new PlayerLayerActivity_MembersInjector(interstitialDialogProvider);
  }

  @InjectedFieldSignature("co.evrato.fancompanion.ui.PlayerLayerActivity.interstitialDialog")
  public static void injectInterstitialDialog(
      PlayerLayerActivity instance, InterstitialDialog interstitialDialog) {
    instance.interstitialDialog = interstitialDialog;
  }
}
