/*
 * Builds SplashViewModel objects from the same four dependency types the splash view-model factory
 * takes, resolving the TimeZonesHelper, FeatureCheckerDelegate, AppSetupViewModel and Project
 * Providers in that order. get delegates to newInstance, which calls the SplashViewModel
 * constructor. create constructs this Factory from the four Providers.
 */
package co.evrato.fancompanion.ui.splash;

import co.evrato.fancompanion.core.Project;
import co.evrato.fancompanion.ui.AppSetupViewModel;
import co.evrato.fancompanion.ui.topics.TimeZonesHelper;
import co.evrato.fancompanion.util.FeatureCheckerDelegate;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SplashViewModel_Factory implements Factory<SplashViewModel> {
  public final Provider<TimeZonesHelper> timeZonesHelperProvider;

  public final Provider<FeatureCheckerDelegate> featureCheckerDelegateProvider;

  public final Provider<AppSetupViewModel> appSetupViewModelProvider;

  public final Provider<Project> projectProvider;

  public SplashViewModel_Factory(Provider<TimeZonesHelper> timeZonesHelperProvider,
      Provider<FeatureCheckerDelegate> featureCheckerDelegateProvider,
      Provider<AppSetupViewModel> appSetupViewModelProvider, Provider<Project> projectProvider) {
    this.timeZonesHelperProvider = timeZonesHelperProvider;
    this.featureCheckerDelegateProvider = featureCheckerDelegateProvider;
    this.appSetupViewModelProvider = appSetupViewModelProvider;
    this.projectProvider = projectProvider;
  }

  /**
   * Each call resolves all four Providers again and creates a new SplashViewModel, so callers that
   * need one shared instance must keep the returned object themselves.
   */
  @Override
  public SplashViewModel get() {
    return newInstance(timeZonesHelperProvider.get(), featureCheckerDelegateProvider.get(), appSetupViewModelProvider.get(), projectProvider.get());
  }

  public static SplashViewModel_Factory create(Provider<TimeZonesHelper> timeZonesHelperProvider,
      Provider<FeatureCheckerDelegate> featureCheckerDelegateProvider,
      Provider<AppSetupViewModel> appSetupViewModelProvider, Provider<Project> projectProvider) {
    return new SplashViewModel_Factory(timeZonesHelperProvider, featureCheckerDelegateProvider, appSetupViewModelProvider, projectProvider);
  }

  /**
   * Direct construction path for callers that already hold the values. Parameter order follows the
   * SplashViewModel constructor exactly.
   */
  public static SplashViewModel newInstance(TimeZonesHelper timeZonesHelper,
      FeatureCheckerDelegate featureCheckerDelegate, AppSetupViewModel appSetupViewModel,
      Project project) {
    return new SplashViewModel(timeZonesHelper, featureCheckerDelegate, appSetupViewModel, project);
  }
}
