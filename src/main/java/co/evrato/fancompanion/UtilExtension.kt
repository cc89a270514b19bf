/*
 * Helpers convert Gson trees to and from Kotlin maps by round-tripping JSON text through one
 * shared Gson instance, turn poll results into plain maps, and merge lists of maps.
 */
@file:JvmName("UtilExtension")

package co.evrato.fancompanion

import co.evrato.fancompanion.core.model.PollResultSource

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

val gson = Gson()

fun JsonObject.toMap(): Map<String, Any> {
    // The anonymous TypeToken subclass keeps the generic map type at runtime, so Gson builds a
    // HashMap rather than an untyped object.
    val type = object : TypeToken<HashMap<String, Any>>() {}.type
    return gson.fromJson(this.toString(), type)
}

fun JsonArray.toMap(): List<Map<String, Any>> {
    val type = object : TypeToken<List<HashMap<String, Any>>>() {}.type
    return gson.fromJson(this.toString(), type)
}

fun List<PollResultSource>.toMap() =
    map {
        mapOf(
            "source" to it.source,
            "voters" to it.voters,
            "results" to it.results,
        )
    }

/**
 * On a duplicate key the later map wins, since associate keeps the last pair: [{a=1},{a=2}] gives
 * {a=2}.
 */
fun <K, V> List<Map<K, V>>.flatMaps(): Map<K, V> = flatMap { it.entries }.associate { it.toPair() }

@Suppress("UNCHECKED_CAST")
fun <T> Map<*, *>.getOrNull(key: String): T? {
    // The cast is unchecked, so a wrong T fails only where the value is later used, not here.
    return this[key] as T?
}

inline fun <reified T> Map<*, *>.toGsonString(): String {
    val type = object : TypeToken<T>() {}.type
    return gson.toJson(this, type)
}

fun Map<*, *>.toJsonObject(): JsonObject {
    return gson.fromJson(gson.toJson(this), JsonObject::class.java)
}

fun String.wrapWithQuotes(): String = "\"" + this + "\""
