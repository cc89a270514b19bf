/*
 * Sets the four dependency fields of a BaseFragment from injected providers. The constructor, or
 * create, stores one Provider per field and resolves nothing yet. injectMembers then calls get on
 * each provider in a fixed order and passes each result to a static setter that writes the
 * matching field. The setters are public and static, so the SplitModeFragment injector can fill
 * these same fields on its own instances without creating this injector.
 */
package co.evrato.fancompanion.ui;

import co.evrato.fancompanion.NavigationManager;
import co.evrato.fancompanion.core.AppStateRepository;
import co.evrato.fancompanion.core.Project;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  /**
   * Each provider is kept until injectMembers runs and nothing is fetched at construction, so a
   * binding that fails only shows up when a fragment is injected.
   */
  public final Provider<Project> coreProjectProvider;

  public final Provider<AppSetupViewModel> appSetupProvider;

  public final Provider<NavigationManager> navigationManagerProvider;

  public final Provider<AppStateRepository> appStateRepositoryProvider;

  public BaseFragment_MembersInjector(
      Provider<Project> coreProjectProvider,
      Provider<AppSetupViewModel> appSetupProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<AppStateRepository> appStateRepositoryProvider) {
    this.coreProjectProvider = coreProjectProvider;
    this.appSetupProvider = appSetupProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.appStateRepositoryProvider = appStateRepositoryProvider;
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    // Providers are read top to bottom. If one get call throws, the fields set before it stay set
    // and the later ones keep their previous values.
    injectCoreProject(instance, coreProjectProvider.get());
    injectAppSetup(instance, appSetupProvider.get());
    injectNavigationManager(instance, navigationManagerProvider.get());
    injectAppStateRepository(instance, appStateRepositoryProvider.get());
  }

  public static MembersInjector<BaseFragment> create(
      Provider<Project> coreProjectProvider,
      Provider<AppSetupViewModel> appSetupProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<AppStateRepository> appStateRepositoryProvider) {
    return new BaseFragment_MembersInjector(
        coreProjectProvider, appSetupProvider, navigationManagerProvider, appStateRepositoryProvider);
  }

  /**
   * The annotation records which field this setter writes. The value is assigned as given with no
   * check, so a null argument leaves the field null.
   */
  @InjectedFieldSignature("co.evrato.fancompanion.ui.BaseFragment.coreProject")
  public static void injectCoreProject(BaseFragment instance, Project coreProject) {
    instance.coreProject = coreProject;
  }

  @InjectedFieldSignature("co.evrato.fancompanion.ui.BaseFragment.appSetup")
  public static void injectAppSetup(BaseFragment instance, AppSetupViewModel appSetup) {
    instance.appSetup = appSetup;
  }

  @InjectedFieldSignature("co.evrato.fancompanion.ui.BaseFragment.navigationManager")
  public static void injectNavigationManager(
      BaseFragment instance, NavigationManager navigationManager) {
    instance.navigationManager = navigationManager;
  }

  @InjectedFieldSignature("co.evrato.fancompanion.ui.BaseFragment.appStateRepository")
  public static void injectAppStateRepository(
      BaseFragment instance, AppStateRepository appStateRepository) {
    instance.appStateRepository = appStateRepository;
  }
}
