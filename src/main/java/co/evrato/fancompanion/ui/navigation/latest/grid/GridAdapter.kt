/*
 * Feeds a RecyclerView grid of Element items: it picks a holder for each kind of element and
 * forwards clicks, reactions and social-media opens to the listeners and the dialog passed in.
 * Lists arrive through setGridElements and are diffed off the main thread by an AsyncListDiffer,
 * whose currentList then backs the item count, the view type and every bind. GridType.getOrdinal
 * turns each element into a view type, and onCreateViewHolder maps it back to a GridType to build
 * either a CardView holder from the SpecModel or a holder over an inflated layout. A full bind
 * hands the element to the holder, while payload binds update only reactions, the ad URL or the
 * closed state.
 */
package co.evrato.fancompanion.ui.navigation.latest.grid

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import co.evrato.fancompanion.R
import co.evrato.fancompanion.RMApplication
import co.evrato.fancompanion.core.model.Element
import co.evrato.fancompanion.manager.TagsDataManager
import co.evrato.fancompanion.ui.AppSetupViewModel
import co.evrato.fancompanion.ui.agegate.AgeGateDelegate
import co.evrato.fancompanion.ui.navigation.latest.utils.CellDiffUtilItemCallback
import co.evrato.fancompanion.ui.navigation.latest.utils.ElementChangePayload
import co.evrato.fancompanion.ui.views.InterstitialDialog
import co.evrato.fc.layout_components.UIKitBridge
import co.evrato.fc.layout_components.models.CardModel
import co.evrato.fc.layout_components.models.ElementDataModel
import co.evrato.fc.layout_components.models.SpecModel
import co.evrato.fc.layout_components.tools.InstagramTools
import co.evrato.fc.layout_components.tools.TweetTools
import co.evrato.fc.layout_components.views.CardView
import com.twitter.sdk.android.core.models.Tweet

