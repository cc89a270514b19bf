/*
 * Holds an app's setup configuration, parsed from one JSON object, as twenty-one typed data
 * sections plus a raw settings object, and exposes them to the UI layer. The only entry point
 * shown is init, which runs every AppSetupParser step on the same JSON, stores the results through
 * applySetupData and then keeps the default-locale settings JSON for getSetting lookups. Until
 * init has finished, reading any lateinit field or any getter below throws Kotlin's
 * UninitializedPropertyAccessException. isAllDataLoaded (and initialised) lets callers check this
 * before reading.
 */
package co.evrato.fancompanion.ui

import androidx.lifecycle.ViewModel

import co.evrato.fancompanion.lvis.parser.AppSetupParser
import co.evrato.fancompanion.model.AppSetupModelGeneral
import co.evrato.fancompanion.model.BuzzerSkin
import co.evrato.fancompanion.model.apimodels.AgeGateData
import co.evrato.fancompanion.model.apimodels.Auth0VoteData
import co.evrato.fancompanion.model.apimodels.CaptureData
import co.evrato.fancompanion.model.apimodels.DiscoveryData
import co.evrato.fancompanion.model.apimodels.ElementsTitlesData
import co.evrato.fancompanion.model.apimodels.GridSettingsData
import co.evrato.fancompanion.model.apimodels.InterstitialData
import co.evrato.fancompanion.model.apimodels.LiveEventData
import co.evrato.fancompanion.model.apimodels.LocalisationData
import co.evrato.fancompanion.model.apimodels.MenuItem
import co.evrato.fancompanion.model.apimodels.OtherData
import co.evrato.fancompanion.model.apimodels.ParticipantsCategoryData
import co.evrato.fancompanion.model.apimodels.PlayerLayerData
import co.evrato.fancompanion.model.apimodels.PromotionalData
import co.evrato.fancompanion.model.apimodels.RecommendedData
import co.evrato.fancompanion.model.apimodels.ReportProblemData
import co.evrato.fancompanion.model.apimodels.SelfieFiltersData
import co.evrato.fancompanion.model.apimodels.ShopData
import co.evrato.fancompanion.model.apimodels.Tab
import co.evrato.fancompanion.model.apimodels.TimezoneData
import co.evrato.fancompanion.model.apimodels.TrackingData
import co.evrato.fancompanion.model.apimodels.VideoData
import co.evrato.fancompanion.model.apimodels.VoteData
import co.evrato.fancompanion.model.apimodels.XploreMenuItem

import com.google.gson.JsonObject

/**
 * Extends ViewModel, so the parsed setup lives as long as the owning ViewModelStore rather than a
 * single screen instance.
 */
class AppSetupViewModel : ViewModel() {
    /**
     * Backing source for every derived getter below: each getter reads this object on every access
     * rather than caching a copy.
     */
    lateinit var appSetupModelGeneral: AppSetupModelGeneral
    lateinit var trackingData: TrackingData
    lateinit var voteData: VoteData
    lateinit var auth0VoteData: Auth0VoteData
    lateinit var recommendedData: RecommendedData
    lateinit var discoveryData: DiscoveryData
    lateinit var liveEventData: LiveEventData
    lateinit var reportProblemData: ReportProblemData
    lateinit var shopData: ShopData
    lateinit var otherData: OtherData
    lateinit var selfieFiltersData: SelfieFiltersData
    lateinit var elementsTitlesData: ElementsTitlesData
    lateinit var videoData: VideoData
    lateinit var gridSettingsData: GridSettingsData
    lateinit var interstitialData: InterstitialData
    lateinit var ageGateData: AgeGateData
    lateinit var timezoneData: TimezoneData
    lateinit var playerLayerData: PlayerLayerData
    lateinit var captureData: CaptureData
    lateinit var promotionalData: PromotionalData
    lateinit var localisationData: LocalisationData
    /**
     * Set separately from the other sections, and only by init after applySetupData returns, so it
     * is the last field to become initialised.
     */
    lateinit var settingsJson: JsonObject
    companion object{
        const val INIT_ERROR = "App Setup wasn't set"
    }



    // Supports String, Int, Long and Boolean settings only
    inline fun <reified T> getSetting(key: String): T {
        // Gson's JsonObject.get returns null for a missing key, so the conversion below then
        // fails; this overload lets that exception reach the caller.
        val element = settingsJson.get(key)
        // T is reified because the function is inline, so T::class is the caller's actual type:
        // getSetting<Int>("k") matches Int::class and reads element.asInt.
        val result = when (T::class) {
            String::class -> element.asString
            Int::class -> element.asInt
            Long::class -> element.asLong
            Boolean::class -> element.asBoolean
            else -> throw TypeNotPresentException(
                T::class.simpleName,
                Exception("is not supported by getSetting() function")
            )
        }
        // result is typed as Any because the branches differ; the cast back to T succeeds because
        // the chosen branch matched T::class.
        return result as T
    }

