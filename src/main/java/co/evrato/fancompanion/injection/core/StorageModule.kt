/*
 * Supplies app-wide singletons for storage and repositories, each built from the RMApplication
 * instance or from other bindings in the graph. Most providers wrap one Android source: resources,
 * assets, the application context, a coroutine or a SharedPreferences file. Reaction storage and
 * views storage are the one shared case. Both wrap the preferences returned by
 * providesReactionViewsStorage, which the providers call directly instead of receiving them as a
 * parameter.
 */
package co.evrato.fancompanion.injection.core

import android.content.Context
import android.content.SharedPreferences
import co.evrato.fancompanion.RMApplication
import co.evrato.fancompanion.core.AppStateRepository
import co.evrato.fancompanion.core.DefaultReactionStateRepository
import co.evrato.fancompanion.core.DefaultViewsStateRepository
import co.evrato.fancompanion.core.Project
import co.evrato.fancompanion.core.ReactionApiClient
import co.evrato.fancompanion.core.ReactionStateRepository
import co.evrato.fancompanion.core.ReactionStorage
import co.evrato.fancompanion.core.ViewsStateRepository
import co.evrato.fancompanion.lvis.LViSAppStateRepository
import co.evrato.fancompanion.manager.DefaultReactionsStorage
import co.evrato.fancompanion.manager.DefaultViewsStorage
import co.evrato.fancompanion.services.DefaultViewsApiClient
import co.evrato.fancompanion.ui.AppSetupViewModel
import co.evrato.fancompanion.util.AndroidResourceManager
import co.evrato.fancompanion.util.data.DataStorageRepository
import co.evrato.fancompanion.util.data.DataStorageSettings
import co.evrato.fancompanion.util.data.FcmSNSDataStorage
import co.evrato.fancompanion.util.data.FcmSNSStorageRepository
import co.evrato.fancompanion.util.data.SettingsDataStorage
import co.evrato.fancompanion.util.data.SettingsStorageRepository
import co.evrato.fancompanion.util.data.TimezoneDataStorage
import co.evrato.fancompanion.util.data.TimezoneStorageRepository
import co.evrato.fancompanion.util.data.TopicsDataStorage
import co.evrato.fancompanion.util.data.TopicsStorageRepository
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class StorageModule {

    @Provides
    @Singleton
    fun provideAndroidResourceManager(rMApplication: RMApplication) =
        AndroidResourceManager(rMApplication.resources)

    /**
     * The state repository is given the application's coroutine rather than one owned by a screen.
     */
    @Provides
    @Singleton
    fun provideAppStateRepository(rMApplication: RMApplication): AppStateRepository =
        LViSAppStateRepository(rMApplication.applicationCoroutine)

    /**
     * Depends on AppSetupViewModel being resolvable from the graph, so this binding fails to build
     * wherever no binding for that view model exists.
     */
    @Provides
    @Singleton
    fun provideDataStorageRepository(
        androidResourceManager: AndroidResourceManager,
        appSetupViewModel: AppSetupViewModel
    ): DataStorageRepository {
        return DataStorageSettings(androidResourceManager, appSetupViewModel)
    }

    /**
     * The application context is passed here and in the timezone and topics providers, so these
     * singletons hold no shorter-lived context.
     */
    @Provides
    @Singleton
    fun provideFcmSNSStorageRepository(rMApplication: RMApplication): FcmSNSStorageRepository =
        FcmSNSDataStorage(rMApplication.applicationContext)

    /**
     * The ReactionStorage received here is the one built by providesReactionStorage further down.
     */
    @Provides
    @Singleton
    fun provideReactionStateRepository(
        reactionApiClient: ReactionApiClient,
        reactionStorage: ReactionStorage,
    ): ReactionStateRepository = DefaultReactionStateRepository(reactionApiClient, reactionStorage)

    /**
     * Settings are read through the application's assets rather than a context.
     */
    @Provides
    @Singleton
    fun provideSettingsStorageRepository(rMApplication: RMApplication): SettingsStorageRepository {
        val settingsStorageRepository: SettingsStorageRepository =
            SettingsDataStorage(rMApplication.assets)
        return settingsStorageRepository
    }

    @Provides
    @Singleton
    fun provideTimezoneStorageRepository(rMApplication: RMApplication): TimezoneStorageRepository =
        TimezoneDataStorage(rMApplication.applicationContext)

    @Provides
    @Singleton
    fun provideTopicsStorageRepository(rMApplication: RMApplication): TopicsStorageRepository {
        val topicsStorageRepository: TopicsStorageRepository =
            TopicsDataStorage(rMApplication.applicationContext)
        return topicsStorageRepository
    }

    @Provides
    @Singleton
    fun providesReactionStorage(rMApplication: RMApplication): ReactionStorage =
        DefaultReactionsStorage(providesReactionViewsStorage(rMApplication))

    @Singleton
    fun providesReactionViewsStorage(rMApplication: RMApplication): SharedPreferences =
        rMApplication.getSharedPreferences(
            "reactions_views_pref", Context.MODE_PRIVATE
        )

    /**
     * Views storage wraps the same preferences file as reactions. Its API client is built here
     * from the injected Project instead of being taken from the graph.
     */
    @Provides
    @Singleton
    fun providesViewsStateRepository(
        rMApplication: RMApplication,
        project: Project
    ) : ViewsStateRepository =
        DefaultViewsStateRepository(
            DefaultViewsStorage(providesReactionViewsStorage(rMApplication)),
            DefaultViewsApiClient(project)
        )
}
