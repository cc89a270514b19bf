/*
 * Defines the singleton root graph, built from the RMApplication instance plus the CoreModule and
 * StorageModule bindings. Each property is a provision method. It exposes that object to code
 * holding the component and to AppComponent, which depends on it, and those dependents see nothing
 * else from this graph. Scoped bindings return the same object on every read for the life of one
 * component instance.
 */
package co.evrato.fancompanion.injection.core

import android.content.res.Resources
import co.evrato.fancompanion.NavigationManager
import co.evrato.fancompanion.RMApplication
import co.evrato.fancompanion.core.AppStateRepository
import co.evrato.fancompanion.core.Project
import co.evrato.fancompanion.core.ReactionApiClient
import co.evrato.fancompanion.core.ReactionStateRepository
import co.evrato.fancompanion.core.ReactionStorage
import co.evrato.fancompanion.core.ViewsStateRepository
import co.evrato.fancompanion.manager.VoteManager
import co.evrato.fancompanion.services.fcm.FcmSNSManager
import co.evrato.fancompanion.services.links.DynamicLinksHelper
import co.evrato.fancompanion.ui.AppSetupViewModel
import co.evrato.fancompanion.ui.agegate.AgeGateDelegate
import co.evrato.fancompanion.ui.topics.TimeZonesHelper
import co.evrato.fancompanion.ui.topics.TopicsHelper
import co.evrato.fancompanion.ui.topics.TopicsSubscriptionManager
import co.evrato.fancompanion.ui.videoplayer.VideoplayerHelper
import co.evrato.fancompanion.ui.views.InterstitialDialog
import co.evrato.fancompanion.util.AudioDelegate
import co.evrato.fancompanion.util.FeatureCheckerDelegate
import co.evrato.fancompanion.util.data.DataStorageRepository
import co.evrato.fancompanion.util.data.FcmSNSStorageRepository
import dagger.BindsInstance
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [CoreModule::class, StorageModule::class])
interface CoreComponent {
  val coreProject: Project

  val navigationManager: NavigationManager

  val reactionApiClient: ReactionApiClient
  val reactionsStateRepository: ReactionStateRepository

  val dataStorageRepository: DataStorageRepository
  val audioDelegate: AudioDelegate
  val videoplayerHelper: VideoplayerHelper
  val timeZonesHelper: TimeZonesHelper
  val interstitialDialog: InterstitialDialog
  val voteManager: VoteManager
  val topicsHelper: TopicsHelper

  val appSetupViewModel: AppSetupViewModel
  val ageGateDelegate: AgeGateDelegate
  val featureCheckerDelegate: FeatureCheckerDelegate

  val resources: Resources

  val fcmSNSStorageRepository: FcmSNSStorageRepository
  val fcmSNSManager: FcmSNSManager
  val topicsSubscriptionManager: TopicsSubscriptionManager

  val viewsStateRepository: ViewsStateRepository
  val reactionStorage: ReactionStorage
  val appStateRepository: AppStateRepository
  val dynamicLinksHelper: DynamicLinksHelper

  /**
   * The application is bound as an instance, so any binding can take RMApplication as a parameter.
   * build() throws if application() was not called first.
   */
  @Component.Builder
  interface Builder {
    @BindsInstance
    fun application(application: RMApplication): Builder
    fun build(): CoreComponent
  }
}
