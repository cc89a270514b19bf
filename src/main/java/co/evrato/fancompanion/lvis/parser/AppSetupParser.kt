/*
 * Turns an app setup JSON document into typed section models, always reading the object under the
 * "all" key. Each public method converts that Gson object back to text and decodes it with one
 * shared kotlinx Json instance into the section type its return type names. The general section
 * adds one step: when it decodes no navigation, tabs are built from a legacy "tabs" entry in the
 * same object. Every method is independent, so callers may parse sections in any order.
 */
package co.evrato.fancompanion.lvis.parser

import co.evrato.fancompanion.lvis.tabs.v5.LegacyV5TabFactory
import co.evrato.fancompanion.model.AppSetupModelGeneral
import co.evrato.fancompanion.model.apimodels.AgeGateData
import co.evrato.fancompanion.model.apimodels.Auth0VoteData
import co.evrato.fancompanion.model.apimodels.CaptureData
import co.evrato.fancompanion.model.apimodels.DiscoveryData
import co.evrato.fancompanion.model.apimodels.ElementsTitlesData
import co.evrato.fancompanion.model.apimodels.GridSettingsData
import co.evrato.fancompanion.model.apimodels.InterstitialData
import co.evrato.fancompanion.model.apimodels.LiveEventData
import co.evrato.fancompanion.model.apimodels.LocalisationData
import co.evrato.fancompanion.model.apimodels.OtherData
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
import co.evrato.mercury.MLog
import com.google.gson.JsonObject
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import uk.co.evrato.enmasse.core.Enmasse

/**
 * Holds no state besides the shared Json configuration, so repeated calls with the same input give
 * equal results.
 */
object AppSetupParser {

    // -------------------------------
    // Private Constants
    // -------------------------------

    private const val DEFAULT_LOCALE = "all"

    /**
     * A missing "all" key makes the Gson lookup return null, so this throws instead of returning a
     * default; a non-object value makes Gson's asJsonObject throw. The tree is re-serialised
     * because kotlinx decodes from text, not from Gson elements.
     */
    private fun getDefaultLocaleJsonString(json: JsonObject): String =
        json[DEFAULT_LOCALE].asJsonObject.toString()

    // -------------------------------
    // Private Properties
    // -------------------------------

    private val jsonFormat = Json {
        // Every section decodes the same whole "all" object, so each model meets keys owned by
        // other sections; without this setting decoding would throw on them.
        ignoreUnknownKeys = true
    }

    // -------------------------------
    // Private Methods
    // -------------------------------

    private fun getLegacyTabs(settings: JsonObject): List<Tab> {
        // NOTE:
        // Navigation tabs are only parsed here when the settings carry a
        // "tabs" entry in the legacy Lvis 5 schema:
        return if (settings["tabs"] != null) {
            // Reached only when "tabs" exists; a JSON null value still counts as present, because
            // Gson returns a JsonNull element rather than null.
            MLog.d("getTabs", "Parsing navigation tabs using legacy v5 schema")
            // A new factory is built on every call, using the Gson instance supplied by Enmasse.
            val factory = LegacyV5TabFactory(Enmasse.getGson())
            factory.create(settings)
        } else {
            // An empty list, not null, so the fallback in parseAppSetupGeneralData always leaves a
            // non-null navigation.
            emptyList()
        }
    }

    // -------------------------------
    // Public Methods
    // -------------------------------

    @JvmStatic
    fun parseAppSetupAgeGateData(json: JsonObject): AgeGateData =
        jsonFormat.decodeFromString(getDefaultLocaleJsonString(json))

    @JvmStatic
    fun parseAppSetupAuth0VoteData(json: JsonObject): Auth0VoteData =
        jsonFormat.decodeFromString(getDefaultLocaleJsonString(json))

    @JvmStatic
    fun parseAppSetupCaptureData(json: JsonObject): CaptureData =
        jsonFormat.decodeFromString(getDefaultLocaleJsonString(json))

    @JvmStatic
    fun parseAppSetupCookieData(json: JsonObject): TrackingData =
        jsonFormat.decodeFromString(getDefaultLocaleJsonString(json))

    @JvmStatic
    fun parseAppSetupDiscoveryData(json: JsonObject): DiscoveryData =
        jsonFormat.decodeFromString(getDefaultLocaleJsonString(json))

