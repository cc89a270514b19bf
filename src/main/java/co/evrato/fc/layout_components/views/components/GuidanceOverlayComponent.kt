/*
 * Guidance overlay: a centered title, a subtitle and two buttons in a packed vertical chain,
 * styled from the global theme. The init block builds the layout and then calls setElementData.
 * setElementData fills the text, wraps the model's click listeners so either button hides the
 * overlay first, and applies typography and background. The background comes from a gradient, an
 * asset bitmap, a Glide image or a colour, in that order of preference. A rounded border stroke is
 * kept in borderDrawable and layered on top again each time the background is replaced.
 */
package co.evrato.fc.layout_components.views.components

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.END
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.START
import androidx.constraintlayout.widget.ConstraintSet.TOP
import co.evrato.fc.layout_components.models.BaseDataModel
import co.evrato.fc.layout_components.models.ElementDataModel
import co.evrato.fc.layout_components.models.GlobalThemeModel
import co.evrato.fc.layout_components.models.GradientModel
import co.evrato.fc.layout_components.models.appearance.AppearanceModel
import co.evrato.fc.layout_components.models.appearance.TypographyModel
import co.evrato.fc.layout_components.tools.DimensionsHelper
import co.evrato.fc.layout_components.tools.DownloadHelper
import co.evrato.fc.layout_components.tools.GradientBitmapProvider
import co.evrato.fc.layout_components.tools.toPx
import co.evrato.fc.layout_components.views.misc.CustomOutlineProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class GuidanceOverlayComponent(context: Context, dataModel: BaseDataModel, private val globalThemeModel: GlobalThemeModel) :
        ConstraintLayout(context), BaseComponentInterface {

    /**
     * Holds the model most recently given to setElementData; it starts as the constructor
     * argument.
     */
    private var dataModel = dataModel

    /**
     * These styles are read from the theme once, at construction.
     */
    private var titleTypography = globalThemeModel.guidanceOverlayTitleTypography
    private var subTitleTypography = globalThemeModel.guidanceOverlaySubtitleTypography
    private var backgroundAppearance = globalThemeModel.guidanceOverlayBackgroundAppearance

    private val title = AppCompatTextView(context)
    private val subTitle = AppCompatTextView(context)
    private val primaryButton = TextButtonComponent(
        context,
        globalThemeModel.primaryButtonTypography,
        globalThemeModel.primaryButtonAppearance, true
    )
    private val secondaryButton = TextButtonComponent(
        context,
        globalThemeModel.secondaryButtonTypography,
        globalThemeModel.secondaryButtonAppearance, false
    )

    private var backgroundGradient: GradientModel? = null
    private var borderDrawable: Drawable? = null

    /**
     * Receives remotely loaded background images. onLoadCleared does nothing, so the last
     * delivered drawable stays as the background.
     */
    private val backgroundTarget = object : CustomTarget<Drawable>() {
        override fun onLoadCleared(placeholder: Drawable?) { }

        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            // Setting the background replaces any border layer, so the saved border is layered on
            // again after the loaded image is set.
            post {
                this@GuidanceOverlayComponent.background = resource
                borderDrawable?.let { setBackgroundCombined(it) }
            }
        }
    }

    /**
     * This block sits after every property, so the child views and backgroundTarget already exist
     * when it runs. The layout is built before any data is applied.
     */
    init {
        initLayout()
        setElementData(this.dataModel)
    }

    /**
     * A font is applied only when its typeface resolves. The size is in sp.
     */
    private fun applyTypography(view: TextView, typography: TypographyModel) {
        typography.font?.let { fontModel ->
            fontModel.getTypeface(context)?.let { tf -> view.typeface =  tf }
        }
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, typography.size.toFloat())
        typography.colour?.let { view.setTextColor(it.color) }
        // A positive spacing is added as extra space between lines, scaled through toDP, with the
        // multiplier left at 1.
        if (typography.spacing > 0) {
            view.setLineSpacing(toDP(typography.spacing).toFloat(), 1f)
        }
    }

    /**
     * Only a visible overlay is collapsed; an invisible one stays as it is.
     */
    private fun hideGuidance() {
        if (this.visibility == View.VISIBLE) {
            this.visibility = View.GONE
        }
    }

    private fun initAppearance(appearance: AppearanceModel?) {
        appearance?.let {
            val cornerRadiusDP = toDP(appearance.cornerRadius).toFloat()

            clipToOutline = true
            outlineProvider = CustomOutlineProvider(cornerRadiusDP, appearance.capsuled)
            // Elevation is either zero or a fixed toDP(8). The offsets only decide which: vertical
            // 0 and horizontal 2 still give toDP(8), while both at 0 or below give zero.
            elevation = if (appearance.shadowVerticalOffset <= 0 && appearance.shadowHorizontalOffset <= 0) 0f else toDP(8).toFloat()

            // A gradient is only stored here. It is drawn in onSizeChanged, once the view has a
            // non-zero size.
            if (appearance.backgroundGradient != null) {
                backgroundGradient = appearance.backgroundGradient
            } else {
                appearance.backgroundImage.let {
                    if (!it.isNullOrEmpty()) {
                        // A bundled asset with this name is tried first. The image is fetched
                        // through Glide only when no bitmap comes back.
                        val finalBitmap = DownloadHelper.loadBitmapFromAssets(context, it)

                        if (finalBitmap != null) {
                            background = BitmapDrawable(resources, finalBitmap)
                        } else {
                            // The target is also stored as the view's tag.
                            tag = backgroundTarget
                            Glide.with(context)
                                .load(DownloadHelper.fixUrl(it))
                                .into(backgroundTarget)
                        }
                    } else {
                        if (appearance.backgroundColour != null) {
                            setBackgroundColor(appearance.backgroundColour!!.color)
                        }
                    }
                }
            }

            // The border needs both a positive size and a colour. It is a transparent rounded
            // shape with a stroke whose width goes through toPx, with the same corner radius as
            // the outline.
            if (appearance.borderSize > 0 && appearance.borderColour != null) {
                val strokeShape = GradientDrawable()
                strokeShape.cornerRadius = cornerRadiusDP
                strokeShape.setColor(Color.TRANSPARENT)
                strokeShape.setStroke(appearance.borderSize.toPx(), appearance.borderColour!!.color)
                borderDrawable = strokeShape
                setBackgroundCombined(strokeShape)
            }
        }
    }

    private fun initLayout() {
        // Only horizontal padding is set, 24 on each side, scaled through toDP.
        setPadding(toDP(24), 0, toDP(24), 0)

        with (title) {
            id = View.generateViewId()
            textAlignment = View.TEXT_ALIGNMENT_CENTER
            // Each child gets a generated id before it is added, since the constraint set below
            // refers to children by id. Width 0 makes each child stretch between its start and end
            // constraints.
            this@GuidanceOverlayComponent.addView(this,0, LayoutParams(0, LayoutParams.WRAP_CONTENT))
        }
        with(subTitle) {
            id = View.generateViewId()
            textAlignment = View.TEXT_ALIGNMENT_CENTER
            this@GuidanceOverlayComponent.addView(this,1, LayoutParams(0, LayoutParams.WRAP_CONTENT))
        }
        with(primaryButton) {
            id = View.generateViewId()
            this@GuidanceOverlayComponent.addView(this,2, LayoutParams(0, toDP(48)))
        }
        with(secondaryButton) {
            id = View.generateViewId()
            this@GuidanceOverlayComponent.addView(this,3, LayoutParams(0, toDP(48)))
        }

        // The clone is taken after all four children are added, so it covers every child.
        with (ConstraintSet()) {
            clone(this@GuidanceOverlayComponent)
            // A packed chain set on its head keeps the four views together, centred vertically,
            // between the parent's top and bottom.
            setVerticalChainStyle(title.id, ConstraintSet.CHAIN_PACKED)

            connect(title.id, TOP, PARENT_ID, TOP)
            connect(title.id, START, PARENT_ID, START)
            connect(title.id, END, PARENT_ID, END)
            // The gaps are 6 below the title, 32 above the primary button and 16 above the
            // secondary button, all scaled through toDP.
            connect(title.id, BOTTOM, subTitle.id, TOP, toDP(6))

            connect(subTitle.id, TOP, title.id, BOTTOM)
            connect(subTitle.id, START, PARENT_ID, START)
            connect(subTitle.id, END, PARENT_ID, END)
            connect(subTitle.id, BOTTOM, primaryButton.id, TOP)

            connect(primaryButton.id, TOP, subTitle.id, BOTTOM, toDP(32))
            connect(primaryButton.id, START, PARENT_ID, START)
            connect(primaryButton.id, END, PARENT_ID, END)
            connect(primaryButton.id, BOTTOM, secondaryButton.id, TOP)

            connect(secondaryButton.id, TOP, primaryButton.id, BOTTOM, toDP(16))
            connect(secondaryButton.id, START, PARENT_ID, START)
            connect(secondaryButton.id, END, PARENT_ID, END)
            connect(secondaryButton.id, BOTTOM, ConstraintSet.PARENT_ID, BOTTOM)

            applyTo(this@GuidanceOverlayComponent)
        }
    }

    private fun initParameters() {
        titleTypography?.let { applyTypography(title, it) }
        subTitleTypography?.let { applyTypography(subTitle, it) }
        initAppearance(backgroundAppearance)
    }

    /**
     * The given drawable is drawn over the current background in a two-layer LayerDrawable.
     */
    private fun setBackgroundCombined(drawable: Drawable) {
        this.background = LayerDrawable(arrayOf(this.background, drawable))
    }

    private fun toDP(value: Int): Int = DimensionsHelper.toDP(resources, value)

    /**
     * The gradient bitmap is rebuilt for each non-zero size, and the border is layered on it
     * again. This does nothing when no gradient was set.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w != 0 && h != 0) {
            this.backgroundGradient?.let {
                val bitmap = GradientBitmapProvider.getBitmap(
                    w, h, it.type, it.startX, it.startY,
                    it.endX, it.endY, it.colors
                )

                this.background = BitmapDrawable(resources, bitmap)
                borderDrawable?.let { border -> setBackgroundCombined(border) }
            }
        }
    }

    override fun setElementData(elementData: BaseDataModel) {
        // The new model is stored even when it is not an ElementDataModel, but only an
        // ElementDataModel updates the views.
        if (this.dataModel != elementData) { this.dataModel = elementData }

        if (this.dataModel is ElementDataModel){
            val elementDataModel = dataModel as ElementDataModel
            val primaryCTA = elementDataModel.primaryClickListener
            val secondaryCTA = elementDataModel.secondaryClickListener

            // The listeners already on the model are captured and wrapped, so clicks hide the
            // overlay and then run the earlier listener, if there was one. Passing the same model
            // again wraps the previous wrappers.
            elementDataModel.primaryClickListener = View.OnClickListener { v ->
                hideGuidance()
                primaryCTA?.onClick(v)
            }

            elementDataModel.secondaryClickListener = View.OnClickListener { v ->
                hideGuidance()
                secondaryCTA?.onClick(v)
            }

            title.text = elementDataModel.guidanceTitle
            subTitle.text = elementDataModel.guidanceSubTitle
            // The listeners on the model are replaced before the buttons receive it.
            primaryButton.setElementData(elementDataModel)
            secondaryButton.setElementData(elementDataModel)
            // Typography and background are applied again on every call with an ElementDataModel.
            initParameters()
        }
    }
}
