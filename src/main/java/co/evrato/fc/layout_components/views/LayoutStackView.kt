/*
 * Builds a block of rows from a StackModel: background components are layered in a FrameLayout,
 * and content rows are chained vertically in a second ConstraintLayout drawn over it. When
 * background components exist, the content container is pinned to all four edges of that
 * FrameLayout, so the background sets the height and sticky-bottom rows hang from its bottom edge.
 * Otherwise the container wraps its rows below the top of this view. The secondary constructor
 * builds everything and fills componentViews with background, content and then header components;
 * the padding, spacing and margin methods only adjust those views afterwards.
 */
package co.evrato.fc.layout_components.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import co.evrato.fc.layout_components.UIKitBridge
import co.evrato.fc.layout_components.models.BaseDataModel
import co.evrato.fc.layout_components.models.GradientModel
import co.evrato.fc.layout_components.models.RowModel
import co.evrato.fc.layout_components.models.StackModel
import co.evrato.fc.layout_components.models.appearance.AppearanceModel
import co.evrato.fc.layout_components.tools.DimensionsHelper
import co.evrato.fc.layout_components.tools.DownloadHelper
import co.evrato.fc.layout_components.tools.GradientBitmapProvider
import co.evrato.fc.layout_components.views.components.GradientComponent

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

@SuppressLint("ViewConstructor")
class LayoutStackView(context: Context) : ConstraintLayout(context) {
    /**
     * Both models are lateinit and are set at the start of the secondary constructor, before
     * initMainViews, whose isViewSizeLimited reads stackDataModel.
     */
    private lateinit var stackDataModel: StackModel
    private lateinit var elementDataModel: BaseDataModel
    private val containerView = ConstraintLayout(context)
    private val backgroundContainer = FrameLayout(context)
    val componentViews = ArrayList<View>()
    var headerView: LayoutRowView? = null
    private var backgroundGradient: GradientModel? = null
    private var lastRowView: LayoutRowView? = null

    constructor(
        context: Context,
        stackModel: StackModel,
        elementData: BaseDataModel,
        uiKitBridge: UIKitBridge?
    ) : this(context) {
        this.stackDataModel = stackModel
        this.elementDataModel = elementData

        initMainViews()

        // Each background component becomes its own non-sticky single-component row, and the
        // FrameLayout stacks these rows over one another rather than one below the next.
        stackDataModel.background.forEach { component ->
            val row = RowModel("background", false, arrayListOf(component))
            val rowView = LayoutRowView(context, row, elementDataModel, uiKitBridge)

            backgroundContainer.addView(rowView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

            // The overlay gradient is added once per background component, each copy directly
            // above the row just added and filling the FrameLayout.
            stackModel.overlayGradient?.let { overlayGradient ->
                val gradientView = GradientComponent(
                    context,
                    overlayGradient
                )
                backgroundContainer.addView(gradientView, ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT
                ))
            }

            componentViews.addAll(rowView.componentViews)
        }

        val views = ArrayList<LayoutRowView>()
        stackDataModel.contents.forEach { row ->
            views.add(LayoutRowView(context, row, elementDataModel, uiKitBridge))
        }

        lastRowView = views.lastOrNull()
        // Spacing only adds bottom padding inside a row, so skipping the last row leaves no gap
        // below the content; with three rows, the first two get it.
        for (i in views.indices) {
            val view = views[i]
            if (i != views.size -1) {
                view.setSpacing(stackDataModel.spacing)
            }
        }


        addViews(views)
        // This padding insets containerView as a whole, so it applies to all content rows at once,
        // while spacing is applied per row.
        setPadding(stackDataModel.padding)

        // The header row is built and its components are recorded, but it is not added to this
        // view or to containerView here.
        if (stackDataModel.header?.isNotEmpty() == true) {
            val row = RowModel("header", false, stackDataModel.header!!)
            headerView = LayoutRowView(context, row, elementDataModel, uiKitBridge)

            componentViews.addAll(headerView!!.componentViews)

        }
        // Every field this reads, including backgroundTarget declared further down, is already set
        // because property initializers run before the secondary constructor body.
        initAppearance(stackDataModel.appearance)
    }

    /**
     * Writes the value back into stackDataModel and pads containerView equally on all sides after
     * DimensionsHelper.toDP; background rows are not inset.
     */
    fun setPadding (paddingPt: Int) {
        stackDataModel.padding = paddingPt
        containerView.setPadding(
            DimensionsHelper.toDP(resources, stackDataModel.padding),
            DimensionsHelper.toDP(resources, stackDataModel.padding),
            DimensionsHelper.toDP(resources, stackDataModel.padding),
            DimensionsHelper.toDP(resources, stackDataModel.padding)
        )
    }

    fun setSpacing (spacingPt: Int) {
        stackDataModel.spacing = spacingPt
        setSpacing()
    }

