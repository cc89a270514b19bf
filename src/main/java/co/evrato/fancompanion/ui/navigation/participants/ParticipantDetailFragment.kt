/*
 * Shows the participant held in the activity-scoped ParticipantsViewModel as an ArticleView inside
 * a ComposeView, and draws nothing while no participant is selected. Creating the view stores the
 * parent tab position, attaches the fragment to the navigation manager and hides the
 * sub-navigation. onDestroyView shows the sub-navigation again. Ad clicks go to navigateToAds and
 * video-tag clicks go to playVideo. Share builds its text and link from the participant and from
 * the "uri" argument that newInstance stores.
 */
package co.evrato.fancompanion.ui.navigation.participants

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
import co.evrato.fancompanion.injection.DaggerViewModelFactory
import co.evrato.fancompanion.listeners.OnNavigationListener
import co.evrato.fancompanion.services.analytics.AnalyticsTracking
import co.evrato.fancompanion.ui.navigation.BaseElementDetailFragment
import co.evrato.fancompanion.ui.navigation.latest.utils.ViewDataMapper
import co.evrato.fancompanion.ui.screen.ArticleView
import co.evrato.fancompanion.util.MetadataHandler
import co.evrato.fc.layout_components.models.ParticipantDataModel
import co.evrato.fc.layout_components.tools.ViewStyleHelper
import co.evrato.mercury.tools.DeviceTools
import javax.inject.Inject

/**
 * Fragment to display a single participant.
 */
public class ParticipantDetailFragment : BaseElementDetailFragment(), OnNavigationListener {

    /**
     * Taken from homeActivity when the view is created; stays null if homeActivity is absent.
     */
    override var parentTabPosition: Int? = null

    @Inject
    lateinit var factory: DaggerViewModelFactory

    /**
     * Activity scope means this fragment sees the same ViewModel instance, and so the same
     * selection, as other fragments of the activity. The factory must already be injected when
     * this is first read.
     */
    private val viewModel: ParticipantsViewModel by activityViewModels { factory }

    override val fragmentTag: String get() = ParticipantDetailFragment::class.java.simpleName

    override val isChildFragment: Boolean get() = true

    /**
     * Runs only on tablets and pads left and right by 20% of the screen width. For example, a
     * width of 1200 px gives 240 px on each side, with no top or bottom padding.
     */
    private fun applyTabletPadding(composeView: ComposeView) {
        if (RMApplication.isTablet) {
            val screenWidth = DeviceTools.getDeviceMetrics(homeActivity).widthPixels
            val verticalPadding = (screenWidth * 0.2).toInt()
            composeView.setPadding(verticalPadding, 0, verticalPadding, 0)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection happens here so that factory is set before onCreateView first reads viewModel.
        RMApplication.INSTANCE.appComponent.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        parentTabPosition = homeActivity?.currentTabPosition
        navigationManager.attachFragment(this)
        // Sub-navigation stays hidden while this detail is on screen; onDestroyView shows it
        // again.
        subNavAppearanceListener?.onSubNavigationHide(true)

        return ComposeView(requireContext()).apply {
            applyTabletPadding(this)
            // Set background for global
            this.setBackgroundColor(context.getColor(R.color.colorAppBackground))
            // Assigning background replaces the color drawable that the previous line set.
            background = AppCompatResources.getDrawable(context, R.drawable.theme_global_background_image)
            // The composition is disposed together with the view tree lifecycle, so it ends when
            // the fragment's view is destroyed.
            this.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                // When no participant is selected this value is null and nothing is composed.
                val value = viewModel.selectedParticipant.value

                value?.let {
                    ArticleView(
                        model = viewModel,
                        detail = ViewDataMapper.toParticipantViewData(it),
                        onAdClick = { data ->
                            navigateToAds(data?.clickUrl) {
                                // Runs as the callback passed to navigateToAds and tags the ad
                                // click with the participant title.
                                RMApplication.sGlobalAnalyticsTracker.track(AnalyticsTracking.getParticipantAdClick(it.title))
                            }
                        },
                        onShareClick = {
                            if (homeActivity != null) {
                                shareParticipant(value)
                            }
                        },
                        onVideoTagClick = {
                            homeActivity?.let { activity -> playVideo(activity, it) }
                        },
                        style = ViewStyleHelper.participantViewStyle,
                        isTablet = RMApplication.isTablet,
                    )

                    // Keying on participantId logs the view event once for each participant shown,
                    // not on every recomposition.
                    LaunchedEffect(it.participantId) {
                        RMApplication.sGlobalAnalyticsTracker.track(AnalyticsTracking.getParticipantView(it.title))
                    }
                }
            }
        }
    }

    private fun shareParticipant(participant: ParticipantDataModel) {
        // A null shareMetaSubtitle gives an empty template, and the participant title fills the
        // placeholders.
        val text = MetadataHandler.replacePlaceholders(
            participant.shareMetaSubtitle ?: "",
            participant.title,
            "Love Island USA",
            "",
        )
        // Falls back to "/participants" when there are no arguments or they hold no "uri".
        val uri = arguments?.getString("uri") ?: "/participants"
        dynamicLinksHelper.participantShare(
            participant.participantId,
            participant.title,
            text,
            participant.thumbnailImage,
            uri,
        )

        RMApplication.sGlobalAnalyticsTracker.track(AnalyticsTracking.getParticipantShareClick(participant.title))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        subNavAppearanceListener?.onSubNavigationShow()
    }

    public companion object {
        /**
         * Stores uri in the arguments bundle, which shareParticipant later reads.
         */
        public fun newInstance(uri: String): ParticipantDetailFragment {
            return ParticipantDetailFragment().apply {
                arguments = bundleOf("uri" to uri)
            }
        }
    }
}
