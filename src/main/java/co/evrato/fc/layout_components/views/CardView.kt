/*
 * Builds a card from a CardModel by stacking one LayoutStackView per content stack vertically in
 * this ConstraintLayout, then adding an optional header view and, for video or player-layer data,
 * a guidance overlay above them. Corner clipping, elevation, background and border are applied
 * next. Every component view from the stacks, plus the overlay, is gathered into componentViews,
 * which the update methods walk to pass new element data to matching components. buildCard fixes
 * the order: stacks first, so the header can anchor to its stack and the overlay can cover them
 * all, and pager binding last, deferred until after layout.
 */
package co.evrato.fc.layout_components.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.END
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.START
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import co.evrato.fc.layout_components.UIKitBridge
import co.evrato.fc.layout_components.enums.ComponentReference
import co.evrato.fc.layout_components.enums.ElementType
import co.evrato.fc.layout_components.enums.MediaType
import co.evrato.fc.layout_components.models.CardModel
import co.evrato.fc.layout_components.models.ElementDataModel
import co.evrato.fc.layout_components.models.GradientModel
import co.evrato.fc.layout_components.models.appearance.AppearanceModel
import co.evrato.fc.layout_components.tools.ComponentsHelper
import co.evrato.fc.layout_components.tools.DimensionsHelper
import co.evrato.fc.layout_components.tools.DownloadHelper
import co.evrato.fc.layout_components.tools.GradientBitmapProvider
import co.evrato.fc.layout_components.tools.toPx
import co.evrato.fc.layout_components.views.components.BaseComponentInterface
import co.evrato.fc.layout_components.views.components.ElementMediaComponent
import co.evrato.fc.layout_components.views.components.PagingIndicatorComponent
import co.evrato.fc.layout_components.views.components.ReactionsComponent
import co.evrato.fc.layout_components.views.components.StateLabelComponent
import co.evrato.fc.layout_components.views.misc.CustomOutlineProvider

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class CardView(
    context: Context
) : ConstraintLayout(context) {

    companion object {
        /**
         * Fixed height, passed through toDP, that adjustHeightForTwitter applies when the card
         * should not wrap its content.
         */
        const val TEMP_TWITTER_HEIGHT = 380
    }

    /**
     * Assigned only in buildCard; setLayoutParams and the update methods read it, so they rely on
     * the card having been built through the secondary constructor.
     */
    private lateinit var cardDataModel: CardModel
    /**
     * Index of the stack that supplied the header view, which is also that stack's child index, so
     * initHeaderView can find it with getChildAt.
     */
    private var headerViewPosition = 0
    /**
     * If several stacks expose a header view, the loop keeps the last one.
     */
    private var headerView: View? = null
    private var guidanceOverlayComponent: View? = null
    /**
     * Flat list of every stack's component views plus the guidance overlay once it exists.
     */
    private val componentViews = ArrayList<View>()
    /**
     * Kept here rather than drawn at once, because the gradient bitmap needs the card's measured
     * width and height, which onSizeChanged supplies.
     */
    private var backgroundGradient: GradientModel? = null

    /**
     * Builds the whole card immediately; the single-argument constructor leaves the card empty and
     * cardDataModel unassigned.
     */
    constructor(context: Context, cardModel: CardModel,
                bridge: UIKitBridge? = null) : this(context) {
        buildCard(cardModel, context, bridge)
    }

    //region layout
    private fun addViews(components: ArrayList<LayoutStackView>) {
        // Stacks are chained top to bottom: with three stacks, stack 0's top connects to the
        // parent's top, stack 1's top to stack 0's bottom, and stack 2's top to stack 1's bottom.
        for ((i, component) in components.withIndex()) {
            component.id = generateViewId()

            if (component.headerView != null) {
                headerView = component.headerView
                headerViewPosition = i
            }
            // Inserting at index i keeps child index equal to stack index, so getChildAt(i - 1)
            // below is the previous stack; width 0 lets the start and end constraints set the
            // width.
            addView(component, i, LayoutParams(0, LayoutParams.WRAP_CONTENT))
            val set = ConstraintSet()
            // Cloning the current layout on every pass keeps the connections made for earlier
            // stacks when applyTo rewrites the constraints.
            set.clone(this)

            if (i == 0) {
                set.connect(component.id, TOP, PARENT_ID, TOP)
            } else {
                val previousView = getChildAt(i - 1)
                set.connect(component.id, TOP, previousView.id, BOTTOM)
            }

            set.connect(component.id, END, PARENT_ID, END)
            set.connect(component.id, START, PARENT_ID, START)
            set.applyTo(this)

            componentViews.addAll(component.componentViews)
        }
    }

    private fun initGuidanceComponent() {
        // Only ElementDataModel carries the element type checked here, so other element data never
        // gets an overlay.
        if (cardDataModel.elementData is ElementDataModel) {
            val elementData = cardDataModel.elementData as ElementDataModel
            if (elementData.type == ElementType.VIDEO || elementData.type == ElementType.PLAYER_LAYER) {
                guidanceOverlayComponent = ComponentsHelper.getComponentByReference(
                    context, ComponentReference.GUIDANCE_OVERLAY, cardDataModel.elementData, null)

                guidanceOverlayComponent?.let { component ->
                    component.id = generateViewId()
                    // Zero width and height, with all four sides pinned to the parent, make the
                    // overlay cover the whole card.
                    addView(component, LayoutParams(0, 0))
                    val set = ConstraintSet()
                    set.clone(this)
                    set.connect(component.id, TOP, PARENT_ID, TOP)
                    set.connect(component.id, END, PARENT_ID, END)
                    set.connect(component.id, START, PARENT_ID, START)
                    set.connect(component.id, BOTTOM, PARENT_ID, BOTTOM)
                    set.applyTo(this)

                    componentViews.add(component)
                    // The overlay starts hidden, and callers show it through
                    // showGuidanceOverlay(true).
                    showGuidanceOverlay(false)
                }
            }
        }
    }

    private fun initHeaderView() {
        headerView?.let {
            it.id = generateViewId()
            // Added as the last child so it draws above the stacks.
            addView(it, childCount, LayoutParams(0, LayoutParams.WRAP_CONTENT))
            // Once measured, the header is shifted up to overlap the top of its stack by half its height
            post {
                // The cast holds because stacks occupy child indices 0 to n-1 and the header was
                // added after them.
                val previousView = getChildAt(headerViewPosition) as LayoutStackView

                // A header measuring 60 px gives an offset of 30: its top sits 30 px above the
                // stack's top, and the stack's header margin is updated with 30.
                val headerHeightOffset = it.measuredHeight / 2

                val set = ConstraintSet()
                set.clone(this)
                set.connect(it.id, TOP, previousView.id, TOP, -headerHeightOffset)
                set.connect(it.id, END, PARENT_ID, END)
                set.connect(it.id, START, PARENT_ID, START)
                set.constrainDefaultWidth(it.id, 0)
                set.applyTo(this)
                previousView.updateHeaderViewMargin(headerHeightOffset)
            }
        }
    }

    fun adjustHeightForTwitter(wrapContent: Boolean) {
        // The height is worked out at once, but it is applied in a post, and only if the view
        // already has layout params.
        val height = if (wrapContent) LayoutParams.WRAP_CONTENT else toDP(TEMP_TWITTER_HEIGHT)
        post {
            if (layoutParams != null) {
                val params = layoutParams as ViewGroup.LayoutParams
                params.height = height
                layoutParams = params
            }
        }
    }

    //region appearance
    private val backgroundTarget =
        object : CustomTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                // The downloaded drawable is set as the background in a posted runnable.
                post { background = resource }
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                // The placeholder may be null, which clears the background.
                background = placeholder
            }
        }

    private fun applyAppearance(appearance: AppearanceModel?) {
        appearance?.let {

            val cornerRadius = toDP(it.cornerRadius).toFloat()
            clipToOutline = true
            clipChildren = true
            outlineProvider = CustomOutlineProvider(cornerRadius, it.capsuled)

            // Elevation is 0 unless at least one shadow offset is positive: offsets 0 and -2 give
            // 0, while offsets 0 and 3 give toDP(8).
            elevation = if (it.shadowVerticalOffset <= 0 && it.shadowHorizontalOffset <= 0)
                0f else toDP(8).toFloat()

            // Background priority is gradient, then image, then colour, then white; a gradient is
            // only stored here and drawn later in onSizeChanged.
            if (it.backgroundGradient != null) {
                backgroundGradient = it.backgroundGradient
            } else if (!it.backgroundImage.isNullOrEmpty()) {
                // A bitmap from the app's assets is used directly; only when none is found is the
                // image fetched with Glide from the adjusted URL.
                it.backgroundImage?.let { image ->
                    DownloadHelper.loadBitmapFromAssets(context, image)?.let { bitmap ->
                        background = BitmapDrawable(resources, bitmap)
                    } ?: kotlin.run {
                        tag = backgroundTarget
                        Glide.with(context)
                            .load(DownloadHelper.fixUrl(image))
                            .into(backgroundTarget)
                    }
                }
            } else if (it.backgroundColour != null) {
                it.backgroundColour?.let { colour -> setBackgroundColor(colour.color) }
            } else {
                setBackgroundColor(Color.WHITE)
            }

            // The border is a transparent rounded shape with a stroke, stacked over the current
            // background so that the fill shows beneath it.
            if (it.borderSize > 0) {
                it.borderColour?.let { borderColour ->
                    val shape = GradientDrawable()
                    shape.cornerRadius = cornerRadius
                    shape.setColor(Color.TRANSPARENT)
                    shape.setStroke(it.borderSize.toPx(), borderColour.color)
                    // Array order puts the existing background at the bottom and the stroke on
                    // top.
                    val layers = arrayOf(background, shape)
                    background = LayerDrawable(layers)
                }
            }
        }
    }
    //endregion

    private fun buildCard(cardModel: CardModel, context: Context, uiKitBridge: UIKitBridge?) {
        cardDataModel = cardModel
        val components = ArrayList<LayoutStackView>()
        for (stack in cardDataModel.contents) {
            components.add(LayoutStackView(context, stack, cardDataModel.elementData, uiKitBridge))
        }

        addViews(components)
        // The header is added after the stacks and the guidance overlay after the header, so the
        // overlay ends up as the top-most child.
        initHeaderView()
        initGuidanceComponent()
        applyAppearance(cardDataModel.appearance)
        // Runs last so that every component, including the overlay, is already in componentViews.
        bindComponents()
    }

    /**
     * Every size read from the model goes through DimensionsHelper.toDP with this view's
     * resources.
     */
    private fun toDP(px: Int) = DimensionsHelper.toDP(resources, px)
    //endregion

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Zero sizes before the first layout are skipped; each real size change rebuilds the
        // gradient bitmap to fit the card's new width and height.
        if (w != 0 && h != 0) {
            backgroundGradient?.run {
                val bitmap = GradientBitmapProvider.getBitmap(w, h,
                    type, startX, startY, endX, endY, colors)
                background = BitmapDrawable(resources, bitmap)
            }
        }
    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams) {
        // Margins are only added when the card sits in a RecyclerView; if toDP(padding) gives 41,
        // the side margins are 41 and the top and bottom margins are 20 after integer division.
        if (params is RecyclerView.LayoutParams) {
            if (cardDataModel.padding > 0) {
                val horizontalOffset = toDP(cardDataModel.padding)
                val verticalOffset = horizontalOffset / 2

                params.setMargins(horizontalOffset, verticalOffset, horizontalOffset, verticalOffset)
            }
        }
        super.setLayoutParams(params)
    }

    //region updates
    fun showGuidanceOverlay(show: Boolean) {
        guidanceOverlayComponent?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * The overlay is created here if it is still missing, so data that becomes video or
     * player-layer data gets one on update; the pager is then rebound because the components may
     * have changed.
     */
    fun updateElementData(elementDataModel: ElementDataModel) {
        cardDataModel.elementData = elementDataModel
        if (guidanceOverlayComponent == null){
            initGuidanceComponent()
        }
        componentViews.forEach {
            if (it is BaseComponentInterface) {
                it.setElementData(elementDataModel)
            }
        }
        bindComponents()
    }

    /**
     * Unlike updateElementData, this only refreshes ReactionsComponent views and does not rebind
     * the pager or create an overlay.
     */
    fun updateReactionComponent(elementDataModel: ElementDataModel){
        cardDataModel.elementData = elementDataModel
        componentViews.forEach {
            if (it is ReactionsComponent) {
                it.setElementData(elementDataModel)
            }
        }
    }

    /**
     * Only StateLabelComponent views receive the new data; other components keep what they had.
     */
    fun updateStateLabelComponent(elementDataModel: ElementDataModel){
        cardDataModel.elementData = elementDataModel
        componentViews.forEach {
            if (it is StateLabelComponent) {
                it.setElementData(elementDataModel)
            }
        }
    }
    //endregion


    private fun bindComponents() {
        // Posted so it runs after the components have been laid out; the last gallery pager and
        // the last paging indicator found are the ones linked, and the pager may be null when no
        // gallery exists.
        post {
            var vp: ViewPager? = null
            var pi: PagingIndicatorComponent? = null
            componentViews.forEach { view ->
                if (view is ElementMediaComponent && view.mediaType == MediaType.GALLERY) {
                    vp = view.galleryElement
                }
                if (view is PagingIndicatorComponent)
                    pi = view
            }
            pi?.setViewPager(vp)
        }
    }
}
