/*
 * Shows an Instagram post as a UI-kit card in the grid: bind parses the element's Instagram JSON
 * and builds an ElementDataModel with caption, media, reaction and ratio settings, then hands it
 * to the card. Reaction taps go to the reaction listener and to analytics, while autoplay events
 * and card clicks are only tracked for analytics.
 */
package co.evrato.fancompanion.ui.navigation.latest.grid

import android.view.View
import co.evrato.fancompanion.R
import co.evrato.fancompanion.RMApplication
import co.evrato.fancompanion.core.model.Element
import co.evrato.fancompanion.extensions.instagramData
import co.evrato.fancompanion.extensions.instagramPermalink
import co.evrato.fancompanion.extensions.isReacted
import co.evrato.fancompanion.extensions.isReactionsEnabled
import co.evrato.fancompanion.extensions.mediaRatio
import co.evrato.fancompanion.extensions.reactionSet
import co.evrato.fancompanion.model.InstagramDataModel
import co.evrato.fancompanion.services.analytics.AnalyticsTracking
import co.evrato.fancompanion.ui.navigation.latest.utils.RatioEnum
import co.evrato.fancompanion.util.LabelsHelper
import co.evrato.fc.layout_components.enums.MediaType
import co.evrato.fc.layout_components.models.ElementDataModel
import co.evrato.fc.layout_components.models.MediaModel
import co.evrato.fc.layout_components.models.SpecModel
import co.evrato.fc.layout_components.tools.AutoplayCallback
import co.evrato.mercury.tools.AnimationTools
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

