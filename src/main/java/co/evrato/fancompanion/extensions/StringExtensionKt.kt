/*
 * Helpers for truncating strings and completing URL schemes.
 */
@file:JvmName("StringExtensionKt")

package co.evrato.fancompanion.extensions

fun String?.cutByLength(limit: Int): String? {
    if (this == null) {
        return null
    }
    // With limit 3, "abcdef" becomes "abc"; null stays null.
    return if (this.length > limit) {
        this.substring(0, limit)
    } else {
        this
    }
}

fun String.fixUrl(): String {
    if (isEmpty()) {
        return this
    }
    if (!startsWith("http:") && !startsWith("https:")) {
        return "https:$this"
    }
    return this
}
