/*
 * Fills the dependency fields of a ParticipantDetailFragment from nine providers held by the
 * injector. On each injectMembers call every provider is asked for one value. The first four
 * values go through the BaseFragment_MembersInjector setters, the next four through the
 * BaseElementDetailFragment_MembersInjector setters, and the last through this class's own
 * injectFactory. The providers are fixed at construction, so one injector can fill any number of
 * fragments. Whether fragments share instances depends only on the providers passed in.
 */
package co.evrato.fancompanion.ui.navigation.participants;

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
public final class ParticipantDetailFragment_MembersInjector implements MembersInjector<ParticipantDetailFragment> {
  /**
   * Providers are kept instead of values, so nothing is resolved until injectMembers runs, and
   * each injection asks again.
   */
  public final Provider<Project> projectProvider;

  public final Provider<AppSetupViewModel> appSetupViewModelProvider;

  public final Provider<NavigationManager> navigationManagerProvider;

  public final Provider<AppStateRepository> appStateRepositoryProvider;

  public final Provider<VideoplayerHelper> videoPlayerHelperProvider;

  public final Provider<AgeGateDelegate> ageGateDelegateProvider;

  public final Provider<DynamicLinksHelper> dynamicLinksHelperProvider;

  public final Provider<InterstitialDialog> interstitialDialogProvider;

  public final Provider<DaggerViewModelFactory> viewModelFactoryProvider;

  /**
   * Each parameter has a different Provider type argument, so passing them in the wrong order
   * fails to compile rather than crossing fields.
   */
  public ParticipantDetailFragment_MembersInjector(Provider<Project> projectProvider,
      Provider<AppSetupViewModel> appSetupViewModelProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<AppStateRepository> appStateRepositoryProvider,
      Provider<VideoplayerHelper> videoPlayerHelperProvider,
      Provider<AgeGateDelegate> ageGateDelegateProvider,
      Provider<DynamicLinksHelper> dynamicLinksHelperProvider,
      Provider<InterstitialDialog> interstitialDialogProvider,
      Provider<DaggerViewModelFactory> viewModelFactoryProvider) {
    this.projectProvider = projectProvider;
    this.appSetupViewModelProvider = appSetupViewModelProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.appStateRepositoryProvider = appStateRepositoryProvider;
    this.videoPlayerHelperProvider = videoPlayerHelperProvider;
    this.ageGateDelegateProvider = ageGateDelegateProvider;
    this.dynamicLinksHelperProvider = dynamicLinksHelperProvider;
    this.interstitialDialogProvider = interstitialDialogProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Only wraps the constructor, returning the injector as the MembersInjector interface so callers
   * need not name this class.
   */
  public static MembersInjector<ParticipantDetailFragment> create(
      Provider<Project> projectProvider, Provider<AppSetupViewModel> appSetupViewModelProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<AppStateRepository> appStateRepositoryProvider,
      Provider<VideoplayerHelper> videoPlayerHelperProvider,
      Provider<AgeGateDelegate> ageGateDelegateProvider,
      Provider<DynamicLinksHelper> dynamicLinksHelperProvider,
      Provider<InterstitialDialog> interstitialDialogProvider,
      Provider<DaggerViewModelFactory> viewModelFactoryProvider) {
    return new ParticipantDetailFragment_MembersInjector(projectProvider, appSetupViewModelProvider, navigationManagerProvider, appStateRepositoryProvider, videoPlayerHelperProvider, ageGateDelegateProvider, dynamicLinksHelperProvider, interstitialDialogProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ParticipantDetailFragment instance) {
    // Fields are written one at a time, base class first; if a provider throws, fields already
    // assigned stay set and later ones stay unset.
    BaseFragment_MembersInjector.injectCoreProject(instance, projectProvider.get());
    BaseFragment_MembersInjector.injectAppSetup(instance, appSetupViewModelProvider.get());
    BaseFragment_MembersInjector.injectNavigationManager(instance, navigationManagerProvider.get());
    BaseFragment_MembersInjector.injectAppStateRepository(instance, appStateRepositoryProvider.get());
    // This group of four fills fields handled by the element detail base injector, so the fragment
    // must be a subtype that setter accepts.
    BaseElementDetailFragment_MembersInjector.injectVideoPlayerHelper(instance, videoPlayerHelperProvider.get());
    BaseElementDetailFragment_MembersInjector.injectAgeGateDelegate(instance, ageGateDelegateProvider.get());
    BaseElementDetailFragment_MembersInjector.injectDynamicLinksHelper(instance, dynamicLinksHelperProvider.get());
    BaseElementDetailFragment_MembersInjector.injectInterstitialDialog(instance, interstitialDialogProvider.get());
    // The fragment's own field is written last, after all inherited fields are in place.
    injectFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Writes the field directly, so factory on ParticipantDetailFragment must stay reachable from
   * this package; the annotation names that field as package, class and field.
   */
  @InjectedFieldSignature("co.evrato.fancompanion.ui.navigation.participants.ParticipantDetailFragment.factory")
  public static void injectFactory(ParticipantDetailFragment instance, DaggerViewModelFactory factory) {
    instance.factory = factory;
  }
}
