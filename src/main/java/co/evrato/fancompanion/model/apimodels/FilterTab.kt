/*
 * Pairs a mutable title with a tag; both default to null.
 */
package co.evrato.fancompanion.model.apimodels

data class FilterTab(
    var title: String? = null,
    var tag: String? = null,
)
