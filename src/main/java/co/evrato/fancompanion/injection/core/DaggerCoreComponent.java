/*
 * Implements CoreComponent as the application's object graph: the constructor keeps the modules
 * and the application, then initialize builds one provider per binding, wiring each factory to the
 * providers of its dependencies. Nearly every binding is wrapped in DoubleCheck, so its module
 * method runs at most once per component, on first request, and later requests return that same
 * object. The accessors simply delegate to these providers; getFeatureCheckerDelegate is the
 * exception and calls the module on every request. Components are obtained through builder(),
 * which requires the application before build.
 */
package co.evrato.fancompanion.injection.core;

import android.content.res.Resources;

import co.evrato.fancompanion.NavigationManager;
import co.evrato.fancompanion.RMApplication;
import co.evrato.fancompanion.core.AppStateRepository;
import co.evrato.fancompanion.core.Project;
import co.evrato.fancompanion.core.ReactionApiClient;
import co.evrato.fancompanion.core.ReactionStateRepository;
import co.evrato.fancompanion.core.ReactionStorage;
import co.evrato.fancompanion.core.ViewsStateRepository;
import co.evrato.fancompanion.core.config.ConfigSource;
import co.evrato.fancompanion.manager.VoteManager;
import co.evrato.fancompanion.services.fcm.FcmSNSManager;
import co.evrato.fancompanion.services.links.DynamicLinksHelper;
import co.evrato.fancompanion.ui.AppSetupViewModel;
import co.evrato.fancompanion.ui.agegate.AgeGateDelegate;
import co.evrato.fancompanion.ui.topics.TimeZonesHelper;
import co.evrato.fancompanion.ui.topics.TopicsHelper;
import co.evrato.fancompanion.ui.topics.TopicsSubscriptionManager;
import co.evrato.fancompanion.ui.videoplayer.VideoplayerHelper;
import co.evrato.fancompanion.ui.views.InterstitialDialog;
import co.evrato.fancompanion.util.AndroidResourceManager;
import co.evrato.fancompanion.util.AudioDelegate;
import co.evrato.fancompanion.util.FeatureCheckerDelegate;
import co.evrato.fancompanion.util.data.DataStorageRepository;
import co.evrato.fancompanion.util.data.FcmSNSStorageRepository;
import co.evrato.fancompanion.util.data.SettingsStorageRepository;
import co.evrato.fancompanion.util.data.TimezoneStorageRepository;
import co.evrato.fancompanion.util.data.TopicsStorageRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class DaggerCoreComponent implements CoreComponent {
  /**
   * Wraps the fixed application object; InstanceFactory returns it directly, so it needs no
   * DoubleCheck caching.
   */
  public Provider<RMApplication> applicationProvider;

  public Provider<Project> coreProjectProvider;

  public Provider<AndroidResourceManager> androidResourceManagerProvider;

  public Provider<DataStorageRepository> dataStorageRepositoryProvider;

  public Provider<AppSetupViewModel> appSetupViewModelProvider;

  public Provider<AgeGateDelegate> ageGateDelegateProvider;

  public Provider<AppStateRepository> appStateRepositoryProvider;

  public Provider<ReactionStorage> reactionStorageProvider;

  public Provider<ReactionApiClient> reactionApiClientProvider;

  public Provider<ReactionStateRepository> reactionStateRepositoryProvider;

  public Provider<ViewsStateRepository> viewsStateRepositoryProvider;

  public Provider<AudioDelegate> audioDelegateProvider;

  public Provider<TopicsStorageRepository> topicsStorageRepositoryProvider;

  public Provider<SettingsStorageRepository> settingsStorageRepositoryProvider;

  public Provider<FcmSNSStorageRepository> fcmSNSStorageRepositoryProvider;

  public Provider<FcmSNSManager> fcmSNSManagerProvider;

  public Provider<TopicsSubscriptionManager> topicsSubscriptionManagerProvider;

  public Provider<TopicsHelper> topicsHelperProvider;

  public Provider<TimezoneStorageRepository> timezoneStorageRepositoryProvider;

  public Provider<TimeZonesHelper> timeZonesHelperProvider;

  public Provider<Resources> resourcesProvider;

  public Provider<ConfigSource> configSourceProvider;

  public Provider<VideoplayerHelper> videoplayerHelperProvider;

  public Provider<DynamicLinksHelper> dynamicLinksHelperProvider;

  public Provider<InterstitialDialog> interstitialDialogProvider;

  public Provider<NavigationManager> navigationManagerProvider;

  public Provider<VoteManager> voteManagerProvider;

  /**
   * Kept outside the provider graph for getFeatureCheckerDelegate, which passes the application
   * straight to the module.
   */
  public final RMApplication application;

  /**
   * Needed after initialize because getFeatureCheckerDelegate calls the module directly rather
   * than through a cached provider.
   */
  public final CoreModule coreModule;

  public final DaggerCoreComponent self;

  /**
   * Fields are set before initialize runs; initialize only creates providers, so no module method
   * executes until an accessor asks for a value.
   */
  public DaggerCoreComponent(CoreModule coreModule, StorageModule storageModule, RMApplication application) {
    this.self = this;
    this.coreModule = coreModule;
    this.application = application;
    initialize(coreModule, storageModule, application);
  }

  public static CoreComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each factory stores the provider fields it is given at creation, so a
   * dependency's field must be assigned before any factory that needs it. If a field were still
   * null when passed, the factory would keep that null and fail with NullPointerException on its
   * first get().
   */
  public final void initialize(CoreModule coreModule, StorageModule storageModule, RMApplication application) {
    // Assigned first because the reaction client and the views repository both take it; both
    // receive this one cached provider, so they share a single Project.
    this.coreProjectProvider =
        DoubleCheck.provider(CoreModule_ProvidesCoreProjectFactory.create(coreModule));
    // InstanceFactory rejects a null application; the builder has already checked this as well.
    this.applicationProvider = InstanceFactory.create(application);
    this.androidResourceManagerProvider =
        DoubleCheck.provider(
            StorageModule_ProvideAndroidResourceManagerFactory.create(
                storageModule, applicationProvider));
    // Must exist before dataStorageRepositoryProvider and ageGateDelegateProvider, which both
    // capture it, so the data repository and the age gate delegate see the same AppSetupViewModel.
    this.appSetupViewModelProvider =
        DoubleCheck.provider(CoreModule_ProvideAppSetupViewModelFactory.create(coreModule));
    this.dataStorageRepositoryProvider =
        DoubleCheck.provider(
            StorageModule_ProvideDataStorageRepositoryFactory.create(
                storageModule, androidResourceManagerProvider, appSetupViewModelProvider));
    // Depends on the cached data repository, so the delegate shares the instance returned by
    // getDataStorageRepository.
    this.ageGateDelegateProvider =
        DoubleCheck.provider(
            CoreModule_ProvideAgeGateDelegateFactory.create(
                coreModule, dataStorageRepositoryProvider, appSetupViewModelProvider));
    this.appStateRepositoryProvider =
        DoubleCheck.provider(
            StorageModule_ProvideAppStateRepositoryFactory.create(
                storageModule, applicationProvider));
    this.reactionApiClientProvider =
        DoubleCheck.provider(CoreModule_ProvidesReactionClientFactory.create(coreModule, coreProjectProvider));
    this.reactionStorageProvider =
            DoubleCheck.provider(StorageModule_ProvidesReactionStorageFactory.create(storageModule, applicationProvider));
    // Both the API client and the storage providers are assigned just above; moving this line
    // before either of them would capture a null provider.
    this.reactionStateRepositoryProvider =
            DoubleCheck.provider(StorageModule_ProvideReactionStateRepositoryFactory.create(storageModule, reactionApiClientProvider, reactionStorageProvider));
    // Shares the cached application and Project providers with the other bindings rather than
    // building its own.
    this.viewsStateRepositoryProvider =
            DoubleCheck.provider(StorageModule_ProvidesViewsStateRepositoryFactory.create(storageModule, applicationProvider, coreProjectProvider));
    this.audioDelegateProvider =
            DoubleCheck.provider(CoreModule_ProvideAudioDelegateFactory.create(coreModule));
    this.topicsStorageRepositoryProvider =
        DoubleCheck.provider(
            StorageModule_ProvideTopicsStorageRepositoryFactory.create(
                storageModule, applicationProvider));
    this.settingsStorageRepositoryProvider =
        DoubleCheck.provider(
            StorageModule_ProvideSettingsStorageRepositoryFactory.create(
                storageModule, applicationProvider));
    this.fcmSNSStorageRepositoryProvider =
        DoubleCheck.provider(
            StorageModule_ProvideFcmSNSStorageRepositoryFactory.create(
                storageModule, applicationProvider));
    // Built from the settings and SNS storage repositories assigned above; this one cached manager
    // then feeds the topics subscription manager.
    this.fcmSNSManagerProvider =
        DoubleCheck.provider(
            CoreModule_ProvideSNSManagerFactory.create(
                coreModule,
                settingsStorageRepositoryProvider,
                fcmSNSStorageRepositoryProvider));
    // Feeds both topicsHelperProvider and timeZonesHelperProvider below, so the two helpers work
    // on a single TopicsSubscriptionManager.
    this.topicsSubscriptionManagerProvider =
        DoubleCheck.provider(
            CoreModule_ProvideTopicsSubscriptionManagerFactory.create(
                coreModule, topicsStorageRepositoryProvider, fcmSNSManagerProvider));
    this.topicsHelperProvider =
        DoubleCheck.provider(
            CoreModule_ProvideTopicsHelperFactory.create(
                coreModule, topicsSubscriptionManagerProvider, appStateRepositoryProvider));
    this.timezoneStorageRepositoryProvider =
        DoubleCheck.provider(
            StorageModule_ProvideTimezoneStorageRepositoryFactory.create(storageModule, applicationProvider));
    // Takes three cached dependencies, all of which must already be assigned: settings storage,
    // the subscription manager and timezone storage.
    this.timeZonesHelperProvider =
            DoubleCheck.provider(
                    CoreModule_ProvideTimeZonesHelperFactory.create(
                            coreModule, settingsStorageRepositoryProvider, topicsSubscriptionManagerProvider, timezoneStorageRepositoryProvider));
    // Starts a chain: Resources feed ConfigSource, which feeds VideoplayerHelper, so the three
    // must be assigned in this order.
    this.resourcesProvider =
        DoubleCheck.provider(
            CoreModule_ProvideResourcesFactory.create(coreModule, applicationProvider));
    this.configSourceProvider =
        DoubleCheck.provider(
            CoreModule_ProvideConfigSourceFactory.create(coreModule, resourcesProvider));
    this.videoplayerHelperProvider =
        DoubleCheck.provider(
            CoreModule_ProvideVideoplayerHelperFactory.create(
                coreModule, configSourceProvider));
    this.dynamicLinksHelperProvider =
            DoubleCheck.provider(CoreModule_ProvideDynamicLinksHelperFactory.create(coreModule, applicationProvider));
    this.interstitialDialogProvider =
            DoubleCheck.provider(CoreModule_ProvideInterstitialDialogFactory.create(coreModule));
    this.navigationManagerProvider =
        DoubleCheck.provider(CoreModule_ProvidesNavigationManagerFactory.create(coreModule));
    // Reuses the cached AppStateRepository also given to the topics helper, so both share one
    // repository.
    this.voteManagerProvider =
            DoubleCheck.provider(CoreModule_ProvidesVoteManagerFactory.create(coreModule, appStateRepositoryProvider));
  }

  @Override
  public Project getCoreProject() {
    return coreProjectProvider.get();
  }

  @Override
  public DataStorageRepository getDataStorageRepository() {
    return dataStorageRepositoryProvider.get();
  }

  @Override
  public AgeGateDelegate getAgeGateDelegate() {
    return ageGateDelegateProvider.get();
  }

  @Override
  public AppStateRepository getAppStateRepository() {
    return appStateRepositoryProvider.get();
  }

  @Override
  public ReactionStorage getReactionStorage() {
    return reactionStorageProvider.get();
  }

  @Override
  public ReactionApiClient getReactionApiClient() {
    return reactionApiClientProvider.get();
  }

  @Override
  public ReactionStateRepository getReactionsStateRepository() {
    return reactionStateRepositoryProvider.get();
  }

  @Override
  public ViewsStateRepository getViewsStateRepository() {
    return viewsStateRepositoryProvider.get();
  }

  @Override
  public AudioDelegate getAudioDelegate() {
    return audioDelegateProvider.get();
  }

  @Override
  public TopicsHelper getTopicsHelper() {
    return topicsHelperProvider.get();
  }

  @Override
  public FcmSNSManager getFcmSNSManager() {
    return fcmSNSManagerProvider.get();
  }

  @Override
  public FcmSNSStorageRepository getFcmSNSStorageRepository() {
    return fcmSNSStorageRepositoryProvider.get();
  }

  @Override
  public Resources getResources() {
    return resourcesProvider.get();
  }

  @Override
  public VideoplayerHelper getVideoplayerHelper() {
    return videoplayerHelperProvider.get();
  }

  @Override
  public FeatureCheckerDelegate getFeatureCheckerDelegate() {
    // Not cached: each call runs the module method again with the cached DataStorageRepository and
    // the stored application, so any caching depends on the module itself.
    return CoreModule_ProvideFeatureCheckerDelegateFactory.provideFeatureCheckerDelegate(coreModule, dataStorageRepositoryProvider.get(), application);
  }

  @Override
  public DynamicLinksHelper getDynamicLinksHelper() {
    return dynamicLinksHelperProvider.get();
  }

  @Override
  public InterstitialDialog getInterstitialDialog() {
    return interstitialDialogProvider.get();
  }

  @Override
  public NavigationManager getNavigationManager() {
    return navigationManagerProvider.get();
  }

  @Override
  public TopicsSubscriptionManager getTopicsSubscriptionManager() {
    return topicsSubscriptionManagerProvider.get();
  }

  @Override
  public TimeZonesHelper getTimeZonesHelper() {
    return timeZonesHelperProvider.get();
  }

  @Override
  public VoteManager getVoteManager() {
    return voteManagerProvider.get();
  }

  @Override
  public AppSetupViewModel getAppSetupViewModel() {
    return appSetupViewModelProvider.get();
  }

  /**
   * Collects the one required input; each build() creates fresh CoreModule and StorageModule
   * objects and a separate component, so the cached instances are per component, not per process.
   */
  public static final class Builder implements CoreComponent.Builder {
    public RMApplication application;

    public Builder() {}

    @Override
    public Builder application(RMApplication application) {
      // Rejects null at once with NullPointerException instead of waiting for build.
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public CoreComponent build() {
      // Throws IllegalStateException if application() was never called before build.
      Preconditions.checkBuilderRequirement(application, RMApplication.class);
      return new DaggerCoreComponent(new CoreModule(), new StorageModule(), application);
    }
  }
}
