/*
 * Injects an Auth0VoteFragment's dependencies from five stored providers. The constructor and the
 * static create only keep the providers. injectMembers reads one value from each provider per call
 * and assigns it to the fragment. Project, app setup, navigation manager and app state repository
 * belong to the base fragment and go through BaseFragment_MembersInjector; mTopicsHelper is
 * assigned by this class.
 */
package co.evrato.fancompanion.ui.navigation.vote.evrato.auth0;

import co.evrato.fancompanion.NavigationManager;
import co.evrato.fancompanion.core.AppStateRepository;
import co.evrato.fancompanion.core.Project;
import co.evrato.fancompanion.ui.AppSetupViewModel;
import co.evrato.fancompanion.ui.BaseFragment_MembersInjector;
import co.evrato.fancompanion.ui.topics.TopicsHelper;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class Auth0VoteFragment_MembersInjector implements MembersInjector<Auth0VoteFragment> {
  /**
   * Holding providers instead of values means a later injectMembers call can receive different
   * objects if the provider is not scoped.
   */
  public final Provider<Project> projectProvider;

  public final Provider<AppSetupViewModel> appSetupProvider;

  public final Provider<NavigationManager> navigationManagerProvider;

  public final Provider<AppStateRepository> appStateRepositoryProvider;

  public final Provider<TopicsHelper> topicsHelperProvider;

  public Auth0VoteFragment_MembersInjector(Provider<Project> projectProvider,
      Provider<AppSetupViewModel> appSetupProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<AppStateRepository> appStateRepositoryProvider,
      Provider<TopicsHelper> topicsHelperProvider) {
    this.projectProvider = projectProvider;
    this.appSetupProvider = appSetupProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.appStateRepositoryProvider = appStateRepositoryProvider;
    this.topicsHelperProvider = topicsHelperProvider;
  }

  public static MembersInjector<Auth0VoteFragment> create(
      Provider<Project> projectProvider, Provider<AppSetupViewModel> appSetupProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<AppStateRepository> appStateRepositoryProvider,
      Provider<TopicsHelper> topicsHelperProvider) {
        // Static factory with the same effect as the constructor, typed as MembersInjector.
        return new Auth0VoteFragment_MembersInjector(projectProvider, appSetupProvider, navigationManagerProvider, appStateRepositoryProvider, topicsHelperProvider);
  }

  @Override
  public void injectMembers(Auth0VoteFragment instance) {
    // Inherited fields are filled before the subclass field. An exception from any provider stops
    // injection there and leaves the remaining fields unset.
    BaseFragment_MembersInjector.injectCoreProject(instance, projectProvider.get());
    BaseFragment_MembersInjector.injectAppSetup(instance, appSetupProvider.get());
    BaseFragment_MembersInjector.injectNavigationManager(instance, navigationManagerProvider.get());
    BaseFragment_MembersInjector.injectAppStateRepository(instance, appStateRepositoryProvider.get());
    injectMTopicsHelper(instance, topicsHelperProvider.get());
  }

  @InjectedFieldSignature("co.evrato.fancompanion.ui.navigation.vote.evrato.auth0.Auth0VoteFragment.mTopicsHelper")
  public static void injectMTopicsHelper(Auth0VoteFragment instance, TopicsHelper mTopicsHelper) {
    // Plain field assignment, callable separately when only the topics helper must be set.
    instance.mTopicsHelper = mTopicsHelper;
  }
}
