/*
 * Fills the dependency fields of a ParticipantsListFragment from five providers held since
 * construction. The first four values are passed to the BaseFragment_MembersInjector setters. The
 * fifth is written by this class's own injectFactory. Each injectMembers call asks every provider
 * once, in the order they are declared.
 */
package co.evrato.fancompanion.ui.navigation.participants;

import co.evrato.fancompanion.NavigationManager;
import co.evrato.fancompanion.core.AppStateRepository;
import co.evrato.fancompanion.core.Project;
import co.evrato.fancompanion.injection.DaggerViewModelFactory;
import co.evrato.fancompanion.ui.AppSetupViewModel;
import co.evrato.fancompanion.ui.BaseFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class ParticipantsListFragment_MembersInjector implements MembersInjector<ParticipantsListFragment> {
  /**
   * Kept as providers so each injected fragment gets whatever its provider returns at injection
   * time, not a value fixed when the injector was built.
   */
  public final Provider<Project> projectProvider;

  public final Provider<AppSetupViewModel> appSetupViewModelProvider;

  public final Provider<NavigationManager> navigationManagerProvider;

  public final Provider<AppStateRepository> appStateRepositoryProvider;

  public final Provider<DaggerViewModelFactory> viewModelFactoryProvider;

  public ParticipantsListFragment_MembersInjector(Provider<Project> projectProvider,
      Provider<AppSetupViewModel> appSetupViewModelProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<AppStateRepository> appStateRepositoryProvider,
      Provider<DaggerViewModelFactory> viewModelFactoryProvider) {
    this.projectProvider = projectProvider;
    this.appSetupViewModelProvider = appSetupViewModelProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.appStateRepositoryProvider = appStateRepositoryProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ParticipantsListFragment> create(
      Provider<Project> projectProvider, Provider<AppSetupViewModel> appSetupViewModelProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<AppStateRepository> appStateRepositoryProvider,
      Provider<DaggerViewModelFactory> viewModelFactoryProvider) {
    return new ParticipantsListFragment_MembersInjector(projectProvider, appSetupViewModelProvider, navigationManagerProvider, appStateRepositoryProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ParticipantsListFragment instance) {
    // Base class fields are set before the fragment's own field. If a provider throws partway,
    // only the fields before it are filled.
    BaseFragment_MembersInjector.injectCoreProject(instance, projectProvider.get());
    BaseFragment_MembersInjector.injectAppSetup(instance, appSetupViewModelProvider.get());
    BaseFragment_MembersInjector.injectNavigationManager(instance, navigationManagerProvider.get());
    BaseFragment_MembersInjector.injectAppStateRepository(instance, appStateRepositoryProvider.get());
    // The only field this fragment adds beyond the shared base set.
    injectFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Assigns instance.factory directly, so that field must not become private; the annotation
   * records its fully qualified name.
   */
  @InjectedFieldSignature("co.evrato.fancompanion.ui.navigation.participants.ParticipantsListFragment.factory")
  public static void injectFactory(ParticipantsListFragment instance,
      DaggerViewModelFactory factory) {
    instance.factory = factory;
  }
}
