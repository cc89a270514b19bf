/*
 * Lists the deep-link route keys, each paired with its lowercase string value.
 */
package co.evrato.fancompanion.enum_

enum class DeeplinkRoute(val value: String) {
    LATEST("latest"),
    VOTE("vote"),
    LIVE("live")
}
