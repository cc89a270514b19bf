/*
 * A TabLayout styled as a dot indicator for a ViewPager. Colours come from the PageIndicator
 * styleable attributes or from nullable constructor arguments, falling back to preset translucent
 * pink and white. Both constructors finish in init, which centres the tabs and sets the indicator
 * drawable and active colour. setupWithViewPager first lets TabLayout create the tabs. Then
 * setupIndicators restyles each tab view with the indicator drawable, tinted by selection state,
 * and fixes horizontal padding and the view height.
 */
package co.evrato.fc.layout_components.views.misc

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.ViewCompat
import androidx.viewpager.widget.ViewPager
import co.evrato.fc.layout_components.R
import co.evrato.fc.layout_components.tools.DimensionsHelper
import com.google.android.material.tabs.TabLayout

class PagingIndicatorView : TabLayout {

    companion object {
        const val PADDING = 7
        const val INDICATOR_HEIGHT = 8
    }

    private var activeColour = Color.argb(100, 232, 62, 126)
    private var inActiveColour = Color.argb(30, 255, 255, 255)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        // With no attributes there is nothing to read, so only the defaults are applied.
        if (attrs == null) {
            init()
            return
        }

        val array = context.theme.obtainStyledAttributes(
            attrs, R.styleable.PageIndicator, 0, 0
        )

        try {
            activeColour = array.getColor(R.styleable.PageIndicator_activeColor, activeColour)
            inActiveColour = array.getColor(R.styleable.PageIndicator_normalColor, inActiveColour)
        } finally {
            // Recycling and init sit in finally so they run even if reading a colour throws; init
            // runs after the colours are read so it uses them.
            array.recycle()

            init()
        }
    }

    constructor(context: Context, activeColor: Int?, inActiveColor: Int?) : super(context) {
        activeColor?.let { activeColour = it }
        inActiveColor?.let { inActiveColour = it }
        init()
    }

    private fun init() {
        tabGravity = GRAVITY_CENTER
        setSelectedTabIndicatorGravity(GRAVITY_CENTER)
        setSelectedTabIndicator(AppCompatResources.getDrawable(context, R.drawable.indicator))
        setSelectedTabIndicatorColor(activeColour)
    }

    private fun setupIndicators() {
        val padding = DimensionsHelper.toDP(resources, PADDING)
        // Takes the first child as the container of tab views, one child per tab.
        val container = getChildAt(0) as ViewGroup
        val len = container.childCount

        for (i in 0 until len) {
            val childView = container.getChildAt(i) ?: continue

            val paddingTop = childView.paddingTop
            val paddingBottom = childView.paddingBottom

            ViewCompat.setBackground(
                childView,
                AppCompatResources.getDrawable(childView.context, R.drawable.indicator)
            )
            // The selected state maps to activeColour; the empty state set matches everything else
            // and gives inActiveColour.
            ViewCompat.setBackgroundTintList(
                childView, ColorStateList(
                    arrayOf(
                        intArrayOf(android.R.attr.state_selected),
                        intArrayOf()
                    ), intArrayOf(
                        activeColour,
                        inActiveColour
                    )
                )
            )
            // Keeps each tab's vertical padding and replaces only left and right with PADDING
            // converted by DimensionsHelper.toDP.
            childView.setPadding(padding, paddingTop, padding, paddingBottom)
        }

        // Reads layoutParams directly, so the view must already have layout params when
        // setupWithViewPager is called.
        layoutParams.height = DimensionsHelper.toDP(resources, 20)
    }

    override fun setupWithViewPager(viewPager: ViewPager?) {
        // super builds the tabs from the pager's adapter, so setupIndicators must run after it to
        // find them.
        super.setupWithViewPager(viewPager)
        setupIndicators()
    }
}
