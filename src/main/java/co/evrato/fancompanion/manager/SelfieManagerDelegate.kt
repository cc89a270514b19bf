/*
 * Contract for selfie filter support: precaching images, opening the selfie screen, and wiring
 * analytics broadcasts. Through RemovableFunctionality, callers can check isRemoved.
 */
package co.evrato.fancompanion.manager

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import co.evrato.fancompanion.model.apimodels.SelfieFiltersData

interface SelfieManagerDelegate : RemovableFunctionality {
    fun preCacheSelfieFilters(context: Context)
    fun openSelfie(context: Context, selfieFiltersData: SelfieFiltersData)
    fun registerLocalBroadcastReceiver(context: Context, gaEventsReceiver: BroadcastReceiver)
    fun handleGAEvents(context: Context, intent: Intent)
}