    fun setSpacing() {
        // Every row except the last row of the contents gets the spacing, as in the constructor.
        // With a background, bottom-sticky rows are inserted in reverse, so child order is not
        // used to find that row.
        for (i in 0 until containerView.childCount) {
            val child = containerView.getChildAt(i)
            if (child is LayoutRowView && child !== lastRowView) {
                child.setSpacing(stackDataModel.spacing)
            }
        }

        requestLayout()
    }

    /**
     * The margin is used as given, with no toDP conversion. containerView's top edge is tied to
     * backgroundContainer when a background exists and to this view's top otherwise, so the margin
     * pushes the content rows down from that edge.
     */
    fun updateHeaderViewMargin (headerMargin: Int) {
        val containerLayoutParams = containerView.layoutParams as LayoutParams
        containerLayoutParams.topMargin = headerMargin

        // Cloning the current constraints and reapplying them with only the margin changed keeps
        // the edge connections made in initMainViews.
        val constraintSet = ConstraintSet()
        constraintSet.clone(this)

        constraintSet.setMargin(
            containerView.id,
            LayoutParams.TOP,
            headerMargin
        )
        constraintSet.applyTo(this)
    }

    /**
     * Only one source is used, in this order: gradient, then image, then colour. A null appearance
     * leaves the background untouched.
     */
    private fun initAppearance(appearance: AppearanceModel?) {
        appearance?.let {
            if (it.backgroundGradient != null) {
                // The gradient is only stored here; onSizeChanged draws it once the view has a
                // width and height.
                backgroundGradient = it.backgroundGradient
            }
            else if (!it.backgroundImage.isNullOrEmpty()) {
                val path = it.backgroundImage!!

                // The path is first tried as a bundled asset, and only when that yields no bitmap
                // is it loaded with Glide through DownloadHelper.fixUrl.
                val bitmap = DownloadHelper.loadBitmapFromAssets(context, path)
                if (bitmap != null) {
                    background = BitmapDrawable(resources, bitmap)
                }
                else {
                    tag = backgroundTarget
                    Glide.with(context)
                        .load(DownloadHelper.fixUrl(path))
                        .into(backgroundTarget)
                }
            } else {
                it.backgroundColour?.let { colour ->
                    setBackgroundColor(colour.color)
                }
            }
        }
    }

    private fun initMainViews() {
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )

