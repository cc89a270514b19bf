/*
 * Callback invoked by the repository's periodic retry loop to re-subscribe events that failed to
 * load.
 */
package co.evrato.fancompanion.lvis

interface FailedEventsListener {
    fun load()
}
