/*
 * Dagger members injector for ReactFragment that fills fields at two levels: four through
 * BaseFragment_MembersInjector's setters, then five declared on ReactFragment. Project,
 * NavigationManager and AppStateRepository appear at both levels, so each has two providers, one
 * per field, and injectMembers sets both copies from separate get calls. The constructor and
 * create keep all nine providers in the same positional order that injectMembers reads them.
 */
package co.evrato.fancompanion.react.core;

import co.evrato.fancompanion.NavigationManager;
import co.evrato.fancompanion.core.AppStateRepository;
import co.evrato.fancompanion.core.Project;
import co.evrato.fancompanion.manager.VoteManager;
import co.evrato.fancompanion.ui.AppSetupViewModel;
import co.evrato.fancompanion.ui.BaseFragment_MembersInjector;
import co.evrato.fancompanion.util.AudioDelegate;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ReactFragment_MembersInjector implements MembersInjector<ReactFragment> {
  public final Provider<Project> projectProvider;

  // AppSetupViewModel is injected only through BaseFragment_MembersInjector; ReactFragment
  // declares no field of that type.
  public final Provider<AppSetupViewModel> appSetupViewModelProvider;

  public final Provider<NavigationManager> navigationManagerProvider;

  public final Provider<AppStateRepository> appStateRepositoryProvider;

  public final Provider<AudioDelegate> audioDelegateProvider;

  // Feeds ReactFragment.navigationManager, while navigationManagerProvider feeds the base-level
  // field. The two fields hold the same object only if the binding is scoped.
  public final Provider<NavigationManager> navigationManagerProvider2;

  public final Provider<VoteManager> voteManagerProvider;

  // Feeds ReactFragment.appStateRepository, separate from appStateRepositoryProvider, which feeds
  // the base-level field.
  public final Provider<AppStateRepository> appStateRepositoryProvider2;

  // Feeds ReactFragment.project; projectProvider feeds the base level through injectCoreProject.
  public final Provider<Project> projectProvider2;

  // Several parameters share a type, so swapping two same-typed providers still compiles but sends
  // each value to the other level's field.
  public ReactFragment_MembersInjector(Provider<Project> projectProvider,
      Provider<AppSetupViewModel> appSetupViewModelProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<AppStateRepository> appStateRepositoryProvider,
      Provider<AudioDelegate> audioDelegateProvider,
      Provider<NavigationManager> navigationManagerProvider2,
      Provider<VoteManager> voteManagerProvider,
      Provider<AppStateRepository> appStateRepositoryProvider2,
      Provider<Project> projectProvider2) {
    this.projectProvider = projectProvider;
    this.appSetupViewModelProvider = appSetupViewModelProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.appStateRepositoryProvider = appStateRepositoryProvider;
    this.audioDelegateProvider = audioDelegateProvider;
    this.navigationManagerProvider2 = navigationManagerProvider2;
    this.voteManagerProvider = voteManagerProvider;
    this.appStateRepositoryProvider2 = appStateRepositoryProvider2;
    this.projectProvider2 = projectProvider2;
  }

  // Returns the same injector the constructor builds, typed as MembersInjector<ReactFragment>.
  public static MembersInjector<ReactFragment> create(Provider<Project> projectProvider,
      Provider<AppSetupViewModel> appSetupViewModelProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<AppStateRepository> appStateRepositoryProvider,
      Provider<AudioDelegate> audioDelegateProvider,
      Provider<NavigationManager> navigationManagerProvider2,
      Provider<VoteManager> voteManagerProvider,
      Provider<AppStateRepository> appStateRepositoryProvider2,
      Provider<Project> projectProvider2) {
    return new ReactFragment_MembersInjector(projectProvider, appSetupViewModelProvider, navigationManagerProvider, appStateRepositoryProvider, audioDelegateProvider, navigationManagerProvider2, voteManagerProvider, appStateRepositoryProvider2, projectProvider2);
  }

  @Override
  public void injectMembers(ReactFragment instance) {
    // The four base-level fields are written before ReactFragment's five. A provider that throws
    // stops the sequence and leaves the remaining fields unset.
    BaseFragment_MembersInjector.injectCoreProject(instance, projectProvider.get());
    BaseFragment_MembersInjector.injectAppSetup(instance, appSetupViewModelProvider.get());
    BaseFragment_MembersInjector.injectNavigationManager(instance, navigationManagerProvider.get());
    BaseFragment_MembersInjector.injectAppStateRepository(instance, appStateRepositoryProvider.get());
    injectAudioDelegate(instance, audioDelegateProvider.get());
    injectNavigationManager(instance, navigationManagerProvider2.get());
    injectVoteManager(instance, voteManagerProvider.get());
    injectAppStateRepository(instance, appStateRepositoryProvider2.get());
    // Unlike injectCoreProject, which sets the base-level field, this writes
    // ReactFragment.project, which the fragment declares as a public field.
    injectProject(instance, projectProvider2.get());
  }

  // These public static setters assign the target fields directly, so those fields on
  // ReactFragment must stay non-private; they are declared public there.
  @InjectedFieldSignature("co.evrato.fancompanion.react.core.ReactFragment.audioDelegate")
  public static void injectAudioDelegate(ReactFragment instance, AudioDelegate audioDelegate) {
    instance.audioDelegate = audioDelegate;
  }

  @InjectedFieldSignature("co.evrato.fancompanion.react.core.ReactFragment.navigationManager")
  public static void injectNavigationManager(ReactFragment instance,
      NavigationManager navigationManager) {
    instance.navigationManager = navigationManager;
  }

  @InjectedFieldSignature("co.evrato.fancompanion.react.core.ReactFragment.voteManager")
  public static void injectVoteManager(ReactFragment instance, VoteManager voteManager) {
    instance.voteManager = voteManager;
  }

  @InjectedFieldSignature("co.evrato.fancompanion.react.core.ReactFragment.appStateRepository")
  public static void injectAppStateRepository(ReactFragment instance,
      AppStateRepository appStateRepository) {
    instance.appStateRepository = appStateRepository;
  }

  @InjectedFieldSignature("co.evrato.fancompanion.react.core.ReactFragment.project")
  public static void injectProject(ReactFragment instance, Project project) {
    instance.project = project;
  }
}
