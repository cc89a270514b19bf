/*
 * Builds a single-line, centred text label, styled once in the constructor from optional
 * typography and appearance models. The background comes from one source, in this priority order:
 * a gradient, then an image, then a plain colour. The gradient is only stored at construction and
 * is turned into a bitmap in onSizeChanged once the view has a non-zero size. An image comes from
 * bundled assets if one is found; otherwise Glide fetches it into a target that sets the
 * background later. Subclasses such as DateLabelComponent supply the text.
 */
package co.evrato.fc.layout_components.views.components

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import co.evrato.fc.layout_components.models.GradientModel
import co.evrato.fc.layout_components.models.appearance.AppearanceModel
import co.evrato.fc.layout_components.models.appearance.TypographyModel
import co.evrato.fc.layout_components.tools.DimensionsHelper
import co.evrato.fc.layout_components.tools.DownloadHelper
import co.evrato.fc.layout_components.tools.GradientBitmapProvider
import co.evrato.fc.layout_components.views.misc.CustomOutlineProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

open class BaseTextLabelComponent(context: Context, typography: TypographyModel?, appearance: AppearanceModel?): AppCompatTextView(context) {

    /**
     * Only initAppearance sets this; while it is null, onSizeChanged leaves the background alone.
     */
    private var backgroundGradient: GradientModel? = null

    /**
     * Applies the loaded drawable on a later message; onLoadCleared removes it from the background.
     */
    private val backgroundTarget = object : CustomTarget<Drawable>() {
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            post{
                background = resource
            }
        }
        override fun onLoadCleared(placeholder: Drawable?) {
            background = placeholder
        }
    }

    init {
        id = generateViewId()
        initDefaultSettings()
        initTypography(typography)
        initAppearance(appearance)
    }

    private fun initDefaultSettings() {
        maxLines = 1
        gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
        // The padding values are dp and are converted to pixels by the toDP extension below.
        setPadding(8.toDP, 4.toDP, 8.toDP, 4.toDP)
    }

    private fun initTypography(typography: TypographyModel?) {
        typography?.let {
            it.font?.let { typeface ->
                typeface.getTypeface(context)?.let { type -> setTypeface(type) }
            }
            // The textSize setter calls setTextSize(float), which treats the value as sp.
            textSize = it.size.toFloat()
            it.colour?.let { colour -> setTextColor(colour.color) }
            // The spacing is converted from dp and added as extra pixels per line; zero or a
            // negative value keeps the default line spacing.
            if(it.spacing > 0) setLineSpacing(it.spacing.toDP.toFloat(), 1f)
        }
    }

    private fun initAppearance(appearance: AppearanceModel?) {
        appearance?.let {

            // The radius is given in dp and converted to pixels before CustomOutlineProvider uses
            // it.
            val cornerInPX = it.cornerRadius.toDP.toFloat()

            // With clipToOutline, the background and content are clipped to the outline the
            // provider supplies.
            clipToOutline = true
            outlineProvider = CustomOutlineProvider(cornerInPX, it.capsuled)

            // A positive offset on either axis gives a fixed 8 dp elevation; the offset values
            // decide only whether there is a shadow, not how large it is.
            elevation = if (it.shadowVerticalOffset > 0 || it.shadowHorizontalOffset > 0)
                8.toDP.toFloat() else 0f

            if (it.backgroundGradient != null) {
                backgroundGradient = it.backgroundGradient
            } else if(!it.backgroundImage.isNullOrEmpty()) {
                it.backgroundImage?.let { imageUrl ->
                    // Bundled assets first, otherwise load the image through Glide
                    val bitmap = DownloadHelper.loadBitmapFromAssets(context, imageUrl)
                    if (bitmap != null) {
                        background = BitmapDrawable(resources, bitmap)
                    } else {
                        tag = backgroundTarget
                        Glide.with(context).load(DownloadHelper.fixUrl(imageUrl)).into(backgroundTarget)
                    }
                }
            } else {
                it.backgroundColour?.let { colour -> setBackgroundColor(colour.color) }
            }
        }
    }

    // The gradient bitmap depends on the view's size, so it is rebuilt whenever the size changes
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Sizes with a zero side, such as before the first layout, are skipped, and the gradient
        // waits for a real size.
        if (w != 0 && h != 0) {
            backgroundGradient?.let {
                val bitmap = GradientBitmapProvider.getBitmap(
                    w, h, it.type, it.startX, it.startY, it.endX, it.endY, it.colors
                )
                background = BitmapDrawable(resources, bitmap)
            }
        }
    }

    /**
     * Converts a dp count to pixels using this view's resources; padding, line spacing, corner
     * radius and elevation all go through it.
     */
    private val Int.toDP: Int
        get() = DimensionsHelper.toDP(resources, this)
}
