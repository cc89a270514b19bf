/*
 * Builds the explore menu from the app setup's explore items, inflating one tile per visible item
 * and colouring it by content type. Phones get one vertical list; tablets get two weighted columns
 * filled alternately. Tiles marked secret appear only when the "key_menu_show_hidden_elements"
 * preference parses as true. A tapped tile either toggles its sub-item list with a resize and
 * icon-rotation animation, guarded by subMenuAnimating, or opens itself through openItem and
 * tracks an explore click by caption. The binding is set in onViewCreated and cleared in
 * onDestroyView, and every builder reads it in between.
 */
package co.evrato.fancompanion.ui.navigation.menu

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.LinearLayout
import android.widget.LinearLayout.LayoutParams
import co.evrato.fancompanion.R
import co.evrato.fancompanion.RMApplication
import co.evrato.fancompanion.databinding.FragmentMenuXploreBinding
import co.evrato.fancompanion.databinding.MenuXploreItemBinding
import co.evrato.fancompanion.databinding.MenuXploreSubItemBinding
import co.evrato.fancompanion.model.apimodels.MenuItem
import co.evrato.fancompanion.model.apimodels.XploreMenuItem
import co.evrato.fancompanion.services.analytics.AnalyticsTracking
import co.evrato.fancompanion.ui.BaseFragment
import co.evrato.fancompanion.ui.views.InterstitialDialog
import co.evrato.mercury.tools.AnimationTools.ResizeAnimation
import co.evrato.mercury.tools.PrefsTools
import co.evrato.mercury.tools.UrlTools
import com.bumptech.glide.Glide
import javax.inject.Inject

class XploreMenuFragment : BaseFragment() {
    /**
     * Filled by the app component in onAttach, so it is ready before any tap can reach openItem.
     */
    @Inject
    lateinit var interstitialDialog: InterstitialDialog
    /**
     * Turns the expand icon half a turn about its own centre; both pivots are 0.5 relative to the
     * view itself.
     */
    private val expandAnimation = RotateAnimation(
        0.0f, 180.0f,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f
    )
    private val collapseAnimation = RotateAnimation(
        180.0f, 0.0f,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f
    )
    /**
     * Replaced on every toggle, so it only ever refers to the most recent sub-menu animation.
     */
    private lateinit var resizeAnimation: ResizeAnimation
    /**
     * Shared by every sub-item row: full width, fixed height of subItemHeight; it is set in
     * populateMenu before any tile is built.
     */
    lateinit var subItemParams: LayoutParams
    /**
     * True between the start and end callbacks of a resize; handleItemClick ignores taps on
     * expandable tiles while it is set.
     */
    private var subMenuAnimating = false
    /**
     * Row height in pixels, also used to work out how far an opened sub-menu grows.
     */
    private var subItemHeight = 0

