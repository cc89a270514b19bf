/*
 * Supplies a ViewsStateRepository built by StorageModule from two dependencies, the application
 * instance and the current Project. The factory holds the module and one provider for each
 * dependency. get() resolves both providers and calls providesViewsStateRepository through the
 * static helper, which rejects null. Every get() resolves both providers again and rebuilds
 * through the module. The singleton scope is recorded only as metadata.
 */
package co.evrato.fancompanion.injection.core;

import co.evrato.fancompanion.RMApplication;
import co.evrato.fancompanion.core.Project;
import co.evrato.fancompanion.core.ViewsStateRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class StorageModule_ProvidesViewsStateRepositoryFactory implements Factory<ViewsStateRepository> {
  public final StorageModule module;

  public final Provider<RMApplication> applicationProvider;

  // The Project comes from its own provider, separate from the application, so a provider that
  // returns a different Project changes which project the next repository is built for.
  public final Provider<Project> projectProvider;

  public StorageModule_ProvidesViewsStateRepositoryFactory(StorageModule module,
      Provider<RMApplication> applicationProvider, Provider<Project> projectProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.projectProvider = projectProvider;
  }

  @Override
  public ViewsStateRepository get() {
    // Java evaluates arguments from left to right, so the application provider is resolved before
    // the project provider. If the first one throws, the second is never queried.
    return providesViewsStateRepository(module, applicationProvider.get(), projectProvider.get());
  }

  public static StorageModule_ProvidesViewsStateRepositoryFactory create(StorageModule module,
      Provider<RMApplication> applicationProvider, Provider<Project> projectProvider) {
    return new StorageModule_ProvidesViewsStateRepositoryFactory(module, applicationProvider, projectProvider);
  }

  public static ViewsStateRepository providesViewsStateRepository(StorageModule instance,
      RMApplication application, Project project) {
    // Both resolved values go straight to the module method. A null repository from it makes
    // checkNotNullFromProvides throw NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesViewsStateRepository(application, project));
  }
}
