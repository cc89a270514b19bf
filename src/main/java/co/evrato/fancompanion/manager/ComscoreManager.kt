package co.evrato.fancompanion.manager

import android.content.Context

import kotlin.jvm.JvmStatic

/**
 * Reports itself as removed. Its entry points accept their arguments and do nothing.
 */
object ComscoreManager : RemovableFunctionality {

    override val isRemoved = true

    @JvmStatic
    fun init(
        context: Context,
        isPolicyConfirmed: Boolean,
        comscorePublisherId: String
    ) {
        // Comscore tracking is removed, nothing to initialise
    }

    @JvmStatic
    fun notifyTrackingConfirmation(comscorePublisherId: String) {
        // Comscore tracking is removed, nothing to notify
    }

    const val CS_UCFR = "cs_ucfr"
    const val TAG = "ComscoreManager"
}
