/*
 * Builds the card model for media elements and binds it to the CardView held by the base class.
 * The model carries a viewer-guidance overlay, whose texts come mainly from
 * appSetupViewModel.videoData. For podcasts it also carries an ad banner whose image, link and
 * open mode are each resolved by passing the otherData and ageGateData values to ageGateDelegate.
 * Banner taps open the link either inside the app or through the optional interstitial dialog. As
 * in the other card holders, bind runs only when a spec model exists and stores the model for
 * bindReactions.
 */
package co.evrato.fancompanion.ui.navigation.latest.grid

import android.app.Activity
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import co.evrato.fancompanion.R
import co.evrato.fancompanion.RMApplication
import co.evrato.fancompanion.core.model.Element
import co.evrato.fancompanion.extensions.guidanceTitle
import co.evrato.fancompanion.extensions.image
import co.evrato.fancompanion.extensions.isPodcastAdBannerEnabled
import co.evrato.fancompanion.extensions.reactionSet
import co.evrato.fancompanion.extensions.title
import co.evrato.fancompanion.extensions.isPodcast
import co.evrato.fancompanion.extensions.isReacted
import co.evrato.fancompanion.extensions.isReactionsEnabled
import co.evrato.fancompanion.services.analytics.AnalyticsTracking
import co.evrato.fancompanion.ui.AppSetupViewModel
import co.evrato.fancompanion.ui.agegate.AgeGateDelegate
import co.evrato.fancompanion.ui.views.InterstitialDialog
import co.evrato.fancompanion.util.LabelsHelper
import co.evrato.fc.layout_components.enums.MediaType
import co.evrato.fc.layout_components.models.ElementDataModel
import co.evrato.fc.layout_components.models.MediaModel
import co.evrato.fc.layout_components.models.SpecModel
import co.evrato.mercury.tools.AnimationTools
import co.evrato.mercury.tools.UrlTools

