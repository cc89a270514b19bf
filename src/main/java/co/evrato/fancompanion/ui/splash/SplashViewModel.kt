/*
 * Runs the splash startup chain: it picks a config URL, loads the remote config, chooses a
 * project, loads that project's settings, checks for an app update and timezones, then builds the
 * UI kit spec and font cache. Each stage reports to the screen through one-shot DataEvent LiveData
 * rather than return values. Some events, such as the dynamic link and project chooser events,
 * hand control back to the observer. The chain then continues only when chooseProject or
 * loadSettings is called. currentConfig is written by loadConfig and read by chooseProject, and
 * compositeDisposable holds the UI kit subscription until onDestroy clears it.
 */
package co.evrato.fancompanion.ui.splash

import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import co.evrato.fancompanion.R
import co.evrato.fancompanion.RMApplication
import co.evrato.fancompanion.core.Project
import co.evrato.fancompanion.core.ProjectCallback
import co.evrato.fancompanion.lvis.AppSetup
import co.evrato.fancompanion.manager.SelfieManager
import co.evrato.fancompanion.model.DataEvent
import co.evrato.fancompanion.services.ContentTracker
import co.evrato.fancompanion.services.analytics.AnalyticsTracking
import co.evrato.fancompanion.ui.AppSetupViewModel
import co.evrato.fancompanion.ui.navigation.latest.utils.UIKitHelper
import co.evrato.fancompanion.ui.splash.events.SplashError
import co.evrato.fancompanion.ui.splash.events.SplashProjectChooser
import co.evrato.fancompanion.ui.splash.events.SplashUpdatePopup
import co.evrato.fancompanion.ui.topics.TimeZonesHelper
import co.evrato.fancompanion.ui.topics.TimezoneData
import co.evrato.fancompanion.ui.topics.model.Topic
import co.evrato.fancompanion.util.DeepLinksHelper
import co.evrato.fancompanion.util.FeatureCheckerDelegate
import co.evrato.fancompanion.util.RxUtil
import co.evrato.fc.layout_components.models.SpecModel
import co.evrato.mercury.MLog
import co.evrato.mercury.config.Config
import co.evrato.mercury.config.ConfigHelper
import co.evrato.mercury.config.ConfigLoader
import co.evrato.mercury.config.UpdateChecker
import co.evrato.mercury.tools.AppTools
import co.evrato.mercury.tools.NetworkTools
import co.evrato.mercury.tools.PrefsTools
import co.evrato.mercury.tools.UrlTools

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.JsonObject

import io.reactivex.ObservableSource
import io.reactivex.disposables.CompositeDisposable

import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

import javax.inject.Inject
import javax.net.ssl.SSLProtocolException

import uk.co.evrato.lvis.core.LViS

/**
 * The owner must register this as a lifecycle observer, because onResume is what starts the whole
 * chain through checkConfigUrl.
 */
