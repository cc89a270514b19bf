/*
 * Pairs a URL string with a flag marking it as external.
 */
package co.evrato.fancompanion.model

data class PromotionalUrl(
    val url: String,
    val isExternal: Boolean
)
