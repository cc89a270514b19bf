/*
 * Wraps a value that getContent hands out once; every later call returns null.
 */
package co.evrato.fancompanion.model

open class DataEvent<T>(private val content: T?) {

    /**
     * Set true by the first getContent call; outside code can read it but never reset it.
     */
    var handled = false
        private set

    fun getContent(): T? {
        if(!handled) {
            handled = true
            return content
        }

        return null
    }

}
