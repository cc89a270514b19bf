package co.evrato.fancompanion.ui.agegate

import androidx.fragment.app.Fragment
import co.evrato.fancompanion.RMApplication
import co.evrato.fancompanion.model.apimodels.SubNavigationTab

/**
 * Manages age-gate-based WebView validation and returns a fragment.
 * Uses [AgeGateDelegate] to determine the correct URL based on the user's age.
 */
class AgeGateUrlDelegate {

    /** Provides access to age-gate logic and resource selection. */
    private val ageGateDelegate: AgeGateDelegate = RMApplication.INSTANCE.coreComponent.ageGateDelegate

    /**
     * Validates the given SubNavigationTab to determine
     * which WebView URL to use based on the user's age.
     * @param tab The tab containing the WebView URLs.
     * @param webView Function to create a Fragment for the given URL.
     * @return The Fragment for the WebView.
     */
    fun validateWebView(
        tab: SubNavigationTab,
        webView: (String) -> Fragment
    ): Fragment {
        // Missing URLs become empty strings, so the chosen resource may be empty. webView receives
        // it unchanged.
        val webViewUrl = tab.webViewUrl.orEmpty()
        val webViewUnderAgeUrl = tab.webViewUnderAgeUrl.orEmpty()
        // Picks between the full URL and the under-age URL according to the user's age.
        val result = ageGateDelegate.getAllowedResource(webViewUrl, webViewUnderAgeUrl)
        return webView(result)
    }
}
