/*
 * Shows an ad element in the grid as a fixed-height WebView with a drag strip beside it. bind
 * sizes the card from the enclosing RecyclerView's height, loads the element's URL and records an
 * impression. bindResource can later load a different page. A touch listener on the WebView keeps
 * the parent from intercepting gestures while a finger is down, and reports small-movement touches
 * as clicks. bind must run before bindResource, because both lateinit fields are set only there.
 */
package co.evrato.fancompanion.ui.navigation.latest.grid

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import co.evrato.fancompanion.R
import co.evrato.fancompanion.RMApplication
import co.evrato.fancompanion.core.model.Element
import co.evrato.fancompanion.extensions.isAdScroller
import co.evrato.fancompanion.extensions.openUrl
import co.evrato.fancompanion.extensions.title
import co.evrato.fancompanion.services.analytics.AnalyticsTracking
import co.evrato.fancompanion.ui.navigation.latest.utils.AdScrollerHeight
import co.evrato.fancompanion.ui.views.AdvancedWebView
import co.evrato.fancompanion.ui.views.InterstitialDialog
import co.evrato.fancompanion.ui.views.VerticalTextView
import co.evrato.fc.layout_components.tools.toDp
import co.evrato.mercury.views.DynamicHeightRelativeLayout

class AdScrollerViewHolder(itemView: View,
                           private val padding: Int,
                           private val recyclerView: RecyclerView?,
                           private val interstitialDialog: InterstitialDialog?) : GridViewHolder(itemView) {

    /**
     * Holds the URL loaded by the last bind; bindResource compares against it so the same page is
     * not loaded again.
     */
    private lateinit var url: String
    lateinit var webView: AdvancedWebView

    /**
     * Sets equal top and bottom margins of padding. It does nothing when the item's layout params
     * are not RecyclerView.LayoutParams.
     */
    private fun applyMargins() {
        val layoutParams = itemView.layoutParams as? RecyclerView.LayoutParams
        layoutParams?.setMargins(0, padding, 0, padding)
    }

    /**
     * This override does nothing, so the ad keeps the vertical margins that applyMargins sets.
     */
    override fun removeTopMargin() {
        //Don't remove padding on Ad scroller
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun bind(element: Element, position: Int, adapter: GridAdapter) {
        // Elements of any other kind leave the holder untouched, so webView and url stay
        // uninitialised.
        if (!element.isAdScroller) {
            return
        }

        webView = itemView.findViewById(R.id.ad_scroller_web_view)
        url = element.openUrl()
        val adsName = element.title()

        val dragArea = itemView.findViewById<ConstraintLayout>(R.id.ad_scroller_drag_area)
        val dragText = itemView.findViewById<VerticalTextView>(R.id.ad_scroller_drag_text)

        // The RecyclerView must be non-null here or !! throws. The bucketed size goes through toDp
        // before it is applied to the layout, the drag area and the WebView.
        val height = getAdScrollerHeight(recyclerView!!.height).toDp(itemView.context)

        applyMargins()
        val dynamicHeightRelativeLayout: DynamicHeightRelativeLayout = itemView as DynamicHeightRelativeLayout
        dynamicHeightRelativeLayout.setHeight(height)
        dragArea.minHeight = height
        dragArea.maxHeight = height
        if (height < AdScrollerHeight.SMALL.height){
            dragText.visibility = View.GONE
        }

        //Set up the WebView
        webView.setHeight(height)
        webView.loadUrl(interstitialDialog, this.url)
        webView.setOnTouchListener(OnAdScrollerTouch(adsName)) // Track user interactions

        // This runs on every bind, so rebinding a recycled holder counts another impression.
        RMApplication.sGlobalAnalyticsTracker.track(AnalyticsTracking.getAdScrollerImpression(adsName))
    }

    /**
     * Throws if no ad scroller has been bound yet, because url and webView are lateinit.
     */
    fun bindResource(newUrl: String){
        if(this.url == newUrl){
            return
        }
        webView.loadUrl(interstitialDialog, newUrl)
    }

    /**
     * Picks the largest bucket that fits: a height between MEDIUM and LARGE gives MEDIUM. Anything
     * below SMALL is kept as it is but capped at X_SMALL.
     */
    fun getAdScrollerHeight(recyclerHeight: Int): Int{

        return when{
            recyclerHeight >= AdScrollerHeight.LARGE.height -> AdScrollerHeight.LARGE.height
            recyclerHeight >= AdScrollerHeight.MEDIUM.height -> AdScrollerHeight.MEDIUM.height
            recyclerHeight >= AdScrollerHeight.SMALL.height -> AdScrollerHeight.SMALL.height
            else -> recyclerHeight.coerceAtMost(AdScrollerHeight.X_SMALL.height)
        }
    }

    inner class OnAdScrollerTouch(private val adsName: String) : View.OnTouchListener{
        private var downX = 0f
        private var downY = 0f

        private fun isTapGesture(startX: Float, endX: Float, startY: Float, endY: Float): Boolean {
            // If the displacement is within 200 pixels on both axes, it is a tap
            val diffX = Math.abs(startX - endX)
            val diffY = Math.abs(startY - endY)

            // The limit is inclusive. Down at (10, 10) and up at (210, 150) moves 200 and 140, so
            // it counts as a tap; up at (10, 300) moves 290 vertically, so it does not.
            return !(diffX > 200f) && !(diffY > 200f)
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            // This is requested on every event so the RecyclerView cannot take over while the user
            // drags inside the ad; ACTION_UP hands it back.
            v.parent.requestDisallowInterceptTouchEvent(true)

            when (event.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_DOWN -> {
                    downX = event.x
                    downY = event.y
                }
                MotionEvent.ACTION_UP -> {
                    val upX = event.x
                    val upY = event.y

                    if (isTapGesture(downX, upX, downY, upY)) {
                        RMApplication.sGlobalAnalyticsTracker.track(AnalyticsTracking.getAdScrollerClick(adsName))
                    }

                    v.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            // Returns false so the event is not consumed and the WebView still receives it.
            return false
        }
    }

    companion object
}
