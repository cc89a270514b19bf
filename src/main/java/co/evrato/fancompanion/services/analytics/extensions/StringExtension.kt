/*
 * Converts camelCase or spaced text to lower snake_case; for example, "trackView Now" becomes
 * "track_view__now".
 */
package co.evrato.fancompanion.services.analytics.extensions

fun String.snakeCase(): String {
    val regexp = "(?<=.)[A-Z]".toRegex()
    return this.replace(regexp, "_$0")
            .replace(" ", "_")
            .lowercase()
}
