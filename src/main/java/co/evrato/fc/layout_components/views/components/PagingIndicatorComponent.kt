/*
 * Wraps a PagingIndicatorView in a ConstraintLayout that centres it, and gives the whole bar the
 * look described by an AppearanceModel. Init adds and constrains the indicator, then applies
 * corner clipping, elevation and a background. A gradient background waits for onSizeChanged
 * because its bitmap is sized to the view. Unlike a layered approach, each background source here
 * replaces the previous one. setViewPager binds the dots to a pager or hides the bar.
 */
package co.evrato.fc.layout_components.views.components

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.viewpager.widget.ViewPager

import co.evrato.fc.layout_components.models.BaseDataModel
import co.evrato.fc.layout_components.models.GradientModel
import co.evrato.fc.layout_components.models.appearance.AppearanceModel
import co.evrato.fc.layout_components.models.appearance.ColourModel
import co.evrato.fc.layout_components.tools.DimensionsHelper
import co.evrato.fc.layout_components.tools.DownloadHelper
import co.evrato.fc.layout_components.tools.GradientBitmapProvider
import co.evrato.fc.layout_components.views.misc.CustomOutlineProvider
import co.evrato.fc.layout_components.views.misc.PagingIndicatorView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Page indicator containing the circle elements that show how many pages a pager has
 * and which is the selected one.
 */
@SuppressLint("ViewConstructor")
class PagingIndicatorComponent(
        context: Context,
        appearance: AppearanceModel?,
        activeColourModel: ColourModel?,
        inActiveColourModel: ColourModel?
) : ConstraintLayout(context),
    BaseComponentInterface {
    private var backgroundGradient: GradientModel? = null

    private val backgroundTarget: CustomTarget<Drawable> = object : CustomTarget<Drawable>() {
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            post {
                background = resource
            }
        }

        // When Glide clears the load, the background falls back to the given placeholder, which
        // may be null.
        override fun onLoadCleared(placeholder: Drawable?) {
            background = placeholder
        }
    }

    /**
     * Dot colours come from the colour models and are passed as null when a model is absent.
     */
    private val pageIndicatorView = PagingIndicatorView(
            context,
            activeColourModel?.color,
            inActiveColourModel?.color
    )

    init {
        pageIndicatorView.id = generateViewId()
        // The ConstraintSet below clones the current children, so the indicator is added with its
        // id first. It is 8dp tall and wraps its width.
        addView(pageIndicatorView, 0,
                LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        toDP(8)
                )
        )
        ConstraintSet().apply {
            clone(this@PagingIndicatorComponent)
            // Pinning all four edges to the parent centres the indicator, with 7dp kept clear at
            // the start and end.
            connect(pageIndicatorView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            connect(pageIndicatorView.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, toDP(7))
            connect(pageIndicatorView.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            connect(pageIndicatorView.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, toDP(7))
            applyTo(this@PagingIndicatorComponent)
        }
        initAppearance(appearance)
    }

    private fun initAppearance(appearance: AppearanceModel?) {
        appearance?.let { model ->
            val radius = toDP(model.cornerRadius).toFloat()

            clipToOutline = true
            outlineProvider = CustomOutlineProvider(radius, model.capsuled)

            elevation = if (model.shadowVerticalOffset > 0 || model.shadowHorizontalOffset > 0)
                toDP(8).toFloat()
            else
                0f

            // Background sources are used in the order gradient, then image (bundled assets first,
            // then Glide), then solid colour.
            if (model.backgroundGradient != null) {
                backgroundGradient = model.backgroundGradient
            } else if (!model.backgroundImage.isNullOrEmpty()) {
                val url = model.backgroundImage.toString()
                val bitmap = DownloadHelper.loadBitmapFromAssets(context, url)
                if (bitmap != null) {
                    val drawable = BitmapDrawable(resources, bitmap)
                    background = drawable
                } else {
                    tag = backgroundTarget
                    Glide.with(context)
                            .load(DownloadHelper.fixUrl(url))
                            .into(backgroundTarget)
                }
            } else {
                model.backgroundColour?.let {
                    setBackgroundColor(it.color)
                }
            }
        }
    }

    /**
     * All sizes in this component go through DimensionsHelper.toDP with this view's resources.
     */
    private fun toDP(value: Int) = DimensionsHelper.toDP(resources, value)

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w == 0 || h == 0) return

        backgroundGradient?.let {
            val bitmap = GradientBitmapProvider.getBitmap(
                    w,
                    h,
                    it.type,
                    it.startX,
                    it.startY,
                    it.endX,
                    it.endY,
                    it.colors
            )
            val drawable = BitmapDrawable(resources, bitmap)
            // The gradient replaces the whole background on each size change, sized to the new w
            // by h.
            background = drawable
        }
    }

    /**
     * Required by BaseComponentInterface. This component takes no element data, so the call has no
     * effect.
     */
    override fun setElementData(elementDataModel: BaseDataModel) {
    }

    /**
     * A null pager sets GONE, so the bar takes no space. A non-null pager makes the bar visible
     * and is handed to the indicator to draw its pages.
     */
    fun setViewPager(viewPager: ViewPager?){
        if(viewPager == null) {
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE
            pageIndicatorView.setupWithViewPager(viewPager)
        }
    }
}
