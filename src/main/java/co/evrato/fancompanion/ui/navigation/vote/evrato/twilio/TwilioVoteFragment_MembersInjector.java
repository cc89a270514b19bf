/*
 * Fills the injected fields of a TwilioVoteFragment from five providers. The four base-fragment
 * fields are set through BaseFragment_MembersInjector, then topicsHelper is assigned directly.
 * Each injectMembers call asks every provider once, always in the same order.
 */
package co.evrato.fancompanion.ui.navigation.vote.evrato.twilio;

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
public final class TwilioVoteFragment_MembersInjector implements MembersInjector<TwilioVoteFragment> {
  /**
   * Providers are stored rather than values, so each injectMembers call gets its values when it
   * runs.
   */
  public final Provider<Project> projectProvider;

  public final Provider<AppSetupViewModel> appSetupProvider;

  public final Provider<NavigationManager> navigationManagerProvider;

  public final Provider<AppStateRepository> appStateRepositoryProvider;

  public final Provider<TopicsHelper> topicsHelperProvider;

  public TwilioVoteFragment_MembersInjector(Provider<Project> projectProvider,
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

  /**
   * Static factory that builds the same object as the constructor, from the same five providers.
   */
  public static MembersInjector<TwilioVoteFragment> create(
      Provider<Project> projectProvider, Provider<AppSetupViewModel> appSetupProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<AppStateRepository> appStateRepositoryProvider,
      Provider<TopicsHelper> topicsHelperProvider) {
    return new TwilioVoteFragment_MembersInjector(projectProvider, appSetupProvider, navigationManagerProvider, appStateRepositoryProvider, topicsHelperProvider);
  }

  /**
   * The base fields are set before topicsHelper. All five are plain assignments on an object that
   * already exists, so the fragment must be constructed first.
   */
  @Override
  public void injectMembers(TwilioVoteFragment instance) {
    BaseFragment_MembersInjector.injectCoreProject(instance, projectProvider.get());
    BaseFragment_MembersInjector.injectAppSetup(instance, appSetupProvider.get());
    BaseFragment_MembersInjector.injectNavigationManager(instance, navigationManagerProvider.get());
    BaseFragment_MembersInjector.injectAppStateRepository(instance, appStateRepositoryProvider.get());
    injectTopicsHelper(instance, topicsHelperProvider.get());
  }

  /**
   * The annotation names the field being filled; the method writes the public field directly.
   */
  @InjectedFieldSignature("co.evrato.fancompanion.ui.navigation.vote.evrato.twilio.TwilioVoteFragment.topicsHelper")
  public static void injectTopicsHelper(TwilioVoteFragment instance, TopicsHelper topicsHelper) {
    instance.topicsHelper = topicsHelper;
  }
}
