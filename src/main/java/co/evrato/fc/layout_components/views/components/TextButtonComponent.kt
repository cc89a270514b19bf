/*
 * A one-line, centered text button: a FrameLayout that holds a single text view. At construction,
 * typography is applied to the inner text view and appearance to the frame. The background comes
 * from the first available source: a gradient, then an image path (bundled asset first, otherwise
 * loaded by Glide), then a colour. The gradient and border depend on the view's real size, so
 * onSizeChanged draws them from the stored gradient and appearance. setElementData later sets the
 * primary or secondary text and click listener, chosen by isPrimary.
 */
package co.evrato.fc.layout_components.views.components

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatTextView

import co.evrato.fc.layout_components.models.BaseDataModel
import co.evrato.fc.layout_components.models.ElementDataModel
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

class TextButtonComponent(
    context: Context,
    typography: TypographyModel?,
    private val appearance: AppearanceModel?,
    private val isPrimary: Boolean
) : FrameLayout(context), BaseComponentInterface {

    private val textView = AppCompatTextView(context)
    /**
     * Stays null unless the appearance has a gradient, and in that case onSizeChanged leaves the
     * background untouched.
     */
    private var backgroundGradient: GradientModel? = null

    /**
     * Glide delivers the image here, and it is posted so the background is set on the view's
     * message queue. When the load is cleared, the loaded image is removed from the background.
     */
    private val backgroundTarget = object : CustomTarget<Drawable>() {
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            post { background = resource }
        }

        override fun onLoadCleared(placeholder: Drawable?) {
            background = placeholder
        }
    }

    init {
        id = View.generateViewId()

        addView(textView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        textView.apply {
            maxLines = 1
            gravity = Gravity.CENTER
        }

        // This is the default when appearance is null or supplies no background source, and any
        // later branch replaces it.
        setBackgroundColor(Color.TRANSPARENT)
        // This is posted so it runs after the view is attached, when the parent has assigned
        // layoutParams. 48 is converted through toDP before it is used as the height.
        post { layoutParams.height = 48.toDP }

        initTypography(typography)
        initAppearance(appearance)
    }

    private fun initAppearance(appearance: AppearanceModel?) {
        if (appearance != null) {
            // Clipping to the outline makes the background and the inner text view follow the
            // rounded or capsule shape given by CustomOutlineProvider.
            clipToOutline = true
            outlineProvider = CustomOutlineProvider(appearance.cornerRadius.toDP.toFloat(), appearance.capsuled)

            // Only the sign of the offsets matters: any positive offset gives a fixed 8 dp
            // elevation, while zero or negative offsets give none.
            elevation =
                if (appearance.shadowVerticalOffset > 0 || appearance.shadowHorizontalOffset > 0) 8.toDP.toFloat() else 0f

            // Store the gradient value in order to retrieve it in onSizeChanged
            if (appearance.backgroundGradient != null) {
                backgroundGradient = appearance.backgroundGradient
            } else if (!appearance.backgroundImage.isNullOrEmpty()) {
                appearance.backgroundImage?.let { path ->
                    // try load bitmap from assets Folder
                    val bitmap = DownloadHelper.loadBitmapFromAssets(context, path)
                    // A bitmap from assets wins; Glide loads the fixed-up path only when the asset
                    // lookup returns null.
                    if (bitmap != null) {
                        background = BitmapDrawable(resources, bitmap)
                    } else {
                        tag = backgroundTarget
                        Glide.with(context)
                            .load(DownloadHelper.fixUrl(path))
                            .into(backgroundTarget)
                    }
                }
            } else {
                // A colour is used only when there is neither a gradient nor a non-empty image
                // path.
                appearance.backgroundColour?.let { setBackgroundColor(it.color) }
            }
        }
    }

    private fun initTypography(typography: TypographyModel?) {
        if (typography != null) {
            typography.font?.let { font ->
                font.getTypeface(context)?.let { textView.typeface = it }
            }

            // Size is read as scaled pixels, so it follows the user's font scale.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, typography.size.toFloat())

            typography.colour?.let {
                textView.setTextColor(it.color)
            }

            // Spacing is added as extra dp between lines with a multiplier of 1, and only when it
            // is positive.
            if (typography.spacing > 0)
                textView.setLineSpacing(DimensionsHelper.toDP(resources, typography.spacing).toFloat(), 1f)
        }
    }

    /**
     * Converts this Int from dp to pixels through DimensionsHelper, using this view's resources.
     */
    private val Int.toDP: Int
        get() = DimensionsHelper.toDP(resources, this)

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Nothing is drawn until both sides are non-zero. On every later size change the gradient
        // bitmap is rebuilt at the new size, for example 200 by 48, and it replaces whatever
        // background was set before.
        if (w != 0 && h != 0) {
            backgroundGradient?.let { gradient ->
                val gradientBitmap = GradientBitmapProvider.getBitmap(
                    w,
                    h,
                    gradient.type,
                    gradient.startX,
                    gradient.startY,
                    gradient.endX,
                    gradient.endY,
                    gradient.colors
                )
                background = BitmapDrawable(resources, gradientBitmap)
            }
            appearance?.let {
                val cornerRadius =
                    (if (it.capsuled) height / 2 else it.cornerRadius).toDP.toFloat()
                if (it.borderSize > 0) {
                    it.borderColour?.let { borderColour ->
                        textView.background = GradientDrawable().apply {
                            this.cornerRadius = cornerRadius
                            setColor(Color.TRANSPARENT)
                            setStroke(it.borderSize.toDP, borderColour.color)
                        }
                    }
                }

            }
        }
    }

    override fun setElementData(elementDataModel: BaseDataModel) {
        // Any other model type is ignored, so the text and listener stay as they were.
        if (elementDataModel !is ElementDataModel) return

        when (isPrimary) {
            // A null text leaves the previous text in place.
            true -> elementDataModel.primaryButtonText?.let { textView.text = it }
            else -> elementDataModel.secondaryButtonText?.let { textView.text = it }
        }

        // The listener is always replaced, even when the chosen one is null.
        setOnClickListener(
            when (isPrimary) {
                true -> elementDataModel.primaryClickListener
                else -> elementDataModel.secondaryClickListener
            }
        )
    }
}
