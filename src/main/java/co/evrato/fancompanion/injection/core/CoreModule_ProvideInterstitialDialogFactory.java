/*
 * Supplies InterstitialDialog, the type DataCaptureDialog_MembersInjector writes into
 * DataCaptureDialog, by calling the no-argument CoreModule.provideInterstitialDialog; get() holds
 * no cache of its own.
 */
package co.evrato.fancompanion.injection.core;

import co.evrato.fancompanion.ui.views.InterstitialDialog;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class CoreModule_ProvideInterstitialDialogFactory implements Factory<InterstitialDialog> {
  public final CoreModule module;

  public CoreModule_ProvideInterstitialDialogFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public InterstitialDialog get() {
    return provideInterstitialDialog(module);
  }

  public static CoreModule_ProvideInterstitialDialogFactory create(CoreModule module) {
    return new CoreModule_ProvideInterstitialDialogFactory(module);
  }

  public static InterstitialDialog provideInterstitialDialog(CoreModule instance) {
    // Rejects a null dialog with a NullPointerException, so this factory never hands null to an
    // injected field.
    return Preconditions.checkNotNullFromProvides(instance.provideInterstitialDialog());
  }
}