class SplashViewModel @Inject constructor(
    private val timeZonesHelper: TimeZonesHelper,
    private val featureCheckerDelegate: FeatureCheckerDelegate,
    private val appSetupViewModel: AppSetupViewModel,
    private val coreProject: Project
) : ViewModel(), DefaultLifecycleObserver {

    /**
     * Posted with true only from onUiKitReady, after the UI kit helper has been stored globally,
     * so it is the final success signal.
     */
    private val _configurationMutableEvent: MutableLiveData<DataEvent<Boolean>> = MutableLiveData()
    val configurationDataEvent: LiveData<DataEvent<Boolean>> get() = _configurationMutableEvent

    /**
     * Carries ERROR, TOAST or NETWORK_ERROR types from every stage that can fail.
     */
    private val _errorMutableEvent: MutableLiveData<DataEvent<SplashError>> = MutableLiveData()
    val errorDataEvent: LiveData<DataEvent<SplashError>> get() = _errorMutableEvent

    private val _projectChooserMutableEvent: MutableLiveData<DataEvent<SplashProjectChooser>> = MutableLiveData()
    val projectChooserDataEvent: LiveData<DataEvent<SplashProjectChooser>> get() = _projectChooserMutableEvent

    private val _updatePopupMutableEvent: MutableLiveData<DataEvent<SplashUpdatePopup>> = MutableLiveData()
    val updatePopupDataEvent: LiveData<DataEvent<SplashUpdatePopup>> get() = _updatePopupMutableEvent

    /**
     * Carries no data; it only signals that currentConfig has just been set, so chooseProject can
     * now run.
     */
    private val _dynamicLinkMutableEvent: MutableLiveData<DataEvent<Any>> = MutableLiveData()
    val dynamicLinkDataEvent: LiveData<DataEvent<Any>> get() = _dynamicLinkMutableEvent

    /**
     * Posted once project settings have loaded and been applied to coreProject.
     */
    private val fcmInitMutableEvent: MutableLiveData<DataEvent<Any>> = MutableLiveData()
    val fcmInitDataEvent: LiveData<DataEvent<Any>> get() = fcmInitMutableEvent

    /**
     * Posted instead of an error when the settings failure reason names SSLProtocolException.
     */
    private val recreateActivityMutableEvent: MutableLiveData<DataEvent<Any>> = MutableLiveData()
    val recreateActivityDataEvent: LiveData<DataEvent<Any>> get() = recreateActivityMutableEvent

    /**
     * Nothing in this class reassigns it, so the first URL in the list is always the default.
     */
    private var defaultProjectIndex : Int = 0

    private val timezoneMutableLiveData = MutableLiveData<TimezoneData>()

    /**
     * Stays null until onConfigLoaded; chooseProject reports ERROR while it is null.
     */
    private var currentConfig: Config? = null

    var compositeDisposable = CompositeDisposable()

    val timezoneLiveData: LiveData<TimezoneData> get() = timezoneMutableLiveData

    /**
     * Uses the saved config URL only if it is still in the allowed list, otherwise the default
     * entry. The literal contains no separator, so the list has a single entry and index 0 selects
     * it.
     */
    fun checkConfigUrl() {
        val lastConfigUrl = PrefsTools.readString("key_project_config_url")
        val allUrls = "https://config.example/fc/app/config-prod.json".split(Pattern.quote("|"))
        // A missing or empty saved value goes straight to the default URL.
        if (TextUtils.isEmpty(lastConfigUrl)) {
            loadConfig(allUrls[defaultProjectIndex])
            return
        }
        // A saved URL that is no longer in the list falls back to the default rather than being
        // loaded.
        if (allUrls.contains(lastConfigUrl)) {
            loadConfig(lastConfigUrl)
        } else {
            loadConfig(allUrls[defaultProjectIndex])
        }
    }

    internal fun checkForUpdate() {
        MLog.d(TAG, "checkForUpdate")
        // Only the part before the first "-" is compared, so "3.2.1-beta" is checked as "3.2.1"
        // against the minimum and recommended versions.
        val versionName = AppTools.getAppVersion(RMApplication.INSTANCE.applicationContext).split("-").toTypedArray()
        val updateStatus =
            UpdateChecker.checkForUpdate(versionName[0], appSetupViewModel.androidMinVersion,
                appSetupViewModel.recommendedVersion)

        // SHOULD_UPDATE shows the recommended-version text and MUST_UPDATE shows the
        // minimum-version text. Any other status yields null and means no popup.
        val cta: String? = when (updateStatus) {
            UpdateChecker.UpdateStatus.SHOULD_UPDATE -> appSetupViewModel.recommendedVersionUpgradeCta
            UpdateChecker.UpdateStatus.MUST_UPDATE -> appSetupViewModel.minVersionUpgradeCta
            else -> null
        }
        // When a popup is posted, the timezone check and image pre-caching are not started from
        // here; the chain pauses with the popup.
        if (cta != null) {
            _updatePopupMutableEvent.postValue(DataEvent(SplashUpdatePopup(cta, updateStatus)))
        } else {
            checkTimezones()
            preCacheImages()
        }
    }

    /**
     * A popup result posts TimezoneData that includes the listener, so the screen can resume the
     * check later. proceed moves on to setUIKit.
     */
    fun checkTimezones() {
        timeZonesHelper.checkTimezones(object: TimeZonesHelper.CheckCompletedListener {
            override fun popup(
                checkCompletedListener: TimeZonesHelper.CheckCompletedListener,
                currentTimezoneTopic: Topic?,
                lastKnownTimezoneTopic: Topic?
            ) {
                timezoneMutableLiveData.postValue(
                    TimezoneData(
                        checkCompletedListener,
                        currentTimezoneTopic,
                        lastKnownTimezoneTopic
                    )
                )
            }

            override fun proceed() {
                setUIKit()
            }
        })
    }

    /**
     * Chooses as follows: no config gives ERROR and zero projects give TOAST. One project is
     * loaded directly. With several, a projectId in the intent's "target" extra selects a matching
     * uuid, and otherwise the chooser is shown.
     */
    fun chooseProject(sourceIntent: Intent?) {
        MLog.d(TAG, "chooseProject")

        if (currentConfig == null) {
            MLog.d(TAG, "chooseProject onError reason= Empty config")
            _errorMutableEvent.postValue(
                DataEvent(SplashError(type = SplashError.ErrorType.ERROR))
            )
        } else {
            val config = currentConfig!!
            if (config.lvis.projects.size > 0) {
                if (config.lvis.projects.size == 1) {
                    loadSettings(config.lvis.projects[0])
                } else {
                    sourceIntent?.getStringExtra("target")?.apply {
                        val urlEncodedTarget = Uri.decode(this)
                        val projectId = DeepLinksHelper.getUrlParameter(urlEncodedTarget, "projectId")
                        Log.d(TAG, "projectId from intent: $projectId")
                        // The return inside this inline forEach leaves chooseProject itself, so a
                        // uuid match skips the chooser event.
                        config.lvis.projects.forEach {
                            if (it.uuid == projectId) {
                                loadSettings(it)
                                return
                            }
                        }
                    }
                    _projectChooserMutableEvent.postValue(
                        DataEvent(SplashProjectChooser(config.lvis.projects))
                    )
                }
            } else {
                _errorMutableEvent.postValue(
                    DataEvent(SplashError(type = SplashError.ErrorType.TOAST))
                )
            }
        }
    }

    /**
     * Checks connectivity before requesting, so no request is made offline and NETWORK_ERROR is
     * posted instead.
     */
    private fun loadConfig(configUrl: String) {
        MLog.d(TAG, "loadConfig url=$configUrl")
        if (!NetworkTools.isConnected(RMApplication.INSTANCE.applicationContext)) {
            _errorMutableEvent.postValue(
                DataEvent(SplashError(type = SplashError.ErrorType.NETWORK_ERROR))
            )
            return
        }
        ConfigLoader.loadConfig(configUrl, object : ConfigLoader.Callback {
            override fun onConfigLoaded(config: Config) {
                MLog.d(TAG, "loadConfig onSuccess config=$config")
                currentConfig = config
                _dynamicLinkMutableEvent.postValue(DataEvent(Any()))
            }

            override fun onFailedToLoadConfig(reason: String) {
                MLog.d(TAG, "loadConfig onError reason=$reason")
                // Uses setValue on the main thread instead of postValue, because consecutive
                // postValue calls collapse into the last one. This way both the TOAST carrying the
                // reason and the following ERROR are delivered, in that order.
                Handler(Looper.getMainLooper()).post {
                    _errorMutableEvent.value =
                        DataEvent(SplashError(reason, SplashError.ErrorType.TOAST))
                    _errorMutableEvent.value =
                        DataEvent(SplashError(type = SplashError.ErrorType.ERROR))
                }
            }
        })
    }

    internal fun setUIKit() {
        val uiKitHelper = UIKitHelper()
        // Each spec emission is swapped for the font caching observable. The debounce then
        // delivers a value only after 300 ms with no newer one, so a burst of emissions triggers
        // onUiKitReady once.
        val disposable = uiKitHelper.getSpecObservable(RMApplication.INSTANCE.applicationContext)
            .flatMap { loadFontsCache(uiKitHelper, it) }
            .compose(RxUtil.io())
            .debounce(300, TimeUnit.MILLISECONDS)
            .subscribe(({
                onUiKitReady(uiKitHelper, it)
            }), { throwable: Throwable ->
                logError(throwable)
                // Any failure in spec loading or font caching ends the chain with ERROR after the
                // throwable is recorded.
                _errorMutableEvent.postValue(
                    DataEvent(SplashError(type = SplashError.ErrorType.ERROR))
                )
            })
        // Kept in the composite so onDestroy can stop a pending subscription.
        compositeDisposable.add(disposable)
    }

    fun loadSettings(selectedProject: Config.LViS.Project) {
        MLog.d(TAG, "loadSettings project=" + selectedProject.name)
        if (!NetworkTools.isConnected(RMApplication.INSTANCE.applicationContext)) {
            _errorMutableEvent.postValue(
                DataEvent(SplashError(type = SplashError.ErrorType.NETWORK_ERROR))
            )
            return
        }
        coreProject.init(selectedProject.host, selectedProject.uuid, object : ProjectCallback {
            override fun onSuccess(result: Any) {
                MLog.d(TAG, "loadSettings onSuccess result$result")

                // The success result must be a JsonObject; AppSetup and appSetupViewModel are
                // filled from it before any of their values are read below.
                val json = result as JsonObject
                AppSetup.init(json)
                appSetupViewModel.init(json)

                // These flags come from the settings just parsed, so they must follow
                // appSetupViewModel.init.
                coreProject.setWSS(appSetupViewModel.lvisMobileUseWssProtocol)
                coreProject.setReload(appSetupViewModel.lvisMobileReloadEventsHistory)
                fcmInitMutableEvent.postValue(DataEvent(Any()))
                ContentTracker.init(false, appSetupViewModel.updateReactionsFrequency, appSetupViewModel.contentTrackerElementLimit)
                RMApplication.sGlobalAnalyticsTracker.track(AnalyticsTracking.getSplashView())
                ConfigHelper.saveConfigProjectUuid(selectedProject)
                // Runs last because the update check reads version fields that
                // appSetupViewModel.init has just filled in.
                checkForUpdate()
            }

            override fun onFailure(reason: String?) {
                MLog.d(TAG, "loadSettings onFailure reason=$reason")
                // A null or empty reason skips the SSL test and falls through to ERROR.
                if (!TextUtils.isEmpty(reason) && reason!!.contains(SSLProtocolException::class.java.simpleName)) {
                    recreateActivityMutableEvent.postValue(DataEvent(Any()))
                } else {
                    _errorMutableEvent.postValue(
                        DataEvent(SplashError(type = SplashError.ErrorType.ERROR))
                    )
                }
            }
        })
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // clear disposes the subscriptions but leaves the composite usable, so a later setUIKit
        // can still add to it.
        compositeDisposable.clear()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Runs on every resume, so returning to the screen reloads the config from the start.
        checkConfigUrl()
    }

    fun prepareIntent(newIntent: Intent, sourceIntent: Intent): Intent {
        val hasNeedToRestartKey = PrefsTools.readString("key_need_to_restart")
        // The task is cleared when a restart was requested or LViS has no project yet; the flag is
        // then reset to "false" so this happens once.
        if ("true" == hasNeedToRestartKey || LViS.getInstance().project == null) {
            newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
        PrefsTools.writeString("key_need_to_restart", "false")

        // Forwarding "target" with SINGLE_TOP lets an existing top instance receive the deep link
        // instead of a new one being stacked.
        if (sourceIntent.hasExtra("target")) {
            newIntent.putExtra("target", sourceIntent.getStringExtra("target"))
            newIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }

        PrefsTools.writeString("key_reset_grid", "true")

        return newIntent
    }

    /**
     * Pre-caches the sponsor logo and tab icons, then the selfie filters if supported
     */
    fun preCacheImages() {
        Log.d(TAG, "preCacheImages")
        val appContext = RMApplication.INSTANCE.applicationContext

        // Sponsor Logo
        with(appSetupViewModel.otherData) {
            // An empty sponsor logo value skips the preload.
            if (!TextUtils.isEmpty(appHeaderSponsorLogoImage)) {
                Glide.with(appContext)
                    .load(UrlTools.fixUrl(appHeaderSponsorLogoImage))
                    .preload()
            }
        }

        // Tab Images - Icon + Selected Icon
        with(appSetupViewModel) {
            // Each tab queues two preloads, one for its normal icon and one for its selected icon.
            for (tab in tabs) {
                // Cache icons at high priority
                Glide.with(appContext)
                    .load(UrlTools.fixUrl(tab.icon))
                    .priority(Priority.HIGH)
                    .preload()

                Glide.with(appContext)
                    .load(UrlTools.fixUrl(tab.selected_icon))
                    .priority(Priority.HIGH)
                    .preload()
            }
        }

        maybeCacheSelfieFilters()
    }

    /**
     * Pre-caches the selfie filters when the device has a camera and the feature is enabled.
     */
    private fun maybeCacheSelfieFilters() {
        with(featureCheckerDelegate) {
            // The camera check runs first, so the resource flag is consulted only on devices that
            // report a camera.
            if (isDeviceSupportedAnyCamera()) {
                isFeatureEnabledInResource(R.bool.theme_functionality_selfie_filters_supported_func) {
                    SelfieManager.preCacheSelfieFilters(RMApplication.INSTANCE.applicationContext)
                }
            }
        }
    }

    private fun onUiKitReady(uiKitHelper: UIKitHelper, response: String) {
        // Stored before the configuration event is posted, so observers of that event can rely on
        // RMApplication.uiKitHelper being set.
        RMApplication.uiKitHelper = uiKitHelper
        _configurationMutableEvent.postValue(DataEvent(true))
    }

    companion object {

        private val TAG: String = SplashViewModel::class.java.simpleName

        /**
         * Returns the fonts caching observable
         */
        private fun loadFontsCache(uiKitHelper: UIKitHelper, spec: SpecModel): ObservableSource<String> {
            return uiKitHelper.getFontsCachingObservable(RMApplication.INSTANCE.applicationContext)
        }

        private fun logError(throwable: Throwable) {
            MLog.d(TAG, throwable.toString())
            // Recorded as a non-fatal exception in Crashlytics in addition to the debug log.
            FirebaseCrashlytics.getInstance().recordException(throwable)
        }
    }
}