        backgroundContainer.id = generateViewId()
        // backgroundContainer is child 0 and containerView is child 1, so the content rows are
        // drawn over the background rows.
        addView(backgroundContainer, 0, LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        ))

        containerView.id = generateViewId()
        // With a background, the height is MATCH_CONSTRAINT, so the container takes the
        // background's height instead of its rows' heights.
        addView(containerView, 1, LayoutParams(
            LayoutParams.MATCH_CONSTRAINT,
            if (isViewSizeLimited()) LayoutParams.MATCH_CONSTRAINT else LayoutParams.WRAP_CONTENT
        ))

        val constraintSet = ConstraintSet()
        constraintSet.clone(this)
        // When size-limited, all four edges follow backgroundContainer. Otherwise only top, start
        // and end are tied to the parent, and the height wraps the rows with no bottom constraint.
        if (isViewSizeLimited()) {
            constraintSet.connect(containerView.id, LayoutParams.TOP, backgroundContainer.id, LayoutParams.TOP)
            constraintSet.connect(containerView.id, LayoutParams.BOTTOM, backgroundContainer.id, LayoutParams.BOTTOM)
            constraintSet.connect(containerView.id, LayoutParams.START, backgroundContainer.id, LayoutParams.START)
            constraintSet.connect(containerView.id, LayoutParams.END, backgroundContainer.id, LayoutParams.END)
        } else {
            constraintSet.connect(containerView.id, LayoutParams.TOP, LayoutParams.PARENT_ID, LayoutParams.TOP)
            constraintSet.connect(containerView.id, LayoutParams.START, LayoutParams.PARENT_ID, LayoutParams.START)
            constraintSet.connect(containerView.id, LayoutParams.END, LayoutParams.PARENT_ID, LayoutParams.END)
        }
        constraintSet.applyTo(this)
    }

    private fun isViewSizeLimited(): Boolean {
        return stackDataModel.background.size > 0
    }

    /**
     * Each row is added, and then a ConstraintSet cloned from containerView ties it to the
     * parent's sides and vertically to its neighbour. The new row is always the last child, so
     * getChildAt(index - 1) is the row placed just before it.
     */
    private fun addViews (views: ArrayList<LayoutRowView>) {
        if (!isViewSizeLimited()) {
            views.forEach { rowView ->
                val index = containerView.childCount
                rowView.id = generateViewId()
                containerView.addView(rowView, index, ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                ))

                val constraintSet = ConstraintSet()
                constraintSet.clone(containerView)
                constraintSet.connect(rowView.id, LayoutParams.TOP, if (index == 0) LayoutParams.PARENT_ID else containerView.getChildAt(index - 1).id, if (index == 0) LayoutParams.TOP else LayoutParams.BOTTOM)
                constraintSet.connect(rowView.id, LayoutParams.END, LayoutParams.PARENT_ID, LayoutParams.END)
                constraintSet.connect(rowView.id, LayoutParams.START, LayoutParams.PARENT_ID, LayoutParams.START)
                constraintSet.applyTo(containerView)

                componentViews.addAll(rowView.componentViews)
            }
        } else {
            // Please read this carefully,
            // Row with stickBottom true will be placed at the
            // bottom of it's frame & vise versa

            // We named prefer top & bottom but when there is enough space
            // row follow normal top-bottom viewing flow
            val topPreferredViews =  getAlignedRows(views, true)
            // Every row falls in exactly one of the two lists, and each list keeps the contents
            // order.
            val bottomPreferredViews =  getAlignedRows(views, false)

            topPreferredViews.forEach { rowView ->
                val index = containerView.childCount
                rowView.id = generateViewId()
                containerView.addView(rowView, index, ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                ))

                val constraintSet = ConstraintSet()
                constraintSet.clone(containerView)
                constraintSet.connect(rowView.id, LayoutParams.TOP, if (index == 0) LayoutParams.PARENT_ID else containerView.getChildAt(index - 1).id, if (index == 0) LayoutParams.TOP else LayoutParams.BOTTOM)
                constraintSet.connect(rowView.id, LayoutParams.END, LayoutParams.PARENT_ID, LayoutParams.END)
                constraintSet.connect(rowView.id, LayoutParams.START, LayoutParams.PARENT_ID, LayoutParams.START)
                constraintSet.applyTo(containerView)

                componentViews.addAll(rowView.componentViews)
            }


            // Sticky rows go in reversed, so the last one sits on the bottom edge and each earlier
            // one hangs from the top of the row added before it. For example, rows A (not sticky),
            // B and C (both sticky) give child order A, C, B, with C at the bottom and B above C.
            bottomPreferredViews.reversed().forEachIndexed { i, rowView ->
                val index = containerView.childCount
                rowView.id = generateViewId()
                containerView.addView(rowView, index, ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                ))

                val constraintSet = ConstraintSet()
                constraintSet.clone(containerView)
                // The check uses i rather than index because index is not 0 once top rows were
                // added; the first bottom row still goes to the parent's bottom.
                constraintSet.connect(rowView.id, LayoutParams.BOTTOM, if (i == 0) LayoutParams.PARENT_ID else containerView.getChildAt(index - 1).id, if (i == 0) LayoutParams.BOTTOM else LayoutParams.TOP)
                constraintSet.connect(rowView.id, LayoutParams.END, LayoutParams.PARENT_ID, LayoutParams.END)
                constraintSet.connect(rowView.id, LayoutParams.START, LayoutParams.PARENT_ID, LayoutParams.START)
                constraintSet.applyTo(containerView)

                componentViews.addAll(rowView.componentViews)
            }
        }
    }

    /**
     * preferTop true keeps the rows that are not sticky to the bottom, and false keeps those that
     * are.
     */
    private fun getAlignedRows (views: ArrayList<LayoutRowView>, preferTop: Boolean): ArrayList<LayoutRowView>{

        val prefer = ArrayList<LayoutRowView>()

        views.forEach {
            if (preferTop && !it.stickyBottom) {
                prefer.add(it)
            }
            if (!preferTop && it.stickyBottom) {
                prefer.add(it)
            }
        }

        return prefer
    }

    /**
     * Receives Glide's result for a downloaded background image, and is stored in the view tag
     * when that load starts.
     */
    private val backgroundTarget: CustomTarget<Drawable> = object : CustomTarget<Drawable>() {
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable?>?) {
            // The drawable is set through post, so it is applied on a later run of the view's
            // message queue rather than inside the callback.
            post {
                background = resource
            }
        }

        // When the request is cleared, its image is removed from the background.
        override fun onLoadCleared(placeholder: Drawable?) {
            background = placeholder
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // No gradient bitmap is built for a zero width or height.
        if (w == 0 || h == 0) {
            return
        }

        // The gradient is redrawn at each size change at the new width and height, replacing any
        // earlier background. The model's start and end points and colours are passed through
        // unchanged.
        backgroundGradient?.let { gradient ->
            val bitmap = GradientBitmapProvider.getBitmap(
                w, h, gradient.type,
                gradient.startX, gradient.startY,
                gradient.endX, gradient.endY,
                gradient.colors
            )
            background = BitmapDrawable(resources, bitmap)
        }
    }
}
