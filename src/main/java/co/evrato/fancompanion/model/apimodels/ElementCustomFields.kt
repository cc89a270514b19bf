/*
 * Holds an element's custom fields as decoded from JSON by kotlinx.serialization, with each
 * snake_case key mapped onto a Kotlin property, and lets Android pass them between components as a
 * Parcelable generated by @Parcelize.
 */
package co.evrato.fancompanion.model.apimodels

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a JSON object that lacks any of these keys still decodes:
 * missing strings become empty, flags become false and tags becomes an empty list.
 */
@Parcelize
@Serializable
data class ElementCustomFields(
    @SerialName("title_text") val titleText: String = "",
    @SerialName("title_image") val titleImage: String = "",
    @SerialName("short_title_text") val shortTitleText: String = "",
    @SerialName("article_content") val articleContent: String = "",
    @SerialName("is_profile") val isProfile: Boolean = false,
    @SerialName("hero") val hero: Boolean = false,
    @SerialName("tags") val tags: List<Tag> = listOf(),
    @SerialName("reactions_set") val reactionsSet: String = "",
    @SerialName("advertorial") val advertorial: Boolean = false,
    @SerialName("banner_image") val bannerImage: String = "",
    @SerialName("banner_url") val bannerUrl: String = "",
    @SerialName("is_enabled_share_button") val isEnabledShareButton: Boolean = false,
    @SerialName("share_button_text") val shareButtonText: String = "",
    @SerialName("share_metadata_title") val shareMetadataTitle: String = "",
    @SerialName("share_metadata_subtitle") val shareMetadataSubtitle: String = ""
) : Parcelable
