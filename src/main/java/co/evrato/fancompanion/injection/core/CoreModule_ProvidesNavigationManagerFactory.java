/*
 * Supplies a NavigationManager by calling CoreModule's providesNavigationManager with no inputs.
 * Every get() runs the module method again, so only the component's caching wrapper makes the
 * manager a single instance per component.
 */
package co.evrato.fancompanion.injection.core;

import co.evrato.fancompanion.NavigationManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class CoreModule_ProvidesNavigationManagerFactory
    implements Factory<NavigationManager> {
  public final CoreModule module;

  public CoreModule_ProvidesNavigationManagerFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public NavigationManager get() {
    return providesNavigationManager(module);
  }

  public static CoreModule_ProvidesNavigationManagerFactory create(CoreModule module) {
    return new CoreModule_ProvidesNavigationManagerFactory(module);
  }

  public static NavigationManager providesNavigationManager(CoreModule instance) {
    // Throws NullPointerException when the module returns null, so a null manager never reaches a
    // caller.
    return Preconditions.checkNotNullFromProvides(instance.providesNavigationManager());
  }
}