@StabilityInferred(parameters = 0)
class MediaUIKitViewHolder(
    itemView: View,
    context: Activity,
    appSetupViewModel: AppSetupViewModel,
    ageGateDelegate: AgeGateDelegate,
    onItemClickListener: GridAdapter.OnItemClickListener,
    onReactionListener: GridAdapter.OnReactionListener,
    specModel: SpecModel?,
    interstitialDialog: InterstitialDialog?
) : ReactionGridViewHolder(itemView) {

    private val specModel: SpecModel?
    private val reactionListener: GridAdapter.OnReactionListener
    private val itemClickListener: GridAdapter.OnItemClickListener
    private val activity: Activity
    private val appSetupViewModel: AppSetupViewModel
    private val ageGateDelegate: AgeGateDelegate
    /**
     * When this is null, banner taps whose target is not "internal" do nothing.
     */
    private val interstitialDialog: InterstitialDialog?
    override var elementDataModel: ElementDataModel? = null

    init {
        activity = context
        this.appSetupViewModel = appSetupViewModel
        this.ageGateDelegate = ageGateDelegate
        this.itemClickListener = onItemClickListener
        this.reactionListener = onReactionListener
        this.specModel = specModel
        this.interstitialDialog = interstitialDialog
    }

    private fun onCardClicked(view: View, element: Element) {
        itemClickListener.onElementClick(element)
    }

    /**
     * The guidance overlay's primary button reaches the same listener as a plain card tap.
     */
    private fun onPrimaryButtonClicked(view: View, element: Element) {
        itemClickListener.onElementClick(element)
    }

    /**
     * The URL and the open target are resolved separately, each from its otherData and ageGateData
     * pair. Only the exact string "internal" opens the link in the app with the primary colour;
     * any other value goes to the interstitial dialog.
     */
    private fun onAdBannerClicked(view: View) {
        val url = ageGateDelegate.getAllowedResource(
            appSetupViewModel.otherData.adPodcastClick,
            appSetupViewModel.ageGateData.adPodcastClick
        )
        val resource = ageGateDelegate.getAllowedResource(
            appSetupViewModel.otherData.adPodcastTarget,
            appSetupViewModel.ageGateData.adPodcastTarget
        )

        if ("internal" == resource) {
            UrlTools.openUrlInternally(activity, url, R.color.colorPrimary)
        } else {
            interstitialDialog?.handleUrl(activity, url)
        }
    }

    /**
     * No impression is tracked here. For podcasts it is tracked inside createElementDataModel,
     * which runs on each bind that has a spec model.
     */
    override fun bind(element: Element, position: Int, adapter: GridAdapter) {
        if (specModel != null) {
            this.elementDataModel = createElementDataModel(element)
            elementDataModel?.apply {
                cardView.updateElementData(this)
                cardView.setOnClickListener(View.OnClickListener { view: View ->
                    onCardClicked(
                        view, element
                    )
                })
            }
        }
    }

    /**
     * Non-podcast elements get null, which becomes the model's fifth constructor argument.
     */
    private fun resolvePodcastImage(element: Element): String? {
        return if (element.isPodcast()) {
            ageGateDelegate.getAllowedResource(
                appSetupViewModel.otherData.adPodcastImage,
                appSetupViewModel.ageGateData.adPodcastImage
            )
        } else null
    }

    private fun createElementDataModel(element: Element): ElementDataModel {
        val image = element.image()
        val title = element.title()
        val reactionSet = element.reactionSet()
        val isReactionsEnabled = element.isReactionsEnabled
        val podcastImage: String? = resolvePodcastImage(element)
        val model = ElementDataModel(
            title,
            arrayListOf(MediaModel(MediaType.IMAGE.label, image)),
            element.contentType,
            element.publishedAt,
            podcastImage
        )
        // The guidance flag is true only when the element's guidance title is non-empty. That
        // title becomes the subtitle, while the other overlay texts and the button labels come
        // from the app-wide video data.
        model.guidance = (element.guidanceTitle().isNotEmpty())

        model.typeLabel = LabelsHelper.getElementLabel(element.contentType)
        model.guidanceSubTitle = element.guidanceTitle()
        model.guidanceText = appSetupViewModel.videoData.videoWarningTitle
        model.guidanceTitle = appSetupViewModel.videoData.videoWarningPopupTitle
        model.primaryButtonText = appSetupViewModel.videoData.videoWarningOkButton
        model.secondaryButtonText = appSetupViewModel.videoData.videoWarningCancelButton
        // The primary click listener is set even when guidance is false.
        model.primaryClickListener = View.OnClickListener { view: View -> onPrimaryButtonClicked(view, element) }

        // Only podcasts get the banner fields and the impression event. For other elements the
        // banner fields keep the model's defaults.
        if (element.isPodcast()) {
            RMApplication.sGlobalAnalyticsTracker
                .track(AnalyticsTracking.getPodcastImpression(title))
            model.adBannerEnabled = (element.isPodcastAdBannerEnabled)
            model.adBannerClickListener = View.OnClickListener { view: View -> onAdBannerClicked(view) }
        }

        if (isReactionsEnabled) {
            model.reactionName = (reactionSet)
            model.reacted = (element.isReacted)
            model.reactionResult = element.reactionData?.reactions
            // The card must supply a non-null reaction id, because it is asserted non-null before
            // onReactionClicked is called.
            model.reactionClick = { view: View?, hasReacted: Boolean, reactionId: String? ->
                onReactionClicked(
                    element, view, hasReacted, reactionId!!
                )
            }

        }
        // This is set in both branches, so disabled elements make bindReactions in the base class
        // return early.
        model.reactionsEnabled = (isReactionsEnabled)
        return model
    }

    /**
     * true calls onReacted and false calls onUnReacted. Analytics then records the reaction id
     * with that state, and the tapped view is animated last.
     */
    private fun onReactionClicked(
        element: Element,
        view: View?,
        isReacted: Boolean,
        reactionId: String
    ) {
        // Here the listener receives the clicked reaction id.
        if (isReacted) {
            reactionListener.onReacted(element, reactionId)
        } else {
            reactionListener.onUnReacted(element, reactionId)
        }
        RMApplication.sGlobalAnalyticsTracker
            .track(AnalyticsTracking.getReactionClick(reactionId, isReacted))
        AnimationTools.scaleOvershoot(view)
    }

    /**
     * Callable from outside the holder, this only asks the card to hide the overlay. The model's
     * guidance flag is left as it is.
     */
    fun hideGuidanceOverlay() {
        cardView.showGuidanceOverlay(false)
    }
}
