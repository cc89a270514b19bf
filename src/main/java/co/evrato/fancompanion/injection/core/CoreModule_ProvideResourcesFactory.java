/*
 * Supplies Android Resources by passing the RMApplication from its provider to
 * CoreModule.provideResources. The resulting Resources is the input type that
 * CoreModule_ProvideConfigSourceFactory consumes.
 */
package co.evrato.fancompanion.injection.core;

import android.content.res.Resources;

import co.evrato.fancompanion.RMApplication;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class CoreModule_ProvideResourcesFactory implements Factory<Resources> {
  public final CoreModule module;

  public final Provider<RMApplication> rmApplicationProvider;

  public CoreModule_ProvideResourcesFactory(CoreModule module,
      Provider<RMApplication> rmApplicationProvider) {
    this.module = module;
    this.rmApplicationProvider = rmApplicationProvider;
  }

  @Override
  public Resources get() {
    // The application is fetched from its provider on each call, since the factory stores only the
    // provider, not the application.
    return provideResources(module, rmApplicationProvider.get());
  }

  public static CoreModule_ProvideResourcesFactory create(CoreModule module,
      Provider<RMApplication> rmApplicationProvider) {
    return new CoreModule_ProvideResourcesFactory(module, rmApplicationProvider);
  }

  public static Resources provideResources(CoreModule instance, RMApplication rmApplication) {
    // A null Resources from the module is turned into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideResources(rmApplication));
  }
}
