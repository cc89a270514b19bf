/*
 * Contract for registering a ConnectionObserver to receive connection changes.
 */
package co.evrato.fancompanion.manager

interface ConnectionManager {
    fun observe(observer: ConnectionObserver)
}
