/*
 * Shows one element as an article in a Compose view and lets the user share it. newInstance puts
 * the element into the fragment arguments. onAttach injects the view-model factory, and onCreate
 * hands the element to an activity-scoped ArticleViewModel. onCreateView then builds ArticleView
 * from that model and the mapped article data. Ad, share and video-tag clicks leave through
 * callbacks, and article views, shares and ad clicks are tracked. Resuming and destroying the view
 * hide and restore the sub-navigation through subNavAppearanceListener.
 */
package co.evrato.fancompanion.ui.navigation.latest.elements

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import co.evrato.fancompanion.R
import co.evrato.fancompanion.RMApplication
import co.evrato.fancompanion.core.model.Element
import co.evrato.fancompanion.extensions.deepLink
import co.evrato.fancompanion.extensions.longTitle
import co.evrato.fancompanion.extensions.shareMetaTitle
import co.evrato.fancompanion.extensions.title
import co.evrato.fancompanion.injection.DaggerViewModelFactory
import co.evrato.fancompanion.listeners.OnNavigationListener
import co.evrato.fancompanion.services.analytics.AnalyticsTracking
import co.evrato.fancompanion.ui.navigation.BaseElementDetailFragment
import co.evrato.fancompanion.ui.navigation.latest.utils.ViewDataMapper
import co.evrato.fancompanion.ui.screen.ArticleView
import co.evrato.fancompanion.util.MetadataHandler
import co.evrato.fc.layout_components.tools.ViewStyleHelper
import co.evrato.mercury.tools.ShareTools
import javax.inject.Inject

class ArticleFragment : BaseElementDetailFragment(), FeedElement, OnNavigationListener {

    /**
     * Set by the injection in onAttach; it must be ready before viewModel is first read, which
     * happens in onCreate.
     */
    @Inject lateinit var factory: DaggerViewModelFactory
    /**
     * Scoped to the host activity, so every ArticleFragment in that activity shares one instance,
     * and the latest onCreate decides which element it holds.
     */
    private val viewModel: ArticleViewModel by activityViewModels { factory }

    override val element: Element get() = parceledElement
    override val fragmentTag: String get() = "BaseFragment"
    override var isAddedToRightPanelForTablet: Boolean = false
    override val isChildFragment: Boolean get() = true
    /**
     * Starts at 0 and is replaced in onCreateView by the host's current tab, or by null when
     * homeActivity is null.
     */
    override var parentTabPosition: Int? = 0

    companion object {
        /**
         * The framework keeps fragment arguments across recreation, so the element is still there
         * after the fragment is rebuilt.
         */
        fun newInstance(element: Element): ArticleFragment {
            return ArticleFragment().apply { arguments = bundleOf("element-key" to element) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        parentTabPosition = homeActivity?.currentTabPosition
        navigationManager.attachFragment(this)
        return ComposeView(requireContext()).apply {
            setBackgroundColor(context.getColor(R.color.colorAppBackground))
            background = AppCompatResources.getDrawable(context, R.drawable.theme_global_background_image)

            // Disposes the composition when the view tree's lifecycle owner is destroyed, which
            // for a fragment's view is its view lifecycle.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Ad clicks pass a click URL that may be null, plus a tracking lambda, to
                // navigateToAds. Video-tag clicks are dropped when homeActivity is null.
                ArticleView(model = viewModel,
                    detail = ViewDataMapper.toArticleViewData(element),
                    onAdClick = { data -> navigateToAds(data?.clickUrl) { RMApplication.sGlobalAnalyticsTracker.track(AnalyticsTracking.getElementBannerAdClick(element.title())) }},
                    onShareClick = {
                        shareArticle()
                    },
                    onVideoTagClick = {data ->
                        homeActivity?.let {
                            playVideo(it, data)
                        }
                    },
                    style = ViewStyleHelper.getArticleViewStyle(),
                    isTablet = RMApplication.isTablet,
                    heroTitle = viewsLabel
                )

                // This runs once when this content enters the composition, not on each
                // recomposition of this content.
                LaunchedEffect(Unit) {
                    // Each onCreateView builds a new ComposeView, so recreating the view records
                    // another article view.
                    RMApplication.sGlobalAnalyticsTracker.track(AnalyticsTracking.getArticleView(element.title()))
                }
            }
        }
    }

    /**
     * The share event is tracked before the deep-link check, so it is recorded even when an empty
     * deep link means nothing is shared. The shared text is the title, a space and the link: title
     * X and link L give "X L".
     */
    private fun shareArticle() {
        RMApplication.sGlobalAnalyticsTracker.track(AnalyticsTracking.getArticleShare(element.title()))
        // Placeholders in the share metadata title are filled with the long title, a fixed app
        // name and the content type "article".
        val title = MetadataHandler.replacePlaceholders(element.shareMetaTitle(), title = element.longTitle(), appName = "Love Island USA", contentType = "article")
        val deepLink = element.deepLink()
        if (deepLink.isNotEmpty()) ShareTools.share(activity, title, "$title $deepLink")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs before onCreate, so the factory exists when onCreate first touches viewModel.
        RMApplication.INSTANCE.appComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.element = element
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Sub-navigation is restored only for a fragment that is neither in the tablet right panel
        // nor opened from a see-all list.
        if(!isAddedToRightPanelForTablet && !isOpenFromSeeAll) {
            subNavAppearanceListener?.onSubNavigationShow()
        }
        // With the listener cleared, later onResume calls leave the sub-navigation alone until
        // something sets the listener again.
        subNavAppearanceListener = null
    }

    override fun onResume() {
        super.onResume()
        // Hides the sub-navigation on every resume while a listener is set.
        subNavAppearanceListener?.onSubNavigationHide(false)
    }
}
