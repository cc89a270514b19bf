/*
 * Supplies DynamicLinksHelper by handing the RMApplication from its provider to
 * CoreModule.provideDynamicLinksHelper. get() fetches the application and delegates to the static
 * provideDynamicLinksHelper, which also serves callers that already hold the module and
 * application.
 */
package co.evrato.fancompanion.injection.core;

import co.evrato.fancompanion.RMApplication;
import co.evrato.fancompanion.services.links.DynamicLinksHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class CoreModule_ProvideDynamicLinksHelperFactory implements Factory<DynamicLinksHelper> {
  public final CoreModule module;

  /**
   * Typed to RMApplication, so the binding needed is for that class, not the plain Application
   * that ApplicationModule_ProvideContextFactory consumes.
   */
  public final Provider<RMApplication> rmApplicationProvider;

  public CoreModule_ProvideDynamicLinksHelperFactory(CoreModule module,
      Provider<RMApplication> rmApplicationProvider) {
    this.module = module;
    this.rmApplicationProvider = rmApplicationProvider;
  }

  @Override
  public DynamicLinksHelper get() {
    return provideDynamicLinksHelper(module, rmApplicationProvider.get());
  }

  public static CoreModule_ProvideDynamicLinksHelperFactory create(CoreModule module,
      Provider<RMApplication> rmApplicationProvider) {
    return new CoreModule_ProvideDynamicLinksHelperFactory(module, rmApplicationProvider);
  }

  public static DynamicLinksHelper provideDynamicLinksHelper(CoreModule instance,
      RMApplication rmApplication) {
    // A null result raises a NullPointerException rather than passing through.
    return Preconditions.checkNotNullFromProvides(instance.provideDynamicLinksHelper(rmApplication));
  }
}