class InstagramUIKitViewHolder(itemView: View,
                               private val specModel: SpecModel?,
                               private val onReactionListener: GridAdapter.OnReactionListener)
    : ReactionGridViewHolder(itemView) {

    /**
     * Rebuilt on each bind that has a specModel; it stays null until then.
     */
    override var elementDataModel: ElementDataModel? = null

    override fun bind(element: Element, position: Int, adapter: GridAdapter) {

        // Nothing is built while specModel is null, so the card keeps whatever elementDataModel
        // and content it last had.
        if (specModel != null) {
            elementDataModel = createElementDataModel(element)
            elementDataModel?.let { elementData ->
                cardView.updateElementData(elementData)
                cardView.setOnClickListener { onCardClick(elementData, element, it) }
            }
        }
    }

    private fun createElementDataModel(element: Element): ElementDataModel {
        // Malformed JSON, or JSON whose shape Gson rejects, is logged and treated as no data,
        // which leads to an empty caption and an empty media list.
        val instagramData = try {
            Gson().fromJson(element.instagramData(), InstagramDataModel::class.java)
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
            null
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            null
        }

        var caption: String?
        var videoUrl: String? = ""
        var imageUrl: String? = ""
        var mediaModels: ArrayList<MediaModel> = ArrayList()
        if (instagramData != null) {
            val instagramCaption = instagramData.caption
            caption =
                when {
                    // A null or empty caption becomes "".
                    instagramCaption.isNullOrEmpty() -> {
                        ""
                    }
                    else -> {
                        instagramCaption
                    }
                }
            when (instagramData.type) {
                InstagramMediaType.CAROUSEL -> {
                    // Only VIDEO and IMAGE sub-items become MediaModels and any other or null type
                    // is dropped, so sub-items typed IMAGE, VIDEO, CAROUSEL give two models in
                    // that order.
                    mediaModels = instagramData.subItems.mapNotNull { instagramMediaModel ->
                        when (instagramMediaModel.type) {
                            InstagramMediaType.VIDEO -> {
                                MediaType.VIDEO
                            }
                            InstagramMediaType.IMAGE -> {
                                MediaType.IMAGE
                            }
                            else -> {
                                null
                            }
                        }?.let { mediaType -> MediaModel(mediaType.label, instagramMediaModel.url)
                                }
                    } as ArrayList<MediaModel>
                }
                InstagramMediaType.VIDEO -> {
                    videoUrl = instagramData.url
                }
                else -> {
                    // IMAGE, and also a null or any other type, is treated as a single image.
                    imageUrl = instagramData.url
                }
            }
        }
        else {
            caption = ""
        }
        // Carousel items win over a video URL, which wins over an image URL; a carousel whose
        // sub-items were all dropped leaves both URLs at "" and so gives an empty list.
        val mediaItems =
            when {
                mediaModels.isNotEmpty() -> {
                    mediaModels
                }
                !videoUrl.isNullOrEmpty() -> {
                    arrayListOf(MediaModel(MediaType.VIDEO.label, videoUrl))
                }
                !imageUrl.isNullOrEmpty() -> {
                    arrayListOf(MediaModel(MediaType.IMAGE.label, imageUrl))
                }
                else -> {
                    arrayListOf()
                }
            }
        val reactionName = element.reactionSet()
        val isReactionEnabled = element.isReactionsEnabled
        val elementDataModel = ElementDataModel(caption, mediaItems, element.contentType, element.publishedAt, null)
        elementDataModel.instagramUrl = element.instagramPermalink()
        elementDataModel.typeLabel = LabelsHelper.getElementLabel(element.contentType)
        elementDataModel.muteIconRes = R.drawable.theme_latest_general_element_unmute_icon
        elementDataModel.unMuteIconRes = R.drawable.theme_latest_general_element_mute_icon
        // Reaction name, state, counts and click handler are only set when reactions are enabled;
        // reactionsEnabled itself is written in both cases.
        when (isReactionEnabled) {
            true -> {
                elementDataModel.reactionName = reactionName
                elementDataModel.reacted = element.isReacted
                elementDataModel.reactionResult = element.reactionData?.reactions
                // On tap, isReacted picks between the listener's react and un-react calls, then
                // the click is tracked and the tapped view plays an overshoot scale animation.
                elementDataModel.reactionClick = { view: View, isReacted: Boolean, reaction: String ->
                    if (isReacted) {
                        onReactionListener.onReacted(element, reaction)
                    } else {
                        onReactionListener.onUnReacted(element, reaction)
                    }
                    RMApplication.sGlobalAnalyticsTracker.track(AnalyticsTracking.getReactionClick(reaction, isReacted))
                    AnimationTools.scaleOvershoot(view)
                }
            }
            false -> {}
        }
        elementDataModel.reactionsEnabled = isReactionEnabled
        // The element's media ratio is resolved through RatioEnum.findByValue and then getRatio;
        // any result other than the four mapped ratios gives RATIO_NONE.
        val ratioEnum = RatioEnum.findByValue(element.mediaRatio())
        elementDataModel.forcedRatio = getRatio(ratioEnum)
        // Autoplay events only report to analytics: mute and unmute both use the mute event, with
        // true and false, keyed by the element id.
        elementDataModel.autoplayCallback = object : AutoplayCallback {
            override fun mute() {
                RMApplication.sGlobalAnalyticsTracker.track(AnalyticsTracking.getAutoplayMute(true, element.id))
            }

            override fun startPlaying() {
                RMApplication.sGlobalAnalyticsTracker.track(AnalyticsTracking.getAutoplayStart(element.id))
            }

            override fun unmute() {
                RMApplication.sGlobalAnalyticsTracker.track(AnalyticsTracking.getAutoplayMute(false, element.id))
            }
        }
        return elementDataModel
    }

    /**
     * Card taps here only record analytics, with an extra autoplay-click event when the model's
     * media type is VIDEO; no click listener is called.
     */
    private fun onCardClick(elementDataModel: ElementDataModel, element: Element, view: View) {
        if (elementDataModel.mediaType == MediaType.VIDEO) {
            RMApplication.sGlobalAnalyticsTracker.track(AnalyticsTracking.getAutoplayClick(element.id))
        }
        RMApplication.sGlobalAnalyticsTracker.track(AnalyticsTracking.getElementDynamicView("instagram", element.id))
    }
}
