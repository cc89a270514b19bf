/*
 * Holds one participant decoded from JSON with snake_case keys, where missing keys fall back to
 * defaults except the opening option, which has none and must be present. Image URLs are kept raw
 * and passed through fixUrl only when read. Equality and hashing are overridden so that both use
 * the same field subset.
 */
package co.evrato.fc.layout_components.models

import co.evrato.fancompanion.extensions.fixUrl
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ParticipantDataModel(
    @SerialName("participant_id")
    val participantId: String = "",
    val title: String = "",
    val subtitle: String? = null,
    @SerialName("image" )
    private val _image: String = "",
    @SerialName("thumbnail_image" )
    private val _thumbnail: String = "",
    @SerialName("main_text" )
    val mainText: String = "",
    @SerialName("click_through_url")
    val clickThroughUrl: String? = null,
    @SerialName("opening_option")
    val openAs: String,
    @SerialName("banner_image")
    val bannerImage: String? = null,
    @SerialName("banner_url")
    val bannerUrl: String? = null,
    @SerialName("is_enabled_share_button")
    val showShareButton: Boolean = false,
    @SerialName("share_button_text")
    val shareButtonText: String? = "",
    @SerialName("share_metadata_title")
    val shareMetaTitle: String? = "",
    @SerialName("share_metadata_subtitle")
    val shareMetaSubtitle: String? = ""
) : BaseDataModel {

    /**
     * Recomputed on every read; an empty raw value skips fixUrl and stays empty.
     */
    val image: String get() = if(_image.isEmpty()) "" else _image.fixUrl()

    val thumbnailImage: String get() = if(_thumbnail.isEmpty()) "" else _thumbnail.fixUrl()

    // Equality considers only the title, subtitle and raw image.
    override fun equals(other: Any?): Boolean {
        if (other !is ParticipantDataModel) {
            return false
        }
        if (!this.title.contentEquals(other.title)) {
            return false
        }
        // Two null subtitles count as equal; exactly one null makes the objects unequal.
        if (this.subtitle == null && other.subtitle != null) {
            return false
        }
        if (this.subtitle != null && other.subtitle == null) {
            return false
        }
        if (this.subtitle != null && other.subtitle != null) {
            if (!this.subtitle.contentEquals(other.subtitle)) {
                return false
            }
        }
        // Compares the raw value, so inputs that fixUrl would map to the same URL still differ
        // here.
        if (!this._image.contentEquals(other._image)) {
            return false
        }
        return true
    }

    /**
     * Folds the same three fields as equals with factor 31, and a null subtitle adds 0, so equal
     * objects get equal hashes.
     */
    override fun hashCode(): Int {
        var result = 0
        result += title.hashCode()
        result *= 31
        result += (subtitle?.hashCode() ?: 0)
        result *= 31
        result += _image.hashCode()
        return result
    }
}
