/*
 * Builds the promotional banner's alt text, image URL and click-through event, and falls back
 * field by field to the app-wide data in appSetupViewModel whenever the value set for this
 * instance is empty. setPromoData must run before any other member is used, because every getter
 * reads promoData. onAdsShow lets ageGateDelegate choose between the main and under-age URLs. It
 * then publishes the result on onUrlOpen, together with a flag that says whether the target is
 * external.
 */
package co.evrato.fancompanion.ui.navigation.promotional

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import co.evrato.fancompanion.model.PromotionalUrl
import co.evrato.fancompanion.model.apimodels.PromotionalData
import co.evrato.fancompanion.ui.AppSetupViewModel
import co.evrato.fancompanion.ui.agegate.AgeGateDelegate
import co.evrato.fancompanion.extensions.fixUrl
import co.evrato.mercury.tools.UrlTools
import javax.inject.Inject

class PromotionalViewModel @Inject constructor(
        val appSetupViewModel: AppSetupViewModel,
        val ageGateDelegate: AgeGateDelegate
) : ViewModel() {

    companion object {
        const val EXTERNAL_TARGET = "external"
    }

    /**
     * Assigned only in setPromoData; any read before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var promoData: PromotionalData

    private val urlOpen = MutableLiveData<PromotionalUrl>()
    val onUrlOpen: LiveData<PromotionalUrl>
        get() = urlOpen

    val contentDescription: String
        get() {
            val localDescription = promoData.altDescription
            return when {
                // The fallback value can itself be empty, and it is returned unchanged in that
                // case.
                localDescription.isEmpty() -> appSetupViewModel.promotionalData.altDescription
                else -> localDescription
            }
        }

    /**
     * The tablet flag chooses which image pair to read, and the empty-string fallback applies only
     * within that pair.
     */
    fun getMainImageUrl(isTablet: Boolean): String {
        val url = if (isTablet) {
            val localUrl = promoData.tabletImage
            when {
                localUrl.isEmpty() -> appSetupViewModel.promotionalData.tabletImage
                else -> localUrl
            }
        } else {
            val localUrl = promoData.phoneImage
            when {
                localUrl.isEmpty() -> appSetupViewModel.promotionalData.phoneImage
                else -> localUrl
            }
        }
        return UrlTools.fixUrl(url)
    }

    /**
     * Each of url and underAgeUrl falls back to the app-wide value on its own, so one can come
     * from promoData and the other from the shared data.
     */
    fun onAdsShow() {
        var url = promoData.url
        if (url.isEmpty()) {
            url = appSetupViewModel.promotionalData.url
        }
        var underAgeUrl = promoData.underAgeUrl
        if (underAgeUrl.isEmpty()) {
            underAgeUrl = appSetupViewModel.promotionalData.underAgeUrl
        }

        val allowedUrl = ageGateDelegate.getAllowedResource(url, underAgeUrl)
        // An empty choice from the age gate sends no event, so observers see nothing for this tap.
        if (allowedUrl.isEmpty()) return

        val clickThroughTarget = promoData.clickThroughTarget.let {
            if (it.isEmpty()) appSetupViewModel.promotionalData.clickThroughTarget else it
        }

        // The match is exact and case-sensitive: "External", or an empty target after fallback,
        // gives false.
        when (clickThroughTarget) {
            EXTERNAL_TARGET -> urlOpen.value = PromotionalUrl(allowedUrl.fixUrl(), true)
            else -> urlOpen.value = PromotionalUrl(allowedUrl.fixUrl(), false)
        }
    }

    fun setPromoData(promotionalData: PromotionalData?) {
        // A null argument makes promoData the app-wide object itself, so each fallback then reads
        // the same data again.
        this.promoData = promotionalData ?: appSetupViewModel.promotionalData
    }

}
