/*
 * Sets a SingleClickListener with its default interval, dropping taps within a second.
 */
@file:JvmName("SingleClickListenerKt")

package co.evrato.fancompanion.ui.utils

import android.view.View

fun View.setSingleOnClickListener(onSafeClick: (View) -> Unit) {
    this.setOnClickListener(SingleClickListener(onSafeCLick = { onSafeClick(it) }))
}
