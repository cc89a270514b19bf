/*
 * Contract for remote app configuration: an implementation fills its values from a JSON object
 * through initialize and exposes them as typed properties. Generic getters let the caller read
 * arbitrary keys and navigation lists, choosing the element type at the call site.
 */
package co.evrato.fancompanion.core

import com.google.gson.JsonObject

interface AppSetup {
    val settings: JsonObject

    fun initialize(jsonObject: JsonObject)

    /**
     * This is the only writable member, so the initialized flag can change after construction
     * while every other value is read-only.
     */
    var isInitialized: Boolean
    val androidMinVersion: String
    val minVersionUpgradeCta: String
    val recommendedVersion: String
    val recommendedVersionUpgradeCta: String

    // AWS Settings
    val awsAccessKeyId: String
    val awsSecretAccessKey: String
    val awsARegion: String

    // AWS S3
    val s3Bucket: String
    val s3UrlPrefix: String
    val s3KeyPrefix: String

    // AWS SNS
    val snsAndroidTopicARN: String
    val snsAndroidApplicationARN: String

    // Content tracker
    val contentTrackerElementLimit: Int

    // UI
    val soundAnimationUri: String
    val sharingUnavailableTitle: String
    val sharingUnavailableBody: String

    // Reactions
    val updateReactionsFrequency: Int

    val reloadEventsHistory: Boolean

    val useWssProtocol: Boolean

    // Navigation UI
    fun <T> getSetting(key: String): T
    /**
     * The caller picks T, and nothing in this contract checks that the stored entries actually
     * match it.
     */
    fun <T> getTabs(): List<T>
    fun <T> getMoreMenu(): List<T>
    fun <T> getExploreMenu(): List<T>
    fun <T> getParticipantsCategories(): List<T>
    fun <T> getBuzzerSkins(): List<T>
}
