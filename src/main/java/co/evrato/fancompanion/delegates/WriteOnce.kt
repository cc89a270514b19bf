package co.evrato.fancompanion.delegates

import kotlin.reflect.KProperty

/**
 * As is indicate in its name, this property delegate allow to set a value only once.
 * Until a value is set, the fallback given to the constructor is returned.
 */
class WriteOnce<T>(private val fallback: T? = null) {
    private var holder: ValueHolder<T> = newHolder()

    private var value: T by holder

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        // With a null fallback, reading before the first write throws instead of returning null.
        if (!holder.hasValue && fallback == null) {
            throw IllegalStateException("Property has not been initialized")
        }
        return if (holder.hasValue) {
            value
        } else {
            fallback ?: throw RuntimeException("Constructor parameter should be set when property get is initial done before set")
        }
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        // Later writes are silently ignored, so the first stored value always wins.
        if (holder.hasValue) {
            return
        }
        this.value = value
    }

}
