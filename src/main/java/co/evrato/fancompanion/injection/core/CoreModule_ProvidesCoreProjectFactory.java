/*
 * Supplies the core Project by calling CoreModule's providesCoreProject, which takes no
 * dependencies. Each get() calls the module again, and the component wraps this factory in a cache
 * so that one Project is shared by every binding that uses it.
 */
package co.evrato.fancompanion.injection.core;

import co.evrato.fancompanion.core.Project;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class CoreModule_ProvidesCoreProjectFactory implements Factory<Project> {
  public final CoreModule module;

  public CoreModule_ProvidesCoreProjectFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public Project get() {
    return providesCoreProject(module);
  }

  public static CoreModule_ProvidesCoreProjectFactory create(CoreModule module) {
    return new CoreModule_ProvidesCoreProjectFactory(module);
  }

  public static Project providesCoreProject(CoreModule instance) {
    // Throws NullPointerException if the module returns null, so a missing Project fails here
    // instead of at the point of use.
    return Preconditions.checkNotNullFromProvides(instance.providesCoreProject());
  }
}
