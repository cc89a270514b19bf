/*
 * Assigns a DataCaptureDialog's interstitialDialog field: injectMembers pulls one
 * InterstitialDialog from the held provider and passes it, with the dialog, to the static
 * injectInterstitialDialog, which writes the field directly.
 */
package co.evrato.fancompanion.datacapture;

import co.evrato.fancompanion.ui.views.InterstitialDialog;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class DataCaptureDialog_MembersInjector implements MembersInjector<DataCaptureDialog> {
  /**
   * Queried on every injectMembers call, so each dialog injected by this injector gets whatever
   * the provider returns at that moment.
   */
  public final Provider<InterstitialDialog> interstitialDialogProvider;

  public DataCaptureDialog_MembersInjector(Provider<InterstitialDialog> interstitialDialogProvider) {
    this.interstitialDialogProvider = interstitialDialogProvider;
  }

  public static MembersInjector<DataCaptureDialog> create(
      Provider<InterstitialDialog> interstitialDialogProvider) {
    return new DataCaptureDialog_MembersInjector(interstitialDialogProvider);}

  @Override
  public void injectMembers(DataCaptureDialog instance) {
    injectInterstitialDialog(instance, interstitialDialogProvider.get());
  }

  @InjectedFieldSignature("co.evrato.fancompanion.datacapture.DataCaptureDialog.interstitialDialog")
  public static void injectInterstitialDialog(DataCaptureDialog instance,
      InterstitialDialog interstitialDialog) {
    // A plain field write with no null check, so the field must stay non-private and reachable
    // from this package for the assignment to compile.
    instance.interstitialDialog = interstitialDialog;
  }
}
