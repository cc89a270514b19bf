/*
 * Subscribes and unsubscribes this device's push endpoint to Amazon SNS topics that match stored
 * topic records, each call on its own background thread using the shared SNS client. Subscription
 * ARNs returned by SNS are kept in a stored set under "topics_subscriptions", which unsubscribing
 * searches later. Subscribing needs an endpoint ARN saved under "endpoint_arn". Without it, or
 * without a client or topic, nothing happens.
 */
package co.evrato.fancompanion.services.fcm

import co.evrato.fancompanion.RMApplication
import co.evrato.fancompanion.ui.topics.model.Topic
import co.evrato.fancompanion.util.data.FcmSNSStorageRepository
import co.evrato.fancompanion.util.data.SettingsStorageRepository
import co.evrato.mercury.MLog
import com.amazonaws.services.sns.AmazonSNSClient
import com.amazonaws.services.sns.model.SubscribeRequest
import com.amazonaws.services.sns.model.UnsubscribeRequest
import kotlin.concurrent.thread

class FcmSNSManager(private val settingsDataStorage: SettingsStorageRepository, val fcmSNSDataStorage: FcmSNSStorageRepository) {
    private val TAG = FcmRegistrationIntentService::class.java.simpleName

    /**
     * Starts a new non-daemon thread per call, so the caller never waits and sees the outcome only
     * through storage. Failures are logged, not rethrown.
     */
    fun subscribeTopicSNS(topicId: String) {
        thread(start = true, isDaemon = false) {
            val groupId = findTopicById(topicId)
            val client: AmazonSNSClient? = getAmazonClient()

            if (client != null && groupId != null) {
                val topicArnFromConfig = getSNSTopic(groupId)
                val endpoint = fcmSNSDataStorage.getStringFromStorage("endpoint_arn")

                // A null or empty topic ARN, or an empty stored endpoint, skips the request
                // silently.
                if (!topicArnFromConfig.isNullOrEmpty() && endpoint.isNotEmpty()) {
                    try {
                        val request = SubscribeRequest(topicArnFromConfig, "application", endpoint)
                        val response = client.subscribe(request)

                        if (response != null && !response.subscriptionArn.isNullOrEmpty()) {
                            // The stored subscription ARN is what unsubscribeTopicSNS later looks
                            // up.
                            fcmSNSDataStorage.addStringAsSetToStorage("topics_subscriptions", response.subscriptionArn)
                            MLog.d(TAG, "Subscribed to custom topic")
                        }
                    } catch (ex: Exception) {
                        MLog.d(TAG, "SNS custom subscription error. Subscribe: $ex")
                    }
                }
            }
        }

    }

    fun unsubscribeTopicSNS(topicId: String) {
        thread(start = true, isDaemon = false) {
            val groupId = findTopicById(topicId)
            val client: AmazonSNSClient? = getAmazonClient()

            if (client != null && groupId != null) {
                val topicArnFromConfig = getSNSTopic(groupId)

                if (!topicArnFromConfig.isNullOrEmpty()) {
                    val subscriptions = fcmSNSDataStorage.getStringSetFromStorage("topics_subscriptions")
                    // A subscription ARN is the topic ARN plus a colon and an id. The trailing
                    // colon stops topic T from matching a stored "T2:x". Only the first match is
                    // removed.
                    val subscription = subscriptions.firstOrNull { it.startsWith("$topicArnFromConfig:") }

                    if (subscription != null){
                        try {
                            client.unsubscribe(UnsubscribeRequest(subscription))
                            // The entry leaves storage only after the remote call returns. If that
                            // call throws, the entry stays.
                            fcmSNSDataStorage.removeStringOfSetFromStorage("topics_subscriptions", subscription)
                            MLog.d(TAG, "Unsubscribed from a custom topic")
                        } catch (ex: Exception) {
                            MLog.d(TAG, "SNS custom subscription error. Unsubscribe: $ex")
                        }
                    }
                }
            }
        }
    }

    /**
     * Each id gets its own thread, so this returns before any request finishes, and the requests
     * run in no guaranteed order.
     */
    fun subscribeTopicSNS(topicIds: Set<String>) {
        for (topicId in topicIds) {
            subscribeTopicSNS(topicId)
        }
    }

    fun unsubscribeTopicSNS(topicIds: Set<String>) {
        for (topicId in topicIds) {
            unsubscribeTopicSNS(topicId)
        }
    }

    private fun getAmazonClient(): AmazonSNSClient? {
        return RMApplication.sAmazonSNSClient
    }

    private fun findTopicById(topicId: String): Topic? {
        return settingsDataStorage.getTopicById(topicId)
    }

    /**
     * Every compared string is a literal, so only the "release" branch matches and arnProd is
     * always returned.
     */
    fun getSNSTopic(topic: Topic): String? {
        return when {
            "release".contentEquals("debug") ||
                    "release".contentEquals("dev") -> topic.arnDev
            "release".contentEquals("staging") -> topic.arnStaging
            "release".contentEquals("release") -> topic.arnProd
            else -> null
        }
    }

    /**
     * Walks every stored topic. Topics with no stored subscription do nothing.
     */
    fun unsubscribeAll() {
        for (topic in settingsDataStorage.getTopics()) {
            unsubscribeTopicSNS(topic.id)
        }
    }
}
