/*
 * Supplies the app's Context from the Application: get() fetches the Application from its provider
 * and passes it to the static provideContext, which delegates to the singleton
 * ApplicationModule.INSTANCE.
 */
package co.evrato.fancompanion.injection;

import android.app.Application;
import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
public final class ApplicationModule_ProvideContextFactory implements Factory<Context> {
  public final Provider<Application> applicationProvider;

  public ApplicationModule_ProvideContextFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Context get() {
    return provideContext(applicationProvider.get());
  }

  public static ApplicationModule_ProvideContextFactory create(
      Provider<Application> applicationProvider) {
    return new ApplicationModule_ProvideContextFactory(applicationProvider);
  }

  /**
   * Throws a NullPointerException if ApplicationModule returns null, because the binding is
   * declared non-null; the scope metadata names no scope, so each get() asks the module again.
   */
  public static Context provideContext(Application application) {
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.provideContext(application));
  }
}
