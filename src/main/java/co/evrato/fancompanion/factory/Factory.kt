/*
 * Builds a value of type T on each call to create.
 */
package co.evrato.fancompanion.factory

interface Factory<T> {
    fun create(): T
}
