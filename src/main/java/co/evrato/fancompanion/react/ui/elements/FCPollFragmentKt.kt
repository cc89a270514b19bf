/*
 * Formats a nullable vote list as text such as "[1, 2]", or returns null.
 */
package co.evrato.fancompanion.react.ui.elements

fun List<Int>?.formatVotes() = this?.toTypedArray()?.contentToString()
