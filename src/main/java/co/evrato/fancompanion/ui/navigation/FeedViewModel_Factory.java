/*
 * Creates FeedViewModel instances from three providers. get() resolves them and forwards the
 * values through newInstance to the constructor, and each call yields a new view model. The
 * argument order puts the age gate before the app state repository, which differs from
 * FeedViewModelFactory_Factory.
 */
package co.evrato.fancompanion.ui.navigation;

import co.evrato.fancompanion.core.AppStateRepository;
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
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FeedViewModel_Factory implements Factory<FeedViewModel> {
  public final Provider<AppSetupViewModel> appSetupViewModelProvider;

  public final Provider<AgeGateDelegate> ageGateDelegateProvider;

  public final Provider<AppStateRepository> appStateRepositoryProvider;

  public FeedViewModel_Factory(Provider<AppSetupViewModel> appSetupViewModelProvider,
      Provider<AgeGateDelegate> ageGateDelegateProvider,
      Provider<AppStateRepository> appStateRepositoryProvider) {
    this.appSetupViewModelProvider = appSetupViewModelProvider;
    this.ageGateDelegateProvider = ageGateDelegateProvider;
    this.appStateRepositoryProvider = appStateRepositoryProvider;
  }

  // All three providers are queried on every call, and nothing is reused between calls.
  @Override
  public FeedViewModel get() {
    return newInstance(appSetupViewModelProvider.get(), ageGateDelegateProvider.get(), appStateRepositoryProvider.get());
  }

  public static FeedViewModel_Factory create(
      Provider<AppSetupViewModel> appSetupViewModelProvider,
      Provider<AgeGateDelegate> ageGateDelegateProvider,
      Provider<AppStateRepository> appStateRepositoryProvider) {
    return new FeedViewModel_Factory(appSetupViewModelProvider, ageGateDelegateProvider, appStateRepositoryProvider);
  }

  // The order is setup view model, age gate delegate, then app state repository, matching the
  // constructor.
  public static FeedViewModel newInstance(AppSetupViewModel appSetupViewModel,
      AgeGateDelegate ageGateDelegate, AppStateRepository appStateRepository) {
    return new FeedViewModel(appSetupViewModel, ageGateDelegate, appStateRepository);
  }
}
