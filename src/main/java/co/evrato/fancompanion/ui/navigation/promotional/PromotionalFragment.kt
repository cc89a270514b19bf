/*
 * Shows one promotional image built from the PromotionalData passed in the fragment arguments. The
 * view model is given that data on each view creation and supplies the image URL, content
 * description and click handling. When the view model emits onUrlOpen, the fragment opens the link
 * through the interstitial dialog or in the app, then records a promotional click. onAttach must
 * inject the factory and dialog before anything reads viewModel.
 */
package co.evrato.fancompanion.ui.navigation.promotional

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.viewModels

import co.evrato.fancompanion.R
import co.evrato.fancompanion.RMApplication
import co.evrato.fancompanion.databinding.PromotionalFragmentBinding
import co.evrato.fancompanion.injection.DaggerViewModelFactory
import co.evrato.fancompanion.model.apimodels.PromotionalData
import co.evrato.fancompanion.services.analytics.AnalyticsTracking
import co.evrato.fancompanion.ui.BaseFragment
import co.evrato.fancompanion.ui.views.InterstitialDialog
import co.evrato.mercury.tools.UrlTools

import com.bumptech.glide.Glide

import javax.inject.Inject

class PromotionalFragment : BaseFragment() {
    /**
     * Non-null only between onViewCreated and onDestroyView; every !! below relies on running
     * inside that span.
     */
    private var binding: PromotionalFragmentBinding? = null

    @Inject
    lateinit var factory: DaggerViewModelFactory

    @Inject
    lateinit var interstitialDialog: InterstitialDialog

    /**
     * Created lazily on first access, so factory must already be injected; onAttach does that
     * before onViewCreated reads viewModel.
     */
    private val viewModel: PromotionalViewModel by viewModels { factory }

    /**
     * API 33 and later use the typed getParcelable, older releases use the untyped one; both give
     * null when there are no arguments or no value stored under the key.
     */
    private val promotionalData: PromotionalData?
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable(PROMO_DATA_KEY, PromotionalData::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable(PROMO_DATA_KEY)
        }

    /**
     * FIT_CENTER scales the whole image into the view on tablets; CENTER shows it unscaled on
     * phones and crops it if it is larger than the view.
     */
    private val imageScaleType: ImageView.ScaleType
        get() = if (RMApplication.isTablet) {
            ImageView.ScaleType.FIT_CENTER
        } else {
            ImageView.ScaleType.CENTER
        }

    companion object {

        private const val PROMO_DATA_KEY = "promo_data_key"

        /**
         * A null promotionalData is still stored under the key, so the promotionalData getter
         * returns null.
         */
        fun newInstance(promotionalData: PromotionalData?) = PromotionalFragment().apply {
            arguments = Bundle().apply {
                putParcelable(PROMO_DATA_KEY, promotionalData)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        RMApplication.INSTANCE.appComponent.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the container; the binding is created from this view in
        // onViewCreated.
        return inflater.inflate(R.layout.promotional_fragment, container, false)
    }

    override fun onDestroyView() {
        // Cleared before super so the fragment keeps no reference to a destroyed view.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = PromotionalFragmentBinding.bind(view)
        // Runs on every view creation, including a return from the back stack, and passes the same
        // arguments again.
        viewModel.setPromoData(promotionalData)

        bindListeners()

        binding!!.promotionalImage.contentDescription = viewModel.contentDescription
        binding!!.promotionalImage.scaleType = imageScaleType
        context
            ?.let {
                // getMainImageUrl is given isTablet so that it can return a different image URL
                // for tablets than for phones.
                Glide.with(requireContext()).load(viewModel.getMainImageUrl(RMApplication.isTablet))
                    .into(binding!!.promotionalImage)
            }
    }

    private fun bindListeners() {
        binding!!.promotionalImage.setOnClickListener {
            // Links are opened only in the onUrlOpen observer below, not in this listener.
            viewModel.onAdsShow()
        }

        // Tied to viewLifecycleOwner, so the observer is removed with the view and added again on
        // each onViewCreated.
        // A value already held when observing was handled by an earlier view; its first
        // redelivery is skipped so the link is not opened and tracked again.
        var initialUrl = viewModel.onUrlOpen.value
        viewModel.onUrlOpen.observe(viewLifecycleOwner) { promotionalUrl ->
            val isRedelivery = initialUrl != null && promotionalUrl === initialUrl
            initialUrl = null
            if (isRedelivery) {
                return@observe
            }
            // Null once the fragment is detached; the event is then dropped.
            val context = context ?: return@observe

            // An empty URL opens nothing and records no click.
            if (promotionalUrl.url.isEmpty()) {
                return@observe
            }

            if (promotionalUrl.isExternal) {
                // The click is tracked in the callback given to handleUrl, so whether and when it
                // is recorded depends on the dialog calling that callback.
                interstitialDialog.handleUrl(context, promotionalUrl.url) {
                    RMApplication.sGlobalAnalyticsTracker.track(AnalyticsTracking.getPromotionalClick())
                }
            } else {
                UrlTools.openUrlInternally(
                    context,
                    promotionalUrl.url,
                    R.color.colorPrimary
                )
                // Tracked after openUrlInternally returns.
                RMApplication.sGlobalAnalyticsTracker.track(AnalyticsTracking.getPromotionalClick())
            }
        }
    }
}
