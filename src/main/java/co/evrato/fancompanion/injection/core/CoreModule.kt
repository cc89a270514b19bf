/*
 * Supplies the core graph's concrete objects, mostly as singletons created on first use.
 * Dependencies run through shared instances: the application's Resources feed ConfigSource and
 * VideoplayerHelper, and FcmSNSManager feeds TopicsSubscriptionManager, which TimeZonesHelper and
 * TopicsHelper share. The AppSetupViewModel singleton is the same object CoreComponent exposes and
 * DefaultAgeGateDelegate receives. Parameter types not provided here, such as the storage
 * repositories and AppStateRepository, must come from StorageModule or an @Inject constructor.
 */
package co.evrato.fancompanion.injection.core

import android.content.res.Resources
import co.evrato.fancompanion.NavigationManager
import co.evrato.fancompanion.RMApplication
import co.evrato.fancompanion.core.AppStateRepository
import co.evrato.fancompanion.core.Project
import co.evrato.fancompanion.core.ReactionApiClient
import co.evrato.fancompanion.core.config.ConfigSource
import co.evrato.fancompanion.lvis.LViSProject
import co.evrato.fancompanion.manager.VoteManager
import co.evrato.fancompanion.repository.DefaultConfigSource
import co.evrato.fancompanion.services.DefaultReactionsApiClient
import co.evrato.fancompanion.services.fcm.FcmSNSManager
import co.evrato.fancompanion.services.links.DynamicLinksHelper
import co.evrato.fancompanion.ui.AppSetupViewModel
import co.evrato.fancompanion.ui.agegate.AgeGateDelegate
import co.evrato.fancompanion.ui.agegate.DefaultAgeGateDelegate
import co.evrato.fancompanion.ui.topics.TimeZonesHelper
import co.evrato.fancompanion.ui.topics.TopicsHelper
import co.evrato.fancompanion.ui.topics.TopicsSubscriptionManager
import co.evrato.fancompanion.ui.videoplayer.VideoplayerHelper
import co.evrato.fancompanion.ui.views.InterstitialDialog
import co.evrato.fancompanion.util.AudioDelegate
import co.evrato.fancompanion.util.FeatureCheckerDelegate
import co.evrato.fancompanion.util.data.DataStorageRepository
import co.evrato.fancompanion.util.data.FcmSNSStorageRepository
import co.evrato.fancompanion.util.data.SettingsStorageRepository
import co.evrato.fancompanion.util.data.TimezoneStorageRepository
import co.evrato.fancompanion.util.data.TopicsStorageRepository
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class CoreModule {

  /**
   * Binding Project to LViSProject decides which implementation every Project consumer receives,
   * including the reaction client below.
   */
  @Provides
  @Singleton
  fun providesCoreProject(): Project = LViSProject()

  @Provides
  @Singleton
  fun providesNavigationManager(): NavigationManager = NavigationManager()

  @Provides
  @Singleton
  fun providesReactionClient(project: Project): ReactionApiClient = DefaultReactionsApiClient(project)

  /**
   * Singleton, so TimeZonesHelper and TopicsHelper both hold this one instance.
   */
  @Provides
  @Singleton
  fun provideTopicsSubscriptionManager(
    topicsStorageRepository: TopicsStorageRepository,
    snsManager: FcmSNSManager
  ): TopicsSubscriptionManager = TopicsSubscriptionManager(topicsStorageRepository, snsManager)

  @Provides
  @Singleton
  fun provideVideoplayerHelper(configSource: ConfigSource) =
    VideoplayerHelper(configSource)

  @Provides
  @Singleton
  fun provideTimeZonesHelper(
    settingsDataStorage: SettingsStorageRepository,
    topicsSubscriptionManager: TopicsSubscriptionManager,
    timezoneDataStorage: TimezoneStorageRepository
  ) = TimeZonesHelper(settingsDataStorage, topicsSubscriptionManager, timezoneDataStorage)

  @Provides
  @Singleton
  fun provideAudioDelegate() = AudioDelegate()

  @Provides
  @Singleton
  fun provideTopicsHelper(
    topicsSubscriptionManager: TopicsSubscriptionManager,
    appStateRepository: AppStateRepository
  ) = TopicsHelper(topicsSubscriptionManager, appStateRepository)

  @Provides
  @Singleton
  fun provideInterstitialDialog() = InterstitialDialog()

  @Provides
  @Singleton
  fun providesVoteManager(appStateRepository: AppStateRepository) = VoteManager(appStateRepository)

  @Provides
  @Singleton
  fun provideConfigSource(resources: Resources): ConfigSource = DefaultConfigSource(resources)

  @Provides
  @Singleton
  fun provideSNSManager(
    settingsDataStorage: SettingsStorageRepository,
    fcmSNSStorageRepository: FcmSNSStorageRepository
  ): FcmSNSManager = FcmSNSManager(
    settingsDataStorage, fcmSNSStorageRepository
  )

  /**
   * Kept as a singleton so the age-gate delegate below and any reader of
   * CoreComponent.appSetupViewModel work on one object. It is created directly here, not through a
   * ViewModelProvider.
   */
  @Provides
  @Singleton
  fun provideAppSetupViewModel(): AppSetupViewModel = AppSetupViewModel()

  @Provides
  @Singleton
  fun provideAgeGateDelegate(
    dataStorageRepository: DataStorageRepository,
    appSetupViewModel: AppSetupViewModel
  ): AgeGateDelegate = DefaultAgeGateDelegate(dataStorageRepository, appSetupViewModel)

  /**
   * Unscoped: each injection, and each read of CoreComponent.featureCheckerDelegate, creates a new
   * FeatureCheckerDelegate around the application's PackageManager.
   */
  @Provides
  fun provideFeatureCheckerDelegate(
    dataStorageRepository: DataStorageRepository,
    app: RMApplication
  ): FeatureCheckerDelegate = FeatureCheckerDelegate(
    dataStorageRepository,
    app.packageManager
  )

  /**
   * Taken from the application context so the singleton holds no activity; ConfigSource reads
   * through it.
   */
  @Provides
  @Singleton
  fun provideResources(app: RMApplication): Resources = app.applicationContext.resources

  /**
   * Built with the application context, so keeping this helper as a singleton does not retain any
   * activity.
   */
  @Provides
  @Singleton
  fun provideDynamicLinksHelper(app: RMApplication) = DynamicLinksHelper(app.applicationContext)
}