class GridAdapter(
    private val mContext: Activity,
    private val mRecyclerView: RecyclerView,
    private val mOnItemClickListener: OnItemClickListener,
    private val mOnReactionListener: OnReactionListener,
    private val specModel: SpecModel,
    private val interstitialDialog: InterstitialDialog,
    private val tagsDataManager: TagsDataManager,
    private val appSetupViewModel: AppSetupViewModel,
    private val ageGateDelegate: AgeGateDelegate,
    private val elementsProvider: (List<String>) -> List<Element>,
) : RecyclerView.Adapter<GridViewHolder>(), UIKitBridge {

    interface OnItemClickListener {
        fun onElementClick(element: Element) {}
        fun onElementClick(elementId: String) {}
        fun onSSTOClick(element: Element) {}
        fun onUnavailableElementClick()
    }

    interface OnReactionListener {
        fun onReacted(element: Element, reactionSet: String) {}
        fun onUnReacted(element: Element, reactionSet: String) {}
    }

    /**
     * The differ is given this adapter, so when a submitted list's diff finishes it sends the
     * matching insert, remove, move and change notifications itself; no manual notify calls are
     * needed.
     */
    private val mElementsDiffer = AsyncListDiffer(this, CellDiffUtilItemCallback())

    /**
     * Read-only view of the list the differ last applied; a list passed to setGridElements appears
     * here only after its diff completes.
     */
    val elements: List<Element>
        get() = mElementsDiffer.currentList

    override fun getItemCount(): Int =
        mElementsDiffer.currentList.size

    /**
     * The id is the position itself, so an item's id changes whenever it moves.
     */
    override fun getItemId(position: Int): Long =
        position.toLong()

    /**
     * The returned view type is a GridType ordinal, and only ad scrollers depend on the device: a
     * phone gets AD_SCROLLER (18) and a tablet gets TABLET_AD_SCROLLER (19), so each gets its own
     * holder class.
     */
    override fun getItemViewType(position: Int): Int {
        val element = mElementsDiffer.currentList[position]
        return GridType.getOrdinal(element, RMApplication.isTablet)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): GridViewHolder {

        val inflater = LayoutInflater.from(parent.context)
        val viewHolder: GridViewHolder
        // viewType comes from getItemViewType, so indexing values() recovers the GridType; for
        // example, ordinal 0 gives ARTICLE, which isEditorial sends to EditorialUIKitViewHolder.
        val type = GridType.values()[viewType]
        val layoutId: Int

        // Each card branch asks SpecModel for a card built only from the type string, then wraps
        // it in a new CardView with this adapter as its UIKitBridge. The element's own content
        // reaches the holder later, through bind.
        if (GridType.isMedia(type)) {
            val card = specModel.getMediaCard(createDataModel(type.type))
            val cardView = CardView(mContext, card, bridge = this)
            return MediaUIKitViewHolder(
                cardView,
                mContext,
                appSetupViewModel,
                ageGateDelegate,
                mOnItemClickListener,
                mOnReactionListener,
                specModel,
                interstitialDialog
            )
        } else if (GridType.isEditorial(type)) {
            val card = specModel.getEditorialCard(createDataModel(type.type))
            val cardView = CardView(mContext, card, bridge = this)
            return EditorialUIKitViewHolder(cardView, mOnItemClickListener, mOnReactionListener, specModel)
        } else if (GridType.isInteractive(type)) {
            val card = specModel.getInteractiveCard(createDataModel(type.type))
            val cardView = CardView(mContext, card, bridge = this)
            return InteractiveUIKitViewHolder(cardView, appSetupViewModel, mOnItemClickListener, mOnReactionListener, specModel)
        } else if (GridType.isPromo(type)) {
            val card = specModel.getPromoCard(createDataModel(type.type))
            val cardView = CardView(mContext, card, bridge = this)
            return PromoUIKitViewHolder(cardView, mOnItemClickListener, specModel, mOnReactionListener)
        } else if (type == GridType.MPU) {
            val card = specModel.getMPUCard(createDataModel(type.type))
            val cardView = CardView(mContext, card, bridge = this)
            return MPUUIKitViewHolder(cardView, mOnItemClickListener, specModel, mOnReactionListener)
        } else if (type == GridType.TWEET) {
            val card = specModel.getTwitterCard(createDataModel(type.type))
            val cardView = CardView(mContext, card, bridge = this)
            return TwitterUIKitViewHolder(cardView, specModel, mOnReactionListener)
        } else if (type == GridType.INSTAGRAM) {
            val card = specModel.getInstagramCard(createDataModel(type.type))
            val cardView = CardView(mContext, card, bridge = this)
            return InstagramUIKitViewHolder(cardView, specModel, mOnReactionListener)
        } else if (type == GridType.TABLET_AD_SCROLLER) {
            // The tablet and phone ad scrollers use different layouts. Only the phone holder gets
            // the RecyclerView and the interstitial dialog, and only the tablet holder gets the
            // activity and the click listener.
            return TabletAdScrollerViewHolder(
                itemView = inflater.inflate(
                    R.layout.view_grid_other,
                    parent,
                    false
                ),
                padding = specModel.globalCardPadding,
                mContext = mContext,
                itemClickListener = mOnItemClickListener
            )
        } else if (type == GridType.AD_SCROLLER) {
            return AdScrollerViewHolder(
                inflater.inflate(R.layout.view_grid_webview, parent, false),
                specModel.globalCardPadding,
                mRecyclerView,
                interstitialDialog
            )
        } else if (type === GridType.RECOMMENDED_CONTENT) {
            // The rail holder gets the carousel size limit from the setup data and
            // elementsProvider, which turns a list of id strings into Elements.
            layoutId = R.layout.recommended_content_layout
            val view = inflater.inflate(layoutId, parent, false)
            return RecommendedContentViewHolder(
                view,
                mOnItemClickListener,
                specModel,
                tagsDataManager,
                appSetupViewModel.recommendedData.contentMaxCarouselItems,
                elementsProvider
            )
        } else {
            // Only INVISIBLE reaches this branch, because every other constant has its own branch
            // above. Elements that getOrdinal recognises as no known kind get an invisible layout.
            layoutId = R.layout.view_grid_invisible
            val view = inflater.inflate(layoutId, parent, false)
            viewHolder = InvisibleViewHolder(view)
        }

        return viewHolder
    }

    override fun onViewAttachedToWindow(holder: GridViewHolder) {
        super.onViewAttachedToWindow(holder)
        // RecyclerView's own handling runs first, then the holder is told, with itself as the
        // argument, that it entered or left the window.
        holder.onAttached(holder)
    }

    override fun onViewDetachedFromWindow(holder: GridViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.onDetached(holder)
    }

    override fun onBindViewHolder(holder: GridViewHolder, position: Int) {
        val element = mElementsDiffer.currentList[position]

        // The holder receives the element, its position and this adapter as the UIKitBridge.
        holder.bind(element, position, this)
    }

    override fun onBindViewHolder(
        holder: GridViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Payloads are applied in order. An empty list or an unknown payload reaches super,
        // which does a full bind. If the holder is not the expected class, the cast gives null
        // and nothing is rebound.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
            return
        }
        for (payload in payloads) {
            when (payload) {
                is ElementChangePayload.Reaction -> {
                    (holder as? ReactionGridViewHolder)?.bindReactions(payload.reactionData)
                }
                is ElementChangePayload.AdScrollerUrl -> {
                    (holder as? AdScrollerViewHolder)?.bindResource(payload.url)
                }
                is ElementChangePayload.ClosedState -> {
                    (holder as? InteractiveUIKitViewHolder)?.bindClosedState(payload.element)
                }
                is ElementChangePayload.ContentRail -> {
                    // Content rail changes need no partial rebind
                }
                else -> {
                    // Returning stops the loop, so payloads after the unknown one are not handled
                    // on their own; the full bind covers them, and payloads handled before it have
                    // already been applied.
                    super.onBindViewHolder(holder, position, payloads)
                    return
                }
            }
        }
    }

    override fun onTwitterOpen(url: String) {
        // A plain URL goes to the dialog's handleUrl. Tweet and Instagram opens instead pass their
        // launch as a lambda to redirect, so the dialog controls when the other app is started.
        interstitialDialog.handleUrl(mContext, url)
    }

    override fun onTwitterOpen(tweet: Tweet) {
        interstitialDialog.redirect(mContext) {
            TweetTools.openTweet(mContext, tweet)
        }
    }

    override fun onInstagramAccountOpen(accountHandle: String) {
        interstitialDialog.redirect(mContext) {
            InstagramTools.openInstagramAccount(mContext, accountHandle)
        }
    }

    override fun onInstagramOpen(url: String) {
        interstitialDialog.redirect(mContext) {
            InstagramTools.openInstagramPost(mContext, url)
        }
    }

    fun setGridElements(list: List<Element>) {
        // The diff runs in the background, and the list replaces currentList only when it
        // finishes, so calls made right after this still see the old list. If a newer list is
        // submitted first, AsyncListDiffer drops the older result and the newest list wins.
        mElementsDiffer.submitList(list)
    }

    fun createDataModel(type: String): ElementDataModel {
        // Builds an ElementDataModel that carries only the given type string and the current time
        // in milliseconds. Its only use here is to ask SpecModel for a card layout when a holder
        // is created.
        return ElementDataModel("", null, type, System.currentTimeMillis(), null)
    }

    companion object {
        private val tag: String = GridAdapter::class.java.simpleName
    }

}
