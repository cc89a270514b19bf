/*
 * Holds process-wide analytics settings that init fills in one call. The lateinit strings throw if
 * read before init. Analytics reads BUILD_TYPE when it builds the Adobe tracker, so init must run
 * first.
 */
package co.evrato.fancompanion.services.analytics

object AnalyticsConfig {
    lateinit var evratoAnalyticsBaseUrl: String
    lateinit var VERSION_NAME: String
    lateinit var BUILD_TYPE: String

    var debug = false
    var omnitureBrandPlatformId: String? = null

    @JvmStatic
    fun init(
        debug: Boolean,
        omnitureBrandPlatformId: String?,
        evratoAnalyticsBaseUrl: String,
        versionName: String,
        buildType: String
    ) {
        AnalyticsConfig.debug = debug
        AnalyticsConfig.omnitureBrandPlatformId = omnitureBrandPlatformId
        AnalyticsConfig.evratoAnalyticsBaseUrl = evratoAnalyticsBaseUrl
        AnalyticsConfig.VERSION_NAME = versionName
        AnalyticsConfig.BUILD_TYPE = buildType
    }
}
