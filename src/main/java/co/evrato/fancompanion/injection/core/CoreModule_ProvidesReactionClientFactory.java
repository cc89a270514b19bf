/*
 * Builds the ReactionApiClient from a Project obtained through the given provider and passed to
 * CoreModule's providesReactionClient. The component passes its cached Project provider here, so
 * the client gets the same Project returned by getCoreProject. This factory does no caching
 * itself; each get() resolves the Project and calls the module anew.
 */
package co.evrato.fancompanion.injection.core;

import co.evrato.fancompanion.core.Project;
import co.evrato.fancompanion.core.ReactionApiClient;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class CoreModule_ProvidesReactionClientFactory
    implements Factory<ReactionApiClient> {
  public final CoreModule module;

  public final Provider<Project> projectProvider;

  public CoreModule_ProvidesReactionClientFactory(
      CoreModule module, Provider<Project> projectProvider) {
    this.module = module;
    this.projectProvider = projectProvider;
  }

  @Override
  public ReactionApiClient get() {
    // The Project is resolved lazily on each get(), so creating this factory never builds the
    // Project by itself.
    return providesReactionClient(module, projectProvider.get());
  }

  public static CoreModule_ProvidesReactionClientFactory create(
      CoreModule module, Provider<Project> projectProvider) {
    return new CoreModule_ProvidesReactionClientFactory(module, projectProvider);
  }

  /**
   * Throws NullPointerException if the module yields null instead of a client.
   */
  public static ReactionApiClient providesReactionClient(
      CoreModule instance, Project project) {
    return Preconditions.checkNotNullFromProvides(instance.providesReactionClient(project));
  }
}
