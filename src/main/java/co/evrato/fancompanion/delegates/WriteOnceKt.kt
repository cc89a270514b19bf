/*
 * Creates the empty ValueHolder that WriteOnce uses to store its single value.
 */
package co.evrato.fancompanion.delegates

fun <T> newHolder(): ValueHolder<T> {
    return ValueHolder()
}
