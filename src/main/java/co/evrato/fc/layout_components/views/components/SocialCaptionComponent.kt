/*
 * Shows a social post caption as text, with mentions, hashtags and other links made clickable.
 * Twitter elements use the Twitter typography and URLs from the global theme, and every other
 * element type uses the Instagram ones. Tapping a link sends that link to the UIKitBridge, while
 * tapping anywhere else opens the whole post through the same bridge. The linkifyPressed flag ties
 * these together: the link handler sets it, and the view's click listener clears it and skips
 * opening the post once.
 */
package co.evrato.fc.layout_components.views.components

import android.annotation.SuppressLint
import android.content.Context
import android.text.util.Linkify
import android.util.TypedValue

import androidx.appcompat.widget.AppCompatTextView

import co.evrato.fc.layout_components.UIKitBridge
import co.evrato.fc.layout_components.enums.ElementType
import co.evrato.fc.layout_components.models.BaseDataModel
import co.evrato.fc.layout_components.models.ElementDataModel
import co.evrato.fc.layout_components.models.GlobalThemeModel
import co.evrato.fc.layout_components.models.appearance.TypographyModel

import java.util.regex.Pattern

import org.torritix.textoo.Textoo

@SuppressLint("ViewConstructor")
class SocialCaptionComponent(
    context: Context,
    private var dataModel: BaseDataModel,
    private val globalThemeModel: GlobalThemeModel,
    val uiKitBridge: UIKitBridge?
) : AppCompatTextView(context), BaseComponentInterface {

    /**
     * The cast throws if the constructor gets data that is not an ElementDataModel, and
     * setElementData casts in the same way.
     */
    var elementDataModel: ElementDataModel = dataModel as ElementDataModel
    var bodyTypography: TypographyModel? = null
    var linkTypography: TypographyModel? = null

    init {
        bodyTypography = if (elementDataModel.type == ElementType.TWITTER) {
            globalThemeModel.socialCaptionTwitterBodyTypography
        } else {
            globalThemeModel.socialCaptionInstagramBodyTypography
        }
        linkTypography = if (elementDataModel.type == ElementType.TWITTER) {
            globalThemeModel.socialCaptionTwitterLinkTypography
        } else {
            globalThemeModel.socialCaptionInstagramLinkTypography
        }
        // Sets the text, the links, both typographies again and the click listener, then applies
        // the styles.
        setElementData(dataModel)
    }

    /**
     * This initializer runs after the init block above, so the flag starts as false whatever
     * setElementData did during construction.
     */
    var linkifyPressed: Boolean = false

    private fun updateTypography() {

        // Update body typography
        bodyTypography?.let { headLineTography ->
            headLineTography.font?.getTypeface(context)?.let { headLineFont ->
                typeface = headLineFont
            }
            setTextSize(TypedValue.COMPLEX_UNIT_SP, headLineTography.size.toFloat())
            headLineTography.colour?.let { colour ->
                setTextColor(colour.color)
            }
        }

        // update link typography
        linkTypography?.let {
            // Only the link colour is taken from the link typography; font and size come from the
            // body typography.
            it.colour?.let { colour ->
                setLinkTextColor(colour.color)
            }
        }
    }

    fun enableInstagramLinks() {
        val mentionsPattern =
            Pattern.compile("@([A-Za-z0-9_]+)")
        val hashTagsPattern =
            Pattern.compile("#([A-Za-z0-9_]+)")
        val regex =
            Linkify.TransformFilter { match, _ ->
                match.group(1)
            }
        Textoo.config(this)
            .linkifyAll().linkify(mentionsPattern, "https://www.instagram.com/", null, regex)
            .linkify(hashTagsPattern, "https://www.instagram.com/explore/tags/", null, regex)
            .addLinksHandler { _, link ->
                uiKitBridge?.onInstagramOpen(link)
                linkifyPressed = true
                true
            }.apply()
    }

    fun enableTwitterLinks() {
        val mentionsPattern =
            Pattern.compile("@([A-Za-z0-9_]+)")
        val hashTagsPattern =
            Pattern.compile("#([A-Za-z0-9_]+)")
        val regex =
            Linkify.TransformFilter { match, _ ->
                match.group(1)
            }
        Textoo.config(this)
            .linkifyAll().linkify(mentionsPattern, "http://twitter.com/", null, regex)
            .linkify(hashTagsPattern, "http://www.twitter.com/search/", null, regex)
            .addLinksHandler { _, link ->
                uiKitBridge?.onTwitterOpen(link)
                linkifyPressed = true
                true
            }.apply()
    }

    override fun setElementData(elementData: BaseDataModel) {
        dataModel = elementData
        elementDataModel = elementData as ElementDataModel

        // Set text
        text = elementDataModel.title

        if (elementDataModel.type == ElementType.TWITTER) {
            enableTwitterLinks()
        } else {
            enableInstagramLinks()
        }

        // Apply style
        bodyTypography = if (elementDataModel.type == ElementType.TWITTER) {
            globalThemeModel.socialCaptionTwitterBodyTypography
        } else {
            globalThemeModel.socialCaptionInstagramBodyTypography
        }
        linkTypography = if (elementDataModel.type == ElementType.TWITTER) {
            globalThemeModel.socialCaptionTwitterLinkTypography
        } else {
            globalThemeModel.socialCaptionInstagramLinkTypography
        }

        // Register click
        setOnClickListener {
            // A click that follows a handled link tap is swallowed once and the flag is reset, so
            // one tap does not open both the link and the post.
            if (linkifyPressed) {
                linkifyPressed = false
                return@setOnClickListener
            } else {
                if (elementDataModel.type == ElementType.TWITTER) {
                    elementDataModel.tweet?.let {
                        uiKitBridge?.onTwitterOpen(it)
                    }
                } else {
                    elementDataModel.instagramUrl?.let {
                        uiKitBridge?.onInstagramOpen(it)
                    }
                }
            }
        }
        updateTypography()
    }
}
