/*
 * Keeps the user's topic subscriptions as a string set in TopicsStorageRepository under one key
 * and mirrors each change to FcmSNSManager. Every mutation reads the stored set, edits it and
 * writes it back before calling the SNS manager, so storage already holds the change if that call
 * throws.
 */
package co.evrato.fancompanion.ui.topics

import android.content.SharedPreferences
import co.evrato.fancompanion.services.fcm.FcmSNSManager
import co.evrato.fancompanion.util.data.TopicsStorageRepository

class TopicsSubscriptionManager(private val repository: TopicsStorageRepository,
                                private val snsManager: FcmSNSManager) {

    private val keyTopics = "topics_subscriptions"

    fun setListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        repository.setListener(listener)
    }

    fun subscribeOn(topicId: String) {
        val subscriptionsSet = getSubscriptionsSet()
        subscriptionsSet.add(topicId)
        writeToStorage(subscriptionsSet)
        snsManager.subscribeTopicSNS(topicId)
    }

    fun unsubscribeFrom(topicId: String) {
        val subscriptionsSet = getSubscriptionsSet()
        // Removing an id that is absent leaves storage unchanged but still sends the unsubscribe
        // call.
        subscriptionsSet.remove(topicId)
        writeToStorage(subscriptionsSet)
        snsManager.unsubscribeTopicSNS(topicId)
    }

    /**
     * Passes the whole merged set, including earlier subscriptions, to the SNS manager, whereas
     * the list form of unsubscribeFrom passes only the removed ids.
     */
    fun subscribeOn(topicIds: List<String>) {
        val subscriptionsSet = getSubscriptionsSet()
        subscriptionsSet.addAll(topicIds)
        writeToStorage(subscriptionsSet)
        snsManager.subscribeTopicSNS(subscriptionsSet)
    }

    fun unsubscribeFrom(topicIds: List<String>) {
        val subscriptionsSet = getSubscriptionsSet()
        subscriptionsSet.removeAll(topicIds)
        writeToStorage(subscriptionsSet)
        snsManager.unsubscribeTopicSNS(topicIds.toMutableSet())
    }

    fun clearSubscriptions() {
        writeToStorage(setOf())
        snsManager.unsubscribeAll()
    }

    fun getSubscriptionsList(): List<String> = getSubscriptionsSet().toList()

    private fun writeToStorage(value: Set<String>) {
        repository.writeStringSetToStorage(keyTopics, value)
    }

    private fun getSubscriptionsSet(): MutableSet<String> = repository.getStringSetFromStorage(keyTopics)

}
