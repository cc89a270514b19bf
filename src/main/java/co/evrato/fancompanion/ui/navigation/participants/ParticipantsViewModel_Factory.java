/*
 * Builds a ParticipantsViewModel from the single AppSetupViewModel its provider supplies.
 */
package co.evrato.fancompanion.ui.navigation.participants;

import co.evrato.fancompanion.ui.AppSetupViewModel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ParticipantsViewModel_Factory implements Factory<ParticipantsViewModel> {
  public final Provider<AppSetupViewModel> appSetupViewModelProvider;

  public ParticipantsViewModel_Factory(Provider<AppSetupViewModel> appSetupViewModelProvider) {
    this.appSetupViewModelProvider = appSetupViewModelProvider;
  }

  @Override
  public ParticipantsViewModel get() {
    // Asks the provider anew on every call, so each get returns a new view model; whether they
    // share an AppSetupViewModel depends on that provider.
    return newInstance(appSetupViewModelProvider.get());
  }

  public static ParticipantsViewModel_Factory create(
      Provider<AppSetupViewModel> appSetupViewModelProvider) {
    return new ParticipantsViewModel_Factory(appSetupViewModelProvider);
  }

  /**
   * Static path for callers that already hold the dependency and need no provider.
   */
  public static ParticipantsViewModel newInstance(AppSetupViewModel appSetupViewModel) {
    return new ParticipantsViewModel(appSetupViewModel);
  }
}
