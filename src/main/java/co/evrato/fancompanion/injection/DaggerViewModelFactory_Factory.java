/*
 * Builds DaggerViewModelFactory instances: get() reads the whole map from ViewModel class to
 * provider out of mapProvider and hands it to newInstance, which just calls the constructor.
 */
package co.evrato.fancompanion.injection;

import androidx.lifecycle.ViewModel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.Map;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class DaggerViewModelFactory_Factory implements Factory<DaggerViewModelFactory> {
  /**
   * Keys are ViewModel classes and values are providers, so the map holds providers rather than
   * ready ViewModel objects.
   */
  public final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapProvider;

  public DaggerViewModelFactory_Factory(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapProvider) {
    this.mapProvider = mapProvider;
  }

  @Override
  public DaggerViewModelFactory get() {
    return newInstance(mapProvider.get());
  }

  public static DaggerViewModelFactory_Factory create(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapProvider) {
    return new DaggerViewModelFactory_Factory(mapProvider);
  }

  /**
   * No null check here, unlike the module-backed factories, because the value comes from a
   * constructor call rather than a provides method.
   */
  public static DaggerViewModelFactory newInstance(
      Map<Class<? extends ViewModel>, Provider<ViewModel>> map) {
    return new DaggerViewModelFactory(map);
  }
}
