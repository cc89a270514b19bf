/*
 * Holds the app's general setup configuration as one data object decoded from JSON with
 * kotlinx.serialization. Each snake_case JSON key maps to a camelCase property through
 * @SerialName, and every property has a default, so a payload missing a key still decodes. The two
 * menu lists go through their own serializers. The participants list is resolved at runtime from
 * the contextual serializer registered in the Json instance's SerializersModule.
 */
package co.evrato.fancompanion.model

import co.evrato.fancompanion.model.apimodels.ExploreMenuSerializer
import co.evrato.fancompanion.model.apimodels.MenuItem
import co.evrato.fancompanion.model.apimodels.MenuListSerializer
import co.evrato.fancompanion.model.apimodels.ParticipantsCategoryData
import co.evrato.fancompanion.model.apimodels.Tab
import co.evrato.fancompanion.model.apimodels.XploreMenuItem

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Defaults apply only when a key is absent: a missing key yields an empty list, 0, an empty
 * string, or true for the two lvis flags. An explicit JSON null for a non-null property fails
 * decoding unless the Json instance enables coerceInputValues. mainNavigation is the only var, so
 * it can be reassigned after decoding, while the other fields change only through copy().
 */
@Serializable
data class AppSetupModelGeneral(
    @SerialName("more_menu")
    @Serializable(with = MenuListSerializer::class)
    val moreMenu: List<MenuItem> = listOf(),
    @SerialName("xplore_menu")
    @Serializable(with = ExploreMenuSerializer::class)
    val exploreMenu: List<XploreMenuItem> = listOf(),
    @SerialName("main_navigation")
    var mainNavigation: List<Tab> = listOf(),
    @SerialName("participants_list")
    @Contextual
    val participantsData: List<ParticipantsCategoryData> = listOf(),
    @SerialName("buzzer_skin")
    val buzzerSkins: List<BuzzerSkin> = listOf(),
    @SerialName("update_reactions_frequency")
    val updateReactionsFrequency: Int = 0,
    @SerialName("content_tracker_element_limit")
    val contentTrackerElementLimit: Int = 0,
    @SerialName("android_min_version")
    val androidMinVersion: String = "",
    @SerialName("android_recommended_version")
    val androidRecommendedVersion: String = "",
    @SerialName("min_version_upgrade_cta")
    val minVersionUpgradeCta: String = "",
    @SerialName("recommended_version_upgrade_cta")
    val recommendedVersionUpgradeCta: String = "",
    @SerialName("aws_access_key_id")
    val awsAccessKeyId: String = "",
    @SerialName("aws_region")
    val awsRegion: String = "",
    @SerialName("aws_secret_access_key")
    val awsSecretAccessKey: String = "",
    @SerialName("sns_android_application_arn")
    val snsAndroidApplicationArn: String = "",
    @SerialName("sns_android_topic_arn")
    val snsAndroidTopicArn: String = "",
    @SerialName("s3_bucket")
    val s3Bucket: String = "",
    @SerialName("s3_key_prefix")
    val s3KeyPrefix: String = "",
    @SerialName("s3_url_prefix")
    val s3UrlPrefix: String = "",
    @SerialName("lvis_mobile_use_wss_protocol")
    val lvisMobileUseWssProtocol: Boolean = true,
    @SerialName("lvis_mobile_reload_events_history")
    val lvisMobileReloadEventsHistory: Boolean = true,
    @SerialName("sharing_unavailable_title")
    val sharingUnavailableTitle: String = "",
    @SerialName("sharing_unavailable_body")
    val sharingUnavailableBody: String = "",
    @SerialName("sound_animation_uri")
    val soundAnimationUri: String = "",
)
