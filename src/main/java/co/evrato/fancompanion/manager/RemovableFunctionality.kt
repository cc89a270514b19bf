/*
 * Marks a feature that may be absent; getType defaults to "unknown".
 */
package co.evrato.fancompanion.manager

interface RemovableFunctionality {
    fun getType() = "unknown"
    val isRemoved: Boolean
}
