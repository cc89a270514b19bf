package co.evrato.fancompanion.ui.topics

import co.evrato.fancompanion.RMApplication
import co.evrato.fancompanion.ui.topics.model.Topic
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.TimeZone

/** The rules of the time-zone check that the start runs: when it asks to switch the topic, and when it goes on. */
@RunWith(RobolectricTestRunner::class)
class TimeZonesHelperTest {
    private val deviceZone: TimeZone = TimeZone.getDefault()

    @After
    fun reset() {
        TimeZone.setDefault(deviceZone)
    }

    @Test
    fun onlyAMoveToAnotherTopicsOffsetsIsAskedAndOnlyOnce() {
        val helper = RMApplication.INSTANCE.coreComponent.timeZonesHelper
        val checks = mutableListOf<String>()
        val listener = object : TimeZonesHelper.CheckCompletedListener {
            override fun proceed() { checks += "proceed" }
            override fun popup(checkCompletedListener: TimeZonesHelper.CheckCompletedListener, currentTimezoneTopic: Topic?, lastKnownTimezoneTopic: Topic?) {
                checks += "${lastKnownTimezoneTopic?.id} -> ${currentTimezoneTopic?.id}"
            }
        }
        for (zone in listOf("UTC", "GMT+02:00", "Asia/Tokyo", "Asia/Tokyo", "GMT-05:00")) {
            TimeZone.setDefault(TimeZone.getTimeZone(zone))
            helper.checkTimezones(listener)
        }
        // the first start subscribes without asking; +2 stays in the Europe topic; an unconfirmed move leaves
        // Europe subscribed, so the next move starts from no subscribed topic at +9
        assertEquals(listOf("proceed", "proceed", "timezone_europe -> timezone_east", "proceed", "null -> timezone_west"), checks)
        assertEquals(listOf("timezone_europe"), helper.getSubscribedTimeZoneTopics().map { it.id })
    }
}
