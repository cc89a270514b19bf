/*
 * Injects the two fields of DevMenuFragment, a topics subscription manager and a navigation
 * manager, from providers stored when the injector is created. Unlike the other fragment injectors
 * here, it calls no base-class injector, so only these two fields are set.
 */
package co.evrato.fancompanion.ui.navigation.developer;

import co.evrato.fancompanion.NavigationManager;
import co.evrato.fancompanion.ui.topics.TopicsSubscriptionManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DevMenuFragment_MembersInjector implements MembersInjector<DevMenuFragment> {
  // Read only inside injectMembers; the constructor just keeps the reference.
  public final Provider<TopicsSubscriptionManager> topicsSubscriptionManagerProvider;

  public final Provider<NavigationManager> navigationManagerProvider;

  public DevMenuFragment_MembersInjector(
      Provider<TopicsSubscriptionManager> topicsSubscriptionManagerProvider,
      Provider<NavigationManager> navigationManagerProvider) {
    this.topicsSubscriptionManagerProvider = topicsSubscriptionManagerProvider;
    this.navigationManagerProvider = navigationManagerProvider;
  }

  public static MembersInjector<DevMenuFragment> create(
      Provider<TopicsSubscriptionManager> topicsSubscriptionManagerProvider,
      Provider<NavigationManager> navigationManagerProvider) {
    return new DevMenuFragment_MembersInjector(topicsSubscriptionManagerProvider, navigationManagerProvider);
  }

  // The subscription manager is resolved and assigned before the navigation manager, so a throwing
  // navigation provider still leaves the first field set.
  @Override
  public void injectMembers(DevMenuFragment instance) {
    injectMTopicsSubscriptionManager(instance, topicsSubscriptionManagerProvider.get());
    injectNavigationManager(instance, navigationManagerProvider.get());
  }

  // The field name keeps its m prefix, and the setter name copies it from the field.
  @InjectedFieldSignature("co.evrato.fancompanion.ui.navigation.developer.DevMenuFragment.mTopicsSubscriptionManager")
  public static void injectMTopicsSubscriptionManager(DevMenuFragment instance,
      TopicsSubscriptionManager mTopicsSubscriptionManager) {
    instance.mTopicsSubscriptionManager = mTopicsSubscriptionManager;
  }

  @InjectedFieldSignature("co.evrato.fancompanion.ui.navigation.developer.DevMenuFragment.navigationManager")
  public static void injectNavigationManager(DevMenuFragment instance,
      NavigationManager navigationManager) {
    instance.navigationManager = navigationManager;
  }
}
