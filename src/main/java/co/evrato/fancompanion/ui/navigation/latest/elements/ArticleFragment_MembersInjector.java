/*
 * Fills the injectable fields of an ArticleFragment from nine providers. The providers are stored
 * at construction and only called in injectMembers. That method sets the four BaseFragment fields,
 * then the four BaseElementDetailFragment fields through that class's injector, and finally the
 * fragment's own factory field. Every injectMembers call invokes get on each provider again, so
 * whether injected objects are shared depends on the providers.
 */
package co.evrato.fancompanion.ui.navigation.latest.elements;

import co.evrato.fancompanion.NavigationManager;
import co.evrato.fancompanion.core.AppStateRepository;
import co.evrato.fancompanion.core.Project;
import co.evrato.fancompanion.injection.DaggerViewModelFactory;
import co.evrato.fancompanion.services.links.DynamicLinksHelper;
import co.evrato.fancompanion.ui.AppSetupViewModel;
import co.evrato.fancompanion.ui.BaseFragment_MembersInjector;
import co.evrato.fancompanion.ui.agegate.AgeGateDelegate;
import co.evrato.fancompanion.ui.navigation.BaseElementDetailFragment_MembersInjector;
import co.evrato.fancompanion.ui.videoplayer.VideoplayerHelper;
import co.evrato.fancompanion.ui.views.InterstitialDialog;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class ArticleFragment_MembersInjector implements MembersInjector<ArticleFragment> {
  public final Provider<Project> projectProvider;

  public final Provider<AppSetupViewModel> appSetupViewModelProvider;

  public final Provider<NavigationManager> navigationManagerProvider;

  public final Provider<AppStateRepository> appStateRepositoryProvider;

  public final Provider<VideoplayerHelper> videoPlayerHelperProvider;

  public final Provider<AgeGateDelegate> ageGateDelegateProvider;

  public final Provider<DynamicLinksHelper> dynamicLinksHelperProvider;

  public final Provider<InterstitialDialog> interstitialDialogProvider;

  public final Provider<DaggerViewModelFactory> daggerViewModelFactoryProvider;

  /**
   * Providers are stored as given; none is called until injectMembers runs.
   */
  public ArticleFragment_MembersInjector(
      Provider<Project> projectProvider,
      Provider<AppSetupViewModel> appSetupViewModelProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<AppStateRepository> appStateRepositoryProvider,
      Provider<VideoplayerHelper> videoPlayerHelperProvider,
      Provider<AgeGateDelegate> ageGateDelegateProvider,
      Provider<DynamicLinksHelper> dynamicLinksHelperProvider,
      Provider<InterstitialDialog> interstitialDialogProvider,
      Provider<DaggerViewModelFactory> daggerViewModelFactoryProvider) {
    this.projectProvider = projectProvider;
    this.appSetupViewModelProvider = appSetupViewModelProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.appStateRepositoryProvider = appStateRepositoryProvider;
    this.videoPlayerHelperProvider = videoPlayerHelperProvider;
    this.ageGateDelegateProvider = ageGateDelegateProvider;
    this.dynamicLinksHelperProvider = dynamicLinksHelperProvider;
    this.interstitialDialogProvider = interstitialDialogProvider;
    this.daggerViewModelFactoryProvider = daggerViewModelFactoryProvider;
  }

  /**
   * Static equivalent of the constructor, returning the instance typed as
   * MembersInjector<ArticleFragment>.
   */
  public static MembersInjector<ArticleFragment> create(
      Provider<Project> projectProvider,
      Provider<AppSetupViewModel> appSetupViewModelProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<AppStateRepository> appStateRepositoryProvider,
      Provider<VideoplayerHelper> videoPlayerHelperProvider,
      Provider<AgeGateDelegate> ageGateDelegateProvider,
      Provider<DynamicLinksHelper> dynamicLinksHelperProvider,
      Provider<InterstitialDialog> interstitialDialogProvider,
      Provider<DaggerViewModelFactory> daggerViewModelFactoryProvider) {
    return new ArticleFragment_MembersInjector(projectProvider, appSetupViewModelProvider, navigationManagerProvider, appStateRepositoryProvider, videoPlayerHelperProvider, ageGateDelegateProvider, dynamicLinksHelperProvider, interstitialDialogProvider, daggerViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ArticleFragment instance) {
    // Inherited fields are set from the top of the class chain down: BaseFragment first, then
    // BaseElementDetailFragment.
    BaseFragment_MembersInjector.injectCoreProject(instance, projectProvider.get());
    BaseFragment_MembersInjector.injectAppSetup(instance, appSetupViewModelProvider.get());
    BaseFragment_MembersInjector.injectNavigationManager(instance, navigationManagerProvider.get());
    BaseFragment_MembersInjector.injectAppStateRepository(instance, appStateRepositoryProvider.get());
    // Each get runs at injection time, so an exception from any provider leaves the earlier fields
    // already set and the later ones untouched.
    BaseElementDetailFragment_MembersInjector.injectVideoPlayerHelper(instance, videoPlayerHelperProvider.get());
    BaseElementDetailFragment_MembersInjector.injectAgeGateDelegate(instance, ageGateDelegateProvider.get());
    BaseElementDetailFragment_MembersInjector.injectDynamicLinksHelper(instance, dynamicLinksHelperProvider.get());
    BaseElementDetailFragment_MembersInjector.injectInterstitialDialog(instance, interstitialDialogProvider.get());
    // The fragment's own DaggerViewModelFactory is set last, once every inherited field is in
    // place.
    injectFactory(instance, daggerViewModelFactoryProvider.get());
  }

  /**
   * Direct assignment, so ArticleFragment.factory must be accessible from this package and
   * non-final; the annotation records which field is set.
   */
  @InjectedFieldSignature("co.evrato.fancompanion.ui.navigation.latest.elements.ArticleFragment.factory")
  public static void injectFactory(ArticleFragment instance, DaggerViewModelFactory factory) {
    instance.factory = factory;
  }
}
