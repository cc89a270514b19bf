/*
 * Connection callbacks; both default to no-ops, so implementers override only what they need.
 */
package co.evrato.fancompanion.manager

interface ConnectionObserver {
    fun onReconnect(isReInit: Boolean) { }
    fun onDisconnect(backOffMillis: Long) { }
}
