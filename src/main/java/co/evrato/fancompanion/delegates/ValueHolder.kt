package co.evrato.fancompanion.delegates

import kotlin.reflect.KProperty

/**
 * Holds one value for a delegated property; hasValue tells whether it was ever set.
 */
class ValueHolder<T> {
    private var value: T? = null

    var hasValue: Boolean = false
        private set

    @Suppress("UNCHECKED_CAST")
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        check(hasValue) { "${property.name} has no value" }
        return value as T
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        this.value = value
        hasValue = true
    }
}
