/*
 * Formats epoch seconds as an uppercase date in the device's zone, asking for the year only when
 * the date lies in an earlier year than today.
 */
@file:JvmName("LongExtensionKt")

package co.evrato.fancompanion.extensions

import co.evrato.fancompanion.locale.DateTimeDelegate
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

fun Long.toElementDate(): String {
    val zone = ZoneId.systemDefault()
    val localDate = Instant.ofEpochSecond(this).atZone(zone).toLocalDate()
    val today = LocalDate.now()
    return DateTimeDelegate.getFormattedDate(localDate, localDate.year < today.year).uppercase()
}
