/*
 * Builds FeedViewModelFactory objects from five injected dependencies. get() resolves all five
 * providers in declaration order and passes the values to newInstance. newInstance calls the
 * constructor directly, so code that already has the objects can skip the providers. This class
 * caches nothing, so each get() returns a new FeedViewModelFactory.
 */
package co.evrato.fancompanion.ui.navigation;

import co.evrato.fancompanion.core.AppStateRepository;
import co.evrato.fancompanion.core.ReactionStateRepository;
import co.evrato.fancompanion.core.ViewsStateRepository;
import co.evrato.fancompanion.ui.AppSetupViewModel;
import co.evrato.fancompanion.ui.agegate.AgeGateDelegate;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FeedViewModelFactory_Factory implements Factory<FeedViewModelFactory> {
  // The five provider fields are read only inside get(), never in the constructor.
  public final Provider<AppSetupViewModel> appSetupViewModelProvider;

  public final Provider<AppStateRepository> appStateRepositoryProvider;

  public final Provider<AgeGateDelegate> ageGateDelegateProvider;

  public final Provider<ReactionStateRepository> reactionStateRepositoryProvider;

  public final Provider<ViewsStateRepository> viewsStateRepositoryProvider;

  public FeedViewModelFactory_Factory(Provider<AppSetupViewModel> appSetupViewModelProvider,
      Provider<AppStateRepository> appStateRepositoryProvider,
      Provider<AgeGateDelegate> ageGateDelegateProvider,
      Provider<ReactionStateRepository> reactionStateRepositoryProvider,
      Provider<ViewsStateRepository> viewsStateRepositoryProvider) {
    this.appSetupViewModelProvider = appSetupViewModelProvider;
    this.appStateRepositoryProvider = appStateRepositoryProvider;
    this.ageGateDelegateProvider = ageGateDelegateProvider;
    this.reactionStateRepositoryProvider = reactionStateRepositoryProvider;
    this.viewsStateRepositoryProvider = viewsStateRepositoryProvider;
  }

  // Calls get() on the providers left to right, so a failing provider stops the build before the
  // later ones are touched.
  @Override
  public FeedViewModelFactory get() {
    return newInstance(appSetupViewModelProvider.get(), appStateRepositoryProvider.get(), ageGateDelegateProvider.get(), reactionStateRepositoryProvider.get(), viewsStateRepositoryProvider.get());
  }

  // The parameter order here must match the constructor and newInstance, or same-typed arguments
  // could end up in the wrong slots.
  public static FeedViewModelFactory_Factory create(
      Provider<AppSetupViewModel> appSetupViewModelProvider,
      Provider<AppStateRepository> appStateRepositoryProvider,
      Provider<AgeGateDelegate> ageGateDelegateProvider,
      Provider<ReactionStateRepository> reactionStateRepositoryProvider,
      Provider<ViewsStateRepository> viewsStateRepositoryProvider) {
    return new FeedViewModelFactory_Factory(appSetupViewModelProvider, appStateRepositoryProvider, ageGateDelegateProvider, reactionStateRepositoryProvider, viewsStateRepositoryProvider);
  }

  // Argument order follows FeedViewModelFactory's constructor: setup view model, app state, age
  // gate, reactions, views.
  public static FeedViewModelFactory newInstance(AppSetupViewModel appSetupViewModel,
      AppStateRepository appStateRepository, AgeGateDelegate ageGateDelegate,
      ReactionStateRepository reactionStateRepository, ViewsStateRepository viewsStateRepository) {
    return new FeedViewModelFactory(appSetupViewModel, appStateRepository, ageGateDelegate, reactionStateRepository, viewsStateRepository);
  }
}
