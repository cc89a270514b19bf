/*
 * Parses a whitespace-padded decimal string such as " 12 " to an Int.
 */
@file:JvmName("ColourModelKt")

package co.evrato.fc.layout_components.models.appearance

internal fun trimInt(trimInt: String): Int {
	return (trimInt.trim().toString()).toInt()
}
