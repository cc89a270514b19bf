/*
 * Builds a PromotionalViewModel from an AppSetupViewModel and an AgeGateDelegate, each taken from
 * its own provider. get makes a new view model on every call. The static newInstance does the same
 * construction for callers that already hold both values.
 */
package co.evrato.fancompanion.ui.navigation.promotional;

import co.evrato.fancompanion.ui.AppSetupViewModel;
import co.evrato.fancompanion.ui.agegate.AgeGateDelegate;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PromotionalViewModel_Factory implements Factory<PromotionalViewModel> {
  public final Provider<AppSetupViewModel> appSetupViewModelProvider;

  public final Provider<AgeGateDelegate> ageGateDelegateProvider;

  public PromotionalViewModel_Factory(Provider<AppSetupViewModel> appSetupViewModelProvider,
      Provider<AgeGateDelegate> ageGateDelegateProvider) {
    this.appSetupViewModelProvider = appSetupViewModelProvider;
    this.ageGateDelegateProvider = ageGateDelegateProvider;
  }

  @Override
  public PromotionalViewModel get() {
    // Both providers are asked on each call, AppSetupViewModel first; the argument order matches
    // the PromotionalViewModel constructor.
    return newInstance(appSetupViewModelProvider.get(), ageGateDelegateProvider.get());
  }

  /**
   * Stores the providers without calling them, so creating the factory resolves nothing until get
   * runs.
   */
  public static PromotionalViewModel_Factory create(
      Provider<AppSetupViewModel> appSetupViewModelProvider,
      Provider<AgeGateDelegate> ageGateDelegateProvider) {
    return new PromotionalViewModel_Factory(appSetupViewModelProvider, ageGateDelegateProvider);
  }

  /**
   * Passes both arguments straight to the view model constructor.
   */
  public static PromotionalViewModel newInstance(AppSetupViewModel appSetupViewModel,
      AgeGateDelegate ageGateDelegate) {
    return new PromotionalViewModel(appSetupViewModel, ageGateDelegate);
  }
}
