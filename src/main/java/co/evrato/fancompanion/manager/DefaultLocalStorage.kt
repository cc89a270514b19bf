/*
 * Storage contract for values of type T under string keys, with bulk clear and getAll.
 */
package co.evrato.fancompanion.manager

interface DefaultLocalStorage<T> {
    fun clear()
    val size: Int
    fun contains(key: String): Boolean
    fun getValue(key: String?, defValue: T): T
    fun putValue(key: String, value: T)
    fun removeValue(key: String)
    fun getAll(): Map<String, T>
}
