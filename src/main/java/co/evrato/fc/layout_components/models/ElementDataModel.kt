/*
 * Holds one content element: the serialized title, media list, type label, date and optional ad
 * banner image, plus listeners, button texts, icons and flags that the app sets after parsing. The
 * derived properties prefix banner URLs, choose a media type from the size of the media list and
 * map the type label to an ElementType on every read. It implements BaseDataModel, so a CardModel
 * can carry it.
 */
package co.evrato.fc.layout_components.models

import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.IntegerRes
import co.evrato.fc.layout_components.R
import co.evrato.fc.layout_components.enums.AspectRatio
import co.evrato.fc.layout_components.enums.ElementType
import co.evrato.fc.layout_components.enums.MediaType
import co.evrato.fc.layout_components.tools.AutoplayCallback
import co.evrato.fc.layout_components.tools.ReactionClick
import com.google.gson.annotations.SerializedName
import com.twitter.sdk.android.core.models.Tweet
import org.json.JSONObject

open class ElementDataModel(var title: String, val media: ArrayList<MediaModel>?, @SerializedName("content_type") private var _type: String, var date: Long, @SerializedName("ad_banner_image") private var _adBannerImage: String? = null) :
        BaseDataModel {

    //nullable
    var primaryClickListener: View.OnClickListener? = null
    var secondaryClickListener: View.OnClickListener? = null
    var instagramUrl: String? = null
    var tweet: Tweet? = null
    var reactionName: String? = null
    var reactionResult: JSONObject? = null
    var reactionClick: ReactionClick? = null
    var primaryButtonText: String? = "OK"
    var secondaryButtonText: String? = "Cancel"
    var adBannerClickListener: View.OnClickListener? = null
    var forcedRatio: AspectRatio? = null
    var autoplayCallback: AutoplayCallback? = null

    @IntegerRes
    var typeLabel = 0

    @DrawableRes
    var muteIconRes: Int = R.drawable.ic_volume_off

    @DrawableRes
    var unMuteIconRes: Int = R.drawable.ic_volume_on

    var closedTitle = "CLOSED"
    var guidanceText = "GUIDANCE"
    var guidanceTitle = "Guidance"
    var guidanceSubTitle = "This video contains strong language"

    @SerializedName("requires_guidance")
    var guidance = false
    var adBannerEnabled = true
    var reactionsEnabled = false
    var reacted = false
    var closed = false

    val adBannerImage: String?
        get() = when {
            _adBannerImage.isNullOrEmpty() -> null
            _adBannerImage!!.startsWith("http") -> _adBannerImage
            else -> "http:$_adBannerImage"
        }

    /**
     * Two or more items give GALLERY, and one item gives VIDEO or IMAGE according to its own type,
     * or NONE for any other type; a null or empty list is also NONE.
     */
    val mediaType: MediaType
        get() = when {
            media != null && media.size > 1 -> MediaType.GALLERY
            media != null && media.size == 1 -> when (media[0].mediaType) {
                MediaType.VIDEO -> MediaType.VIDEO
                MediaType.IMAGE -> MediaType.IMAGE
                else -> MediaType.NONE
            }
            else -> MediaType.NONE
        }

    val type: ElementType
        get() = ElementType.byLabel(_type)
}
