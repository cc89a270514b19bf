/*
 * Base for element detail screens. It reads the Element from the fragment arguments and holds
 * injected helpers for interstitial ads, video playback, dynamic links and the age gate. Video
 * playback goes through VideoHelper with the age gate delegate, and the proceed callback opens the
 * video source in a GridWebviewFragment. That fragment is added on top of the host activity's
 * fragment container. Subclasses supply fragmentTag, which appears in the error raised when the
 * element argument is missing.
 */
package co.evrato.fancompanion.ui.navigation

import android.os.Build
import androidx.fragment.app.FragmentTransaction
import co.evrato.fancompanion.R
import co.evrato.fancompanion.core.model.Element
import co.evrato.fancompanion.services.links.DynamicLinksHelper
import co.evrato.fancompanion.ui.BaseFragment
import co.evrato.fancompanion.ui.HomeActivity
import co.evrato.fancompanion.ui.SubNavigationAppearanceListener
import co.evrato.fancompanion.ui.agegate.AgeGateDelegate
import co.evrato.fancompanion.ui.videoplayer.VideoplayerHelper
import co.evrato.fancompanion.ui.views.GridWebviewFragment
import co.evrato.fancompanion.ui.views.InterstitialDialog
import co.evrato.fancompanion.util.VideoHelper
import co.evrato.fc.layout_components.tools.VideoTagData
import javax.inject.Inject

/**
 * Base class for fragments that display detailed information about elements.
 */
abstract class BaseElementDetailFragment : BaseFragment() {

    companion object {
        /**
         * Callers must put the Element parcelable under this key; parceledElement reads it.
         */
        const val ELEMENT_KEY = "element-key"
    }

    /**
     * These lateinit fields throw if accessed before injection.
     */
    @Inject
    lateinit var interstitialDialog: InterstitialDialog

    @Inject
    lateinit var videoPlayerHelper: VideoplayerHelper

    @Inject
    lateinit var dynamicLinksHelper: DynamicLinksHelper

    @Inject
    lateinit var ageGateDelegate: AgeGateDelegate

    /**
     * Read again from the arguments on each access. Without arguments, requireArguments throws
     * IllegalStateException; without an element under the key, this throws
     * IllegalArgumentException.
     */
    val parceledElement: Element
        get() =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requireArguments().getParcelable(ELEMENT_KEY, Element::class.java)
            } else {
                requireArguments().getParcelable<Element>(ELEMENT_KEY)
            } ?: throw IllegalArgumentException("Element missing in $fragmentTag arguments")

    val viewsLabel: String
        get() = appSetup.elementsTitlesData.textViews

    abstract val fragmentTag: String

    var subNavAppearanceListener: SubNavigationAppearanceListener? = null
    var isOpenFromSeeAll = false

    fun navigateToAds(url: String?, preOpening: () -> Unit) {
        // Nothing runs on a finishing activity, including the preOpening callback.
        if (requireActivity().isFinishing) {
            return
        }
        preOpening()
        requireContext().let { interstitialDialog.handleUrl(it, url) }
    }

    fun playVideo(activity: HomeActivity, data: VideoTagData) {
        VideoHelper.playVideoFromSource(
            activity,
            ageGateDelegate,
            appSetup,
            videoPlayerHelper,
            data.refId,
            data.id,
            data.fcId,
            object : VideoplayerHelper.WebviewVideoListener {
                override fun proceed() {
                    // The callback opens the video's source URL in the grid webview.
                    showGridWebview(data.src)
                }
            },
        )
    }

    internal fun showGridWebview(url: String) {
        // Does nothing when no home activity is available.
        homeActivity?.let { mainActivity ->
            val newFragment = GridWebviewFragment.newInstance(url)

            val transaction: FragmentTransaction = mainActivity.supportFragmentManager.beginTransaction()
            // Animations are set before add so that they apply to it.
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
            // add keeps the current fragment underneath, and every webview gets the same tag.
            transaction.add(R.id.fragment_container, newFragment, BaseFragment::class.java.simpleName)
            transaction.commit()
        }
    }
}