    private var binding: FragmentMenuXploreBinding? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        RMApplication.INSTANCE.appComponent.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root: View = inflater.inflate(R.layout.fragment_menu_xplore, parent, false)
        return root
    }

    override fun onDestroyView() {
        // Releasing the binding keeps the fragment from holding the destroyed view hierarchy while
        // it sits on the back stack.
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        RMApplication.sGlobalAnalyticsTracker.track(AnalyticsTracking.getExploreView())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = FragmentMenuXploreBinding.bind(view)

        // Starts from an empty container so that only the tiles built in populateMenu appear.
        binding!!.items.removeAllViews()

        expandAnimation.duration = ANIMATION_DURATION.toLong()
        // fillAfter keeps the icon at its end angle, so an expanded tile's arrow stays turned
        // until the collapse rotation runs.
        expandAnimation.fillAfter = true
        expandAnimation.isFillEnabled = true
        expandAnimation.interpolator = LinearInterpolator()

        collapseAnimation.duration = ANIMATION_DURATION.toLong()
        collapseAnimation.fillAfter = true
        collapseAnimation.isFillEnabled = true
        collapseAnimation.interpolator = LinearInterpolator()

        populateMenu()
    }

    private fun populateMenu() {
        var menuItems: List<XploreMenuItem> = ArrayList()
        try {
            // Any exception while reading the setup leaves the list empty, and the menu is then
            // built with no tiles.
            menuItems = appSetup.exploreMenu
        } catch (ignored: Exception) {
        }

        // Must be set before tiles are built, because addSubItems uses subItemParams and
        // handleItemClick uses subItemHeight.
        subItemHeight = resources.getDimensionPixelSize(R.dimen.xplore_menu_sub_item_height)
        subItemParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            subItemHeight
        )

        val showHiddenElements = PrefsTools.readString("key_menu_show_hidden_elements")
        // parseBoolean is true only for "true" in any letter case, so for example "yes" or "1"
        // still hide secret tiles; null or empty gives false.
        val b1 = if (!(TextUtils.isEmpty(showHiddenElements) || showHiddenElements == null))
            java.lang.Boolean.parseBoolean(showHiddenElements)
        else
            false

        if (!RMApplication.isTablet) {
            addVerticalItems(menuItems, b1)
        } else {
            addItemsInColumns(menuItems, b1)
        }
    }

    private fun addVerticalItems(menuItems: List<XploreMenuItem>, showHiddenRows: Boolean) {
        val p = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        p.bottomMargin = resources.getDimensionPixelSize(R.dimen.margin_large)

        val itemsNumber = menuItems.size
        // Secret tiles are skipped unless hidden rows are enabled; the rest keep their source
        // order, one per row with a large bottom margin.
        for (i in 0 until itemsNumber) {
            val item = menuItems[i]
            //hide tile if it is hidden and hide hidden tiles is enabled
            if (!item.secret || showHiddenRows) {
                val itemView: View = createItemView(item)
                binding!!.items.addView(itemView, p)
            }
        }
    }


    /**
     * Adds one row per sub-item to the tile's sub-item container; every row gets the same
     * fixed-height params.
     */
    private fun addSubItems(
        subItems: List<MenuItem>,
        item: XploreMenuItem,
        menuBinding: MenuXploreItemBinding
    ) {
        var k = 0
        for (subItem in subItems) {
            val subItemView: MenuXploreSubItemBinding =
                MenuXploreSubItemBinding.inflate(layoutInflater)

            // Only the first row hides its divider, so dividers appear only between rows.
            if (k == 0) {
                subItemView.exploreSubItemDivider.visibility = View.GONE
            }

            subItemView.exploreSubItemText.text = subItem.caption

            // Each row opens its own sub-item and tracks its caption, via the companion handler.
            subItemView.root.setOnClickListener { view: View ->
                handleSubItemClick(subItem, this, view)
            }

            // The drop-down background depends only on the parent tile's content type, so setting
            // it on each pass leaves the same image.
            menuBinding.exploreSubItemsContainerBG.setImageResource(
                when (item.contentType) {
                    EXPLORE_CONTENT_TYPE_PLAYALONG -> R.drawable.theme_menu_xplore_interactive_tile_drop_down_background_image
                    EXPLORE_CONTENT_TYPE_EDITORIAL -> R.drawable.theme_menu_xplore_editorial_tile_drop_down_background_image
                    else -> R.drawable.theme_menu_xplore_media_tile_drop_down_background_image
                }
            )

            menuBinding.exploreSubItemsContainer.addView(subItemView.root, subItemParams)
            k++
        }
    }

    /**
     * Tablet layout: the items container turns horizontal and holds two vertical columns that
     * share the width equally.
     */
    private fun addItemsInColumns(menuItems: List<XploreMenuItem>, showHiddenRows: Boolean) {
        val gridItems = ArrayList<XploreMenuItem>()
        for (item in menuItems) {
            if (!item.secret || showHiddenRows) {
                gridItems.add(item)
            }
        }

        binding!!.items.orientation = LinearLayout.HORIZONTAL

        val itemMarginBottom = resources.getDimensionPixelSize(R.dimen.margin_large)
        val itemsMarginRight = resources.getDimensionPixelSize(R.dimen.padding_large)
        val itemLeftRightPadding = resources.getDimensionPixelSize(R.dimen.padding_small)
        val itemTopPadding = resources.getDimensionPixelSize(R.dimen.padding_xx_large)

        binding!!.items.setPadding(
            itemLeftRightPadding,
            itemTopPadding,
            itemLeftRightPadding,
            itemLeftRightPadding
        )

        val itemParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        itemParams.bottomMargin = itemMarginBottom

        // With 5 visible items, column 0 gets indices 0, 2 and 4 and column 1 gets 1 and 3, so
        // reading order runs left to right, then down.
        val columnsCount = 2
        // Width 0 with weight 0.5 gives each column half of the space left after margins.
        val columnWeight = 1f / columnsCount

        for (i in 0 until columnsCount) {
            val column = LinearLayout(context)
            column.orientation = LinearLayout.VERTICAL

            val columnParams = LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                columnWeight
            )
            // Only the first column has a right margin, so the gap sits between the two columns
            // and not at the outer edge.
            columnParams.rightMargin = if (i == 1) 0 else itemsMarginRight

            var ic = i
            while (ic < gridItems.size) {
                if (ic < gridItems.size) {
                    val itemView: View = createItemView(gridItems[ic])
                    column.addView(itemView, itemParams)
                }
                ic += columnsCount
            }

            binding!!.items.addView(column, columnParams)
        }
    }

    /**
     * Each tile starts with its sub-item container hidden; the expand icon is shown only when the
     * item has a sub-item list, even an empty one.
     */
    private fun createItemView(item: XploreMenuItem): View {
        val menuItemBinding: MenuXploreItemBinding = MenuXploreItemBinding.inflate(layoutInflater)

        val padding = resources.getDimension(R.dimen.theme_global_xplore_tile_image_padding_dimen)

        val exploreSubItemsContainerViewParams =
            menuItemBinding.exploreSubItemsContainerView.layoutParams as LayoutParams

        // A negative top margin equal to the tile image padding pulls the sub-item container up by
        // that amount.
        exploreSubItemsContainerViewParams.setMargins(0, -(padding.toInt()), 0, 0)

        menuItemBinding.exploreSubItemsContainerView.visibility = View.GONE

        // The listener captures this tile's binding, so a tap toggles only this tile's own
        // sub-menu.
        menuItemBinding.exploreClickableLayout.setOnClickListener { view: View ->
            handleItemClick(item, this, menuItemBinding, view)
        }

        menuItemBinding.exploreItemExpandIcon.visibility =
            if (item.subItems == null) View.GONE else View.VISIBLE

        menuItemBinding.exploreItemText.text = item.caption

        applyItemBackground(item, menuItemBinding)

        val subItems = item.subItems
        if (subItems != null) {
            addSubItems(subItems, item, menuItemBinding)
        }

        return menuItemBinding.root
    }

    /**
     * Only "webview" and "uri" items do anything; any other type is ignored, as is a call made
     * while there is no home activity.
     */
    fun openItem(item: MenuItem) {
        val homeActivity = this.homeActivity
        if (homeActivity != null) {
            // For a webview item, MenuItemHelper then decides between the interstitial dialog for
            // an external target and an in-app MenuItemFragment.
            when (item.type) {
                EXPLORE_ITEM_TYPE_WEB_VIEW -> {
                    // The webview case is rebuilt as a plain MenuItem that carries type, uri,
                    // caption, target and webview URL.
                    MenuItemHelper.openMenuItem(
                        MenuItem(
                            item.type,
                            item.uri,
                            item.caption,
                            item.target,
                            webviewUrl = item.webviewUrl
                        ),
                        homeActivity, interstitialDialog
                    )
                }
                // Hands the raw uri to the home activity.
                EXPLORE_ITEM_TYPE_URI -> homeActivity.openAnyURI(item.uri)
            }
        }
    }

    /**
     * Editorial and playalong tiles get their own backgrounds, and any other content type,
     * including "other", falls back to the media background. The item image is then loaded over it
     * with Glide.
     */
    fun applyItemBackground(item: XploreMenuItem, menuBinding: MenuXploreItemBinding) {
        val drawableId: Int = when (item.contentType) {
            EXPLORE_CONTENT_TYPE_EDITORIAL -> R.drawable.theme_menu_xplore_editorial_tile_background_image
            EXPLORE_CONTENT_TYPE_PLAYALONG -> R.drawable.theme_menu_xplore_interactive_tile_background_image
            else -> R.drawable.theme_menu_xplore_media_tile_background_image
        }

        menuBinding.exploreClickableLayout.setBackgroundResource(drawableId)

        // requireContext throws if the fragment is detached; here it runs only while the view is
        // being built.
        Glide.with(requireContext())
            .load(UrlTools.fixUrl(item.image))
            .into(menuBinding.exploreItemBackground)
    }

    /**
     * Expands a hidden sub-menu or collapses a visible one, choosing by current visibility.
     * maxHeight is passed first when expanding and second when collapsing, and the arrow rotates
     * the matching way.
     */
    fun toggleSubMenuVisibility(menuBinding: MenuXploreItemBinding, maxHeight: Int) {
        val subMenuVisibility = menuBinding.exploreSubItemsContainerView.visibility
        if (subMenuVisibility != View.VISIBLE) {
            resizeAnimation =
                ResizeAnimation(
                    menuBinding.exploreSubItemsContainerView,
                    maxHeight,
                    0
                )

            resizeAnimation.duration = ANIMATION_DURATION.toLong()

            menuBinding.exploreSubItemsContainerView.startAnimation(resizeAnimation)
            resizeAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                    // The container becomes visible only once the grow animation starts, so it is
                    // not shown at full height beforehand.
                    menuBinding.exploreSubItemsContainerView.visibility = View.VISIBLE

                    subMenuAnimating = true
                }

                override fun onAnimationEnd(animation: Animation) {
                    subMenuAnimating = false
                }

                override fun onAnimationRepeat(animation: Animation) {
                    // No-op
                }
            })
            // Rotates the arrow 0 to 180 degrees, kept there by fillAfter.
            menuBinding.exploreItemExpandIcon.startAnimation(expandAnimation)
        } else {
            resizeAnimation =
                ResizeAnimation(
                    menuBinding.exploreSubItemsContainerView,
                    0,
                    maxHeight
                )

            resizeAnimation.duration = ANIMATION_DURATION.toLong()

            menuBinding.exploreSubItemsContainerView.startAnimation(resizeAnimation)
            resizeAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                    subMenuAnimating = true
                }

                override fun onAnimationEnd(animation: Animation) {
                    // The container is hidden only after the shrink animation finishes, so the
                    // shrink stays visible; the next tap then sees GONE and expands.
                    menuBinding.exploreSubItemsContainerView.visibility = View.GONE
                    subMenuAnimating = false
                }

                override fun onAnimationRepeat(animation: Animation) {
                    // No-op
                }
            })
            // Rotates the arrow back from 180 to 0 degrees.
            menuBinding.exploreItemExpandIcon.startAnimation(collapseAnimation)
        }
    }

    companion object {
        /**
         * In milliseconds, shared by the rotation and resize animations.
         */
        const val ANIMATION_DURATION: Int = 210

        const val EXPLORE_CONTENT_TYPE_PLAYALONG: String = "playalong"
        const val EXPLORE_CONTENT_TYPE_EDITORIAL: String = "editorial"
        const val EXPLORE_CONTENT_TYPE_OTHER: String = "other"

        const val EXPLORE_ITEM_TYPE_WEB_VIEW: String = "webview"
        const val EXPLORE_ITEM_TYPE_URI: String = "uri"

        /**
         * Tracks the click before opening; a null caption skips only the tracking, and the item
         * still opens.
         */
        private fun handleSubItemClick(
            subItem: MenuItem,
            fragment: XploreMenuFragment,
            view: View
        ) {
            val subItemCaption = subItem.caption
            if (subItemCaption != null) {
                val exploreClick = AnalyticsTracking.getExploreClick(subItemCaption)
                RMApplication.sGlobalAnalyticsTracker.track(exploreClick)
            }
            fragment.openItem(subItem)
        }

        /**
         * Tiles with a sub-item list only toggle that list; tiles without one open directly and
         * then track a click.
         */
        private fun handleItemClick(
            item: XploreMenuItem,
            fragment: XploreMenuFragment,
            menuBinding: MenuXploreItemBinding,
            view: View
        ) {
            if (item.subItems != null) {
                // Dropping taps mid-animation stops a second resize from starting over one still
                // running, so visibility and the arrow stay in step.
                if (fragment.subMenuAnimating) {
                    return
                }
                item.subItems?.let {
                    // Each row counts as its height plus one pixel: 3 sub-items at 40 px each give
                    // 3 × 41 = 123 px.
                    fragment.toggleSubMenuVisibility(
                        menuBinding,
                        it.size * (fragment.subItemHeight + 1)
                    )
                }
            } else {
                // Opens before tracking, unlike sub-items; a null caption again skips only the
                // tracking.
                fragment.openItem(item)
                val itemCaption = item.caption
                if (itemCaption != null) {
                    val exploreClick = AnalyticsTracking.getExploreClick(itemCaption)
                    RMApplication.sGlobalAnalyticsTracker.track(exploreClick)
                }
            }
        }
    }
}
