/*
 * Keeps the user's subscription to timezone-type topics in line with the device's current offset.
 * checkTimezones compares the current offset with the last one kept in TimezoneStorageRepository
 * and stores the new one. It then either tells the listener to proceed or asks it for a popup,
 * passing the topics that match the new and old offsets. showTimezoneConfirmationDialog shows that
 * popup, and its confirm click swaps the subscriptions and writes a restart flag to preferences.
 * At most one popup is kept in confirmationPopup.
 */
package co.evrato.fancompanion.ui.topics

import android.content.Context
import android.view.View
import co.evrato.fancompanion.R
import co.evrato.fancompanion.RMApplication
import co.evrato.fancompanion.locale.DateTimeDelegate
import co.evrato.fancompanion.ui.topics.model.Topic
import co.evrato.fancompanion.ui.views.TimezoneConfirmationPopup
import co.evrato.fancompanion.util.data.SettingsStorageRepository
import co.evrato.fancompanion.util.data.TimezoneStorageRepository
import co.evrato.mercury.tools.PrefsTools

class TimeZonesHelper(
    private val settingsDataStorage: SettingsStorageRepository,
    private val subscriptionManager: TopicsSubscriptionManager,
    private val timezoneDataStorage: TimezoneStorageRepository
) {
    private var confirmationPopup: TimezoneConfirmationPopup? = null

    /**
     * Every path through this method ends in exactly one listener call, either proceed or popup.
     */
    fun checkTimezones(checkCompletedListener: CheckCompletedListener) {
        val timezoneTopics = getTimezoneTopics()
        // With no timezone topics, neither the initial-start flag nor the stored offset is
        // written.
        if (timezoneTopics.isEmpty()) {
            checkCompletedListener.proceed()
            return
        }
        val currentTimezoneOffset = DateTimeDelegate.getCurrentTimezoneOffset()

        // The search covers all timezone topics, not only subscribed ones, so this may be a topic
        // the user has not joined yet.
        val currentTimezoneTopic = findTopicForOffset(timezoneTopics, currentTimezoneOffset)

        // it's the first start of the app, we should subscribe on the topic that matches current user timezone
        if (timezoneDataStorage.isInitialStart()) {
            // The flag is set even when no topic matches, so in that case the first launch
            // subscribes to nothing and later launches take the comparison path.
            timezoneDataStorage.setInitialStart()
            timezoneDataStorage.writeLastKnownOffset(currentTimezoneOffset)
            currentTimezoneTopic?.let { subscriptionManager.subscribeOn(it.id)}
            checkCompletedListener.proceed()
            return
        }

        val lastKnownLocalOffset = timezoneDataStorage.getLastKnownOffset()
        // nothing changed with app start, go ahead
        if (currentTimezoneOffset == lastKnownLocalOffset) {
            checkCompletedListener.proceed()
            return
        }

        val subscriptions = subscriptionManager.getSubscriptionsList()
        val subscribedTimezoneTopics = filterSubscribedTopics(timezoneTopics, subscriptions)
        // The search covers only subscribed topics, so an old offset whose topic the user has
        // already left yields null.
        val previousTimezoneTopic = findTopicForOffset(subscribedTimezoneTopics, lastKnownLocalOffset)
        // The offset is saved before the listener is called, so the next launch compares against
        // the new value whatever the listener does with the popup.
        timezoneDataStorage.writeLastKnownOffset(currentTimezoneOffset)

        if (previousTimezoneTopic == null && currentTimezoneTopic == null) {
            checkCompletedListener.proceed()
        }
        // only one of the two offsets has a matching topic
        else if (previousTimezoneTopic == null && currentTimezoneTopic != null || previousTimezoneTopic != null && currentTimezoneTopic == null) {
            // For example, moving from an offset covered by a subscribed topic to one no topic
            // covers gives a null current topic; confirming then only unsubscribes.
            checkCompletedListener.popup(checkCompletedListener, currentTimezoneTopic, previousTimezoneTopic)
        }
        // topics are on both lists
        else if (previousTimezoneTopic != null && currentTimezoneTopic != null) {
            // Both offsets fall in one topic's range, for example a range of -2..2 when the offset
            // moves from 0 to 1, so nothing needs to change.
            if (previousTimezoneTopic.id.contentEquals(currentTimezoneTopic.id)) {
                checkCompletedListener.proceed()
            } else {
                checkCompletedListener.popup(checkCompletedListener, currentTimezoneTopic, previousTimezoneTopic)
            }
        }
    }

    /**
     * Returns the first topic in list order whose inclusive range holds the offset, so the earlier
     * of two overlapping topics wins. An empty list returns null.
     */
    fun findTopicForOffset(list: List<Topic>, offset: Int): Topic? {
        for (i in list) {
            val from = i.gmtOffsetFrom
            val to = i.gmtOffsetTo
            // a - offset
            // x - from, y - to
            // usual case        x ______ a _______ y
            // wrapped range     a _____ y  ___ x  _ a
            if (if (from <= to) from <= offset && offset <= to else offset >= from || offset <= to) {
                return i
            }
        }
        return null
    }

    /**
     * The filter walks the topics, so duplicate subscription ids do not produce duplicate results.
     */
    protected fun filterSubscribedTopics(timezoneTopics: List<Topic>, subscribedTopicIds: List<String>): List<Topic> {
        // keeps the timezone topics whose id is among the subscribed ids
        return timezoneTopics.filter { topic ->
            subscribedTopicIds.any { it.contentEquals(topic.id) }
        }
    }

    /**
     * Either topic may be null, and then only the other side changes. The restart flag is written
     * in every case.
     */
    private fun onConfirmationClick(previousTimezoneTopic: Topic?, currentTimezoneTopic: Topic?, view: View) {
        previousTimezoneTopic?.let {
            subscriptionManager.unsubscribeFrom(it.id)
        }
        currentTimezoneTopic?.let {
            subscriptionManager.subscribeOn(it.id)
        }
        markRestartNeeded()
    }

    /**
     * popup receives the listener itself so it can be handed on to showTimezoneConfirmationDialog.
     */
    interface CheckCompletedListener {
        fun proceed()
        fun popup(checkCompletedListener: CheckCompletedListener, currentTimezoneTopic: Topic?, lastKnownTimezoneTopic: Topic?)
    }

    /**
     * A topic's type must match this string exactly for the topic to count as a timezone topic.
     */
    fun getTimezoneTopics(): List<Topic> {
        val topics = settingsDataStorage.getTopics()
        return topics.filter { t ->
            t.type.contentEquals("topic_type_timezone")
        }
    }

    private fun markRestartNeeded() {
        // The flag is stored as the string "true", not as a boolean.
        PrefsTools.writeString("key_need_to_restart", "true")
    }

    /**
     * Uses the same matching rule as filterSubscribedTopics, but reads the topics and the
     * subscriptions fresh.
     */
    fun getSubscribedTimeZoneTopics(): List<Topic> {
        val timezoneTopics = getTimezoneTopics()
        val subscribedTopicIds = subscriptionManager.getSubscriptionsList()
        return timezoneTopics.filter { t -> subscribedTopicIds.any { it.contentEquals(t.id) } }
    }

    fun showTimezoneConfirmationDialog(
        activity: Context,
        checkCompletedListener: CheckCompletedListener,
        currentTimezoneTopic: Topic?,
        lastKnownTimezoneTopic: Topic?
    ) {
        // The earlier popup is dismissed before the reference is replaced; otherwise it would stay
        // on screen with nothing left to close it.
        confirmationPopup?.dismiss()
        confirmationPopup = TimezoneConfirmationPopup(
                activity,
                View.OnClickListener { view ->
                    onConfirmationClick(lastKnownTimezoneTopic,
                                        currentTimezoneTopic, view)
                },
                checkCompletedListener,
                R.style.DialogTheme,
                RMApplication.isTablet
            )
        // The animation is set before show() so the dialog opens with it.
        confirmationPopup?.window?.attributes?.windowAnimations = R.style.DialogAnimation
        confirmationPopup?.show()
    }
}
