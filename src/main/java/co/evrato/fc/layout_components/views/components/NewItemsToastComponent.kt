/*
 * Builds a horizontal toast row showing a text label, with an optional icon on either side, styled
 * by typography and appearance models. The init block lays out the children first and then applies
 * the appearance. A background gradient and any border need the measured size, so they are kept
 * and drawn in onSizeChanged. Every background layer added after the first, whether a downloaded
 * image, a gradient or a border, is stacked through setBackgroundCombined, with the newest
 * drawable on top.
 */
package co.evrato.fc.layout_components.views.components

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView

import co.evrato.fc.layout_components.isAvailable
import co.evrato.fc.layout_components.models.GradientModel
import co.evrato.fc.layout_components.models.appearance.AppearanceModel
import co.evrato.fc.layout_components.models.appearance.TypographyModel
import co.evrato.fc.layout_components.tools.DimensionsHelper
import co.evrato.fc.layout_components.tools.DownloadHelper
import co.evrato.fc.layout_components.tools.GradientBitmapProvider
import co.evrato.fc.layout_components.tools.toPx
import co.evrato.fc.layout_components.tools.toPxFloat
import co.evrato.fc.layout_components.views.misc.CustomOutlineProvider

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Toast to tell the user about new items received
 */
@SuppressLint("ViewConstructor")
class NewItemsToastComponent(
        context: Context,
        typography: TypographyModel?,
        var appearance: AppearanceModel?,
        newItemText: String,
        imageUrl: String?,
        arrangement: String?,
) : LinearLayout(context)
{
    private val icon = ImageView(context)
    private val textView = AppCompatTextView(context)
    private var backgroundGradient: GradientModel? = null

    /**
     * Receives a background image loaded by Glide and layers it over the current background on the
     * UI thread via post. Clearing the load leaves the layered drawable in place.
     */
    private val backgroundTarget: CustomTarget<Drawable> = object : CustomTarget<Drawable>() {
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            post {
                setBackgroundCombined(resource)
            }
        }

        override fun onLoadCleared(placeholder: Drawable?) {}
    }

    init {
        orientation = HORIZONTAL

        initLayout(typography, newItemText, imageUrl, arrangement)
        initAppearance(appearance)
    }

    private fun initAppearance(appearance: AppearanceModel?) {
        appearance?.let { model ->
            val radius = model.cornerRadius.toPxFloat()

            clipToOutline = true
            outlineProvider = CustomOutlineProvider(radius, model.capsuled)

            // Elevation is a fixed 8dp whenever either shadow offset is positive. The offset sizes
            // themselves, and any negative offsets, do not change it.
            elevation = if (model.shadowVerticalOffset > 0 || model.shadowHorizontalOffset > 0)
                8.toPxFloat()
            else
                0f

            // Only one background source is used, in the order gradient, then image, then solid
            // colour. The gradient is only remembered here because its bitmap needs the final
            // width and height.
            if (model.backgroundGradient != null) {
                backgroundGradient = model.backgroundGradient
            } else if (!model.backgroundImage.isNullOrEmpty()) {
                val url = model.backgroundImage.toString()
                // Bundled assets are tried first. Only when no bitmap comes back is the URL passed
                // through DownloadHelper.fixUrl and fetched by Glide.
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

    private fun initLayout(
            typography: TypographyModel?,
            newItemText: String,
            imageUrl: String?,
            arrangement: String?
    ) {
        setPadding(16.toPx(), 12.toPx(), 16.toPx(), 12.toPx())

        // position is the index the text view is inserted at. For icon_left the icon stays at
        // index 0 and the text goes to index 1, giving icon then text with an 8dp gap after the
        // icon. For any other non-empty arrangement the text is inserted ahead of the icon, with
        // the gap before it.
        var position = 0
        var startMargin = 0
        var endMargin = 0
        if (arrangement == LEFT_ARRANGEMENT && isIconAvailable(arrangement, imageUrl)) {
            endMargin = 8.toPx()
            position = 1
        } else if (isIconAvailable(arrangement, imageUrl)) {
            startMargin = 8.toPx()
        }

        // The icon is attached only when both the arrangement and the image URL are non-empty;
        // otherwise the text view is the only child.
        if (isIconAvailable(arrangement, imageUrl)) {
            icon.id = View.generateViewId()

            val params = LayoutParams(24.toPx(), 24.toPx()).apply {
                leftMargin = startMargin
                rightMargin = endMargin
            }

            addView(icon, 0, params)
        }

        textView.id = generateViewId()
        addView(textView, position, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            // Weight 1 lets the text take the remaining row width, which keeps a right-hand icon
            // at the end of the row.
            weight = 1f
            gravity = Gravity.CENTER_VERTICAL
        })

        textView.tag = newItemText
        textView.text = newItemText

        typography?.let { updateTypography(it) }

        imageUrl?.let {
            Glide.with(
                if (context.isAvailable()) context else context.applicationContext
            )
                    .load(it)
                    .into(icon)
        }
    }

    private fun isIconAvailable(arrangement: String?, imageUrl: String?) =
            !arrangement.isNullOrEmpty() && !imageUrl.isNullOrEmpty()

    /**
     * Wraps the current background and the new drawable in a LayerDrawable, with the new one drawn
     * on top. Each call nests the previous result, so repeated calls keep adding layers.
     */
    private fun setBackgroundCombined(drawable: Drawable) {
        background = LayerDrawable(arrayOf(background, drawable))
    }

    private fun updateTypography(typographyModel: TypographyModel) {
        typographyModel.font?.getTypeface(context)?.let {
            textView.typeface = it
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, typographyModel.size.toFloat())
        typographyModel.colour?.let {
            textView.setTextColor(it.color)
        }
        // Extra line spacing is added only for a positive spacing value, converted with
        // DimensionsHelper.toDP; the multiplier stays 1.
        if (typographyModel.spacing > 0) textView.setLineSpacing(
                DimensionsHelper.toDP(resources, typographyModel.spacing).toFloat(),
                1f
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Nothing is drawn until both sides are positive, since the gradient bitmap and the
        // capsule radius depend on the measured size.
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
            setBackgroundCombined(drawable)
        }

        // The border is layered after the gradient, so it draws above it. A capsuled appearance
        // uses half the height as the radius, and the transparent fill leaves the layers beneath
        // visible.
        appearance?.let {
            val radius = (if(it.capsuled) height/2 else it.cornerRadius).toPxFloat()

            if (it.borderSize > 0) {
                it.borderColour?.let { colorModel ->
                    val strokeLayerDrawable = GradientDrawable().apply {
                        cornerRadius = radius
                        setColor(Color.TRANSPARENT)
                        setStroke(it.borderSize.toPx(), colorModel.color)
                    }

                    setBackgroundCombined(strokeLayerDrawable)
                }
            }
        }
    }

    companion object {
        const val VIEW_HEIGHT_DP = 48
        /**
         * Only this value places the icon before the text; any other non-empty arrangement,
         * including RIGHT_ARRANGEMENT, places it after.
         */
        const val LEFT_ARRANGEMENT = "icon_left"
        const val RIGHT_ARRANGEMENT = "icon_right"
        const val ICON_MERGING = 8
    }
}