    @JvmStatic
    fun parseAppSetupElementsTitlesData(json: JsonObject): ElementsTitlesData =
        jsonFormat.decodeFromString(getDefaultLocaleJsonString(json))

    @JvmStatic
    fun parseAppSetupGeneralData(json: JsonObject): AppSetupModelGeneral {
        // Kept as a tree instead of a string because the legacy tab fallback reads the same object
        // a second time.
        val defaultLocaleJson = getDefaultLocaleJson(json)

        return jsonFormat
            .decodeFromString<AppSetupModelGeneral>(defaultLocaleJson.toString())
            .also {
                // NOTE:
                // Legacy navigation schema fallback. If no navigation was
                // parsed, we then try to parse using the legacy schema:
                if (it.mainNavigation.isNullOrEmpty()) {
                    // Runs for both null and empty lists. For example, "mainNavigation": [] next
                    // to a "tabs" entry yields the legacy tabs, and with no "tabs" entry it yields
                    // an empty list.
                    it.mainNavigation = getLegacyTabs(defaultLocaleJson)
                }
            }
    }

    @JvmStatic
    fun parseAppSetupGridSettingsData(json: JsonObject): GridSettingsData =
        jsonFormat.decodeFromString(getDefaultLocaleJsonString(json))

    @JvmStatic
    fun parseAppSetupInterstitialData(json: JsonObject): InterstitialData =
        jsonFormat.decodeFromString(getDefaultLocaleJsonString(json))

    @JvmStatic
    fun parseAppSetupLiveEventData(json: JsonObject): LiveEventData =
        jsonFormat.decodeFromString(getDefaultLocaleJsonString(json))

    @JvmStatic
    fun parseAppSetupLocalisationData(json: JsonObject): LocalisationData =
        jsonFormat.decodeFromString(getDefaultLocaleJsonString(json))

    @JvmStatic
    fun parseAppSetupOtherData(json: JsonObject): OtherData =
        jsonFormat.decodeFromString(getDefaultLocaleJsonString(json))

    @JvmStatic
    fun parseAppSetupPlayerLayerData(json: JsonObject): PlayerLayerData =
        jsonFormat.decodeFromString(getDefaultLocaleJsonString(json))

    @JvmStatic
    fun parseAppSetupPromotionalData(json: JsonObject): PromotionalData =
        jsonFormat.decodeFromString(getDefaultLocaleJsonString(json))

    @JvmStatic
    fun parseAppSetupRecommendedData(json: JsonObject): RecommendedData =
        jsonFormat.decodeFromString(getDefaultLocaleJsonString(json))

    @JvmStatic
    fun parseAppSetupReportProblemData(json: JsonObject): ReportProblemData =
        jsonFormat.decodeFromString(getDefaultLocaleJsonString(json))

    @JvmStatic
    fun parseAppSetupSelfieFiltersData(json: JsonObject): SelfieFiltersData =
        jsonFormat.decodeFromString(getDefaultLocaleJsonString(json))

    @JvmStatic
    fun parseAppSetupShopData(json: JsonObject): ShopData =
        jsonFormat.decodeFromString(getDefaultLocaleJsonString(json))

    @JvmStatic
    fun parseAppSetupTimezoneData(json: JsonObject): TimezoneData =
        jsonFormat.decodeFromString(getDefaultLocaleJsonString(json))

    @JvmStatic
    fun parseAppSetupVideoData(json: JsonObject): VideoData =
        jsonFormat.decodeFromString(getDefaultLocaleJsonString(json))

    @JvmStatic
    fun parseAppSetupVoteData(json: JsonObject): VoteData =
        jsonFormat.decodeFromString(getDefaultLocaleJsonString(json))

    fun getDefaultLocaleJson(json: JsonObject): JsonObject = json[DEFAULT_LOCALE].asJsonObject
}

/**
 * Gives an empty string for null and otherwise the toString text with at most one double quote
 * removed from each end.
 */
fun Any?.toStringAndTrim(): String {
    // For a Gson string primitive whose toString is "abc" in quotes, the result is abc; quotes
    // inside the text are kept, and only the first and last characters are checked.
    return this?.toString()?.replace(Regex("^\"|\"$"), "") ?: ""
}