    /**
     * Same lookup as above, but any exception inside the try, including a missing key, a value
     * Gson cannot convert, an unsupported T or an uninitialised settingsJson, yields defaultValue.
     * For example, getSetting("k", 1.0) infers T as Double, hits the else branch and returns 1.0.
     */
    inline fun <reified T> getSetting(key: String, defaultValue: T): T {
        return try {
            val element = settingsJson.get(key)
            val result = when (T::class) {
                String::class -> element.asString
                Int::class -> element.asInt
                Long::class -> element.asLong
                Boolean::class -> element.asBoolean
                else -> throw TypeNotPresentException(
                    T::class.simpleName,
                    Exception("is not supported by getSetting() function")
                )
            }
            result as T
        } catch (e: Exception) {
            defaultValue
        }
    }

    /**
     * True only when all twenty-two lateinit fields are set. Because settingsJson is assigned
     * outside applySetupData, a direct call to applySetupData alone still leaves this false.
     */
    fun isAllDataLoaded(): Boolean {
        return this::appSetupModelGeneral.isInitialized &&
                this::recommendedData.isInitialized &&
                this::voteData.isInitialized &&
                this::auth0VoteData.isInitialized &&
                this::trackingData.isInitialized &&
                this::discoveryData.isInitialized &&
                this::liveEventData.isInitialized &&
                this::reportProblemData.isInitialized &&
                this::shopData.isInitialized &&
                this::otherData.isInitialized &&
                this::selfieFiltersData.isInitialized &&
                this::elementsTitlesData.isInitialized &&
                this::videoData.isInitialized &&
                this::gridSettingsData.isInitialized &&
                this::interstitialData.isInitialized &&
                this::ageGateData.isInitialized &&
                this::timezoneData.isInitialized &&
                this::playerLayerData.isInitialized &&
                this::captureData.isInitialized &&
                this::promotionalData.isInitialized &&
                this::localisationData.isInitialized &&
                this::settingsJson.isInitialized
    }

