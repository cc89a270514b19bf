/*
 * Builds SplashViewModelFactory objects from four Providers: a TimeZonesHelper, a
 * FeatureCheckerDelegate, an AppSetupViewModel and a Project. get resolves each Provider in that
 * order and passes the values to newInstance, which calls the constructor. create is a static
 * alternative to the constructor.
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
public final class SplashViewModelFactory_Factory implements Factory<SplashViewModelFactory> {
  public final Provider<TimeZonesHelper> timeZonesHelperProvider;

  public final Provider<FeatureCheckerDelegate> featureCheckerDelegateProvider;

  public final Provider<AppSetupViewModel> appSetupViewModelProvider;

  public final Provider<Project> projectProvider;

  public SplashViewModelFactory_Factory(Provider<TimeZonesHelper> timeZonesHelperProvider,
      Provider<FeatureCheckerDelegate> featureCheckerDelegateProvider,
      Provider<AppSetupViewModel> appSetupViewModelProvider, Provider<Project> projectProvider) {
    this.timeZonesHelperProvider = timeZonesHelperProvider;
    this.featureCheckerDelegateProvider = featureCheckerDelegateProvider;
    this.appSetupViewModelProvider = appSetupViewModelProvider;
    this.projectProvider = projectProvider;
  }

  /**
   * Returns a brand-new factory on every call, since newInstance always uses new. Any sharing
   * between calls comes only from what the four Providers themselves return.
   */
  @Override
  public SplashViewModelFactory get() {
    return newInstance(timeZonesHelperProvider.get(), featureCheckerDelegateProvider.get(), appSetupViewModelProvider.get(), projectProvider.get());
  }

  public static SplashViewModelFactory_Factory create(
      Provider<TimeZonesHelper> timeZonesHelperProvider,
      Provider<FeatureCheckerDelegate> featureCheckerDelegateProvider,
      Provider<AppSetupViewModel> appSetupViewModelProvider, Provider<Project> projectProvider) {
    return new SplashViewModelFactory_Factory(timeZonesHelperProvider, featureCheckerDelegateProvider, appSetupViewModelProvider, projectProvider);
  }

  /**
   * Lets code that already holds the four values build the object without Providers. The argument
   * order must match the SplashViewModelFactory constructor.
   */
  public static SplashViewModelFactory newInstance(TimeZonesHelper timeZonesHelper,
      FeatureCheckerDelegate featureCheckerDelegate, AppSetupViewModel appSetupViewModel,
      Project project) {
    return new SplashViewModelFactory(timeZonesHelper, featureCheckerDelegate, appSetupViewModel, project);
  }
}
