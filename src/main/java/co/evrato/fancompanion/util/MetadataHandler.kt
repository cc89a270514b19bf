/*
 * Fills the literal "<element title>", "<content type>" and "<app name>" tokens in the text,
 * replacing every occurrence of each.
 */
package co.evrato.fancompanion.util

object MetadataHandler {
    fun replacePlaceholders(text: String, title : String, appName: String, contentType: String): String {
        return text
            .replace("<element title>", title)
            .replace("<content type>", contentType)
            .replace("<app name>", appName)
    }
}
