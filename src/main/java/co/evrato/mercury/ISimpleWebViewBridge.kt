/*
 * Single-method callback that hands an Intent to whichever host implements it.
 */
package co.evrato.mercury

import android.content.Intent

interface ISimpleWebViewBridge {
    fun onSimpleWebViewExternalUrlOpen(intent: Intent)
}
