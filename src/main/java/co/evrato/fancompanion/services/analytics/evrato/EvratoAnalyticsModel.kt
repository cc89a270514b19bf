/*
 * Holds one analytics event. Gson writes each property under its own name, and the defaults fill
 * version, platform, OS name and a creation timestamp in milliseconds.
 */
package co.evrato.fancompanion.services.analytics.evrato

class EvratoAnalyticsModel(
    val version: Int = 1,
    val platform: String = "APP",
    val osname: String = "Android",
    val timestamp: Long = System.currentTimeMillis(),
    var userid: String,
    var mic_projectid: String? = null,
    var mic_enmasseid: String? = null,
    var eventname: String,
    var eventp1: String? = null,
    var eventp2: String? = null,
    val osversion: String,
    val devicename: String,
    val devicebrand: String,
    val appversion: String,
    val environment: String
)