    /**
     * Assigns each section in turn with no validation. The parameter named cookieData is what gets
     * stored as trackingData. Calling it again replaces every section but leaves settingsJson as
     * it was.
     */
    fun applySetupData(
        appSetupModelGeneral: AppSetupModelGeneral,
        cookieData: TrackingData,
        voteData: VoteData,
        auth0VoteData: Auth0VoteData,
        recommendedData: RecommendedData,
        discoveryData: DiscoveryData,
        liveEventData: LiveEventData,
        reportProblemData: ReportProblemData,
        shopData: ShopData,
        otherData: OtherData,
        selfieFiltersData: SelfieFiltersData,
        elementsTitlesData: ElementsTitlesData,
        videoData: VideoData,
        gridSettingsData: GridSettingsData,
        interstitialData: InterstitialData,
        ageGateData: AgeGateData,
        timezoneData: TimezoneData,
        playerLayerData: PlayerLayerData,
        captureData: CaptureData,
        promotionalData: PromotionalData,
        localisationData:LocalisationData
    ) {
        // Assigned first because every getter from androidMinVersion onward reads only this field.
        this.appSetupModelGeneral = appSetupModelGeneral
        this.trackingData = cookieData
        this.voteData = voteData
        this.auth0VoteData = auth0VoteData
        this.recommendedData = recommendedData
        this.discoveryData =  discoveryData
        this.liveEventData =  liveEventData
        this.reportProblemData = reportProblemData
        this.shopData = shopData
        this.otherData = otherData
        this.selfieFiltersData = selfieFiltersData
        this.elementsTitlesData = elementsTitlesData
        this.videoData = videoData
        this.gridSettingsData = gridSettingsData
        this.interstitialData = interstitialData
        this.ageGateData = ageGateData
        this.timezoneData = timezoneData
        this.playerLayerData = playerLayerData
        this.captureData = captureData
        this.promotionalData = promotionalData
        this.localisationData = localisationData
    }
    /**
     * Getters from here on read appSetupModelGeneral on each call, so before init they throw
     * rather than return a default value.
     */
    val androidMinVersion: String
        get() = appSetupModelGeneral.androidMinVersion
    /**
     * Reads appSetupModelGeneral.awsRegion; the getter name differs from the model field name.
     */
    val awsARegion: String
        get() = appSetupModelGeneral.awsRegion
    val awsAccessKeyId: String
        get() = appSetupModelGeneral.awsAccessKeyId
    val awsSecretAccessKey: String
        get() = appSetupModelGeneral.awsSecretAccessKey
    val buzzerSkins: List<BuzzerSkin>
        get() = appSetupModelGeneral.buzzerSkins
    val contentTrackerElementLimit: Int
        get() = appSetupModelGeneral.contentTrackerElementLimit
    val exploreMenu: List<XploreMenuItem>
        get() = appSetupModelGeneral.exploreMenu
    /**
     * Recomputed on every read by calling isAllDataLoaded, so it becomes true as soon as init has
     * completed.
     */
    val initialised: Boolean
        get() = isAllDataLoaded()
    val lvisMobileReloadEventsHistory: Boolean
        get() = appSetupModelGeneral.lvisMobileReloadEventsHistory
    val lvisMobileUseWssProtocol: Boolean
        get() = appSetupModelGeneral.lvisMobileUseWssProtocol
    val minVersionUpgradeCta: String
        get() = appSetupModelGeneral.minVersionUpgradeCta
    val moreMenu: List<MenuItem>
        get() = appSetupModelGeneral.moreMenu
    /**
     * Reads appSetupModelGeneral.participantsData; the getter name differs from the model field
     * name.
     */
    val participantsCategories: List<ParticipantsCategoryData>
        get() = appSetupModelGeneral.participantsData
    /**
     * Reads the android-specific recommended version field from the general model.
     */
    val recommendedVersion: String
        get() = appSetupModelGeneral.androidRecommendedVersion
    val recommendedVersionUpgradeCta: String
        get() = appSetupModelGeneral.recommendedVersionUpgradeCta
    val s3Bucket: String
        get() = appSetupModelGeneral.s3Bucket
    val s3KeyPrefix: String
        get() = appSetupModelGeneral.s3KeyPrefix
    val s3UrlPrefix: String
        get() = appSetupModelGeneral.s3UrlPrefix
    val sharingUnavailableBody: String
        get() = appSetupModelGeneral.sharingUnavailableBody
    val sharingUnavailableTitle: String
        get() = appSetupModelGeneral.sharingUnavailableTitle
    val snsAndroidApplicationArn: String
        get() = appSetupModelGeneral.snsAndroidApplicationArn
    val snsAndroidTopicArn: String
        get() = appSetupModelGeneral.snsAndroidTopicArn
    val soundAnimationUri: String
        get() = appSetupModelGeneral.soundAnimationUri
    /**
     * Tabs come from the model's mainNavigation list.
     */
    val tabs: List<Tab>
        get() = appSetupModelGeneral.mainNavigation
    val updateReactionsFrequency: Int
        get() = appSetupModelGeneral.updateReactionsFrequency

    /**
     * Callers must run this before using any getter or getSetting. It parses everything from the
     * single JSON object passed in.
     */
    fun init(json: JsonObject) {
        // Kotlin evaluates all twenty-one parser arguments left to right before applySetupData
        // runs, so if any parser throws, this call assigns no field and settingsJson is not
        // updated either.
        applySetupData(
            AppSetupParser.parseAppSetupGeneralData(json),
            AppSetupParser.parseAppSetupCookieData(json),
            AppSetupParser.parseAppSetupVoteData(json),
            AppSetupParser.parseAppSetupAuth0VoteData(json),
            AppSetupParser.parseAppSetupRecommendedData(json),
            AppSetupParser.parseAppSetupDiscoveryData(json),
            AppSetupParser.parseAppSetupLiveEventData(json),
            AppSetupParser.parseAppSetupReportProblemData(json),
            AppSetupParser.parseAppSetupShopData(json),
            AppSetupParser.parseAppSetupOtherData(json),
            AppSetupParser.parseAppSetupSelfieFiltersData(json),
            AppSetupParser.parseAppSetupElementsTitlesData(json),
            AppSetupParser.parseAppSetupVideoData(json),
            AppSetupParser.parseAppSetupGridSettingsData(json),
            AppSetupParser.parseAppSetupInterstitialData(json),
            AppSetupParser.parseAppSetupAgeGateData(json),
            AppSetupParser.parseAppSetupTimezoneData(json),
            AppSetupParser.parseAppSetupPlayerLayerData(json),
            AppSetupParser.parseAppSetupCaptureData(json),
            AppSetupParser.parseAppSetupPromotionalData(json),
            AppSetupParser.parseAppSetupLocalisationData(json)
        )
        // Done last, so isAllDataLoaded only turns true after both applySetupData and this
        // assignment have succeeded.
        settingsJson = AppSetupParser.getDefaultLocaleJson(json)
    }
}
