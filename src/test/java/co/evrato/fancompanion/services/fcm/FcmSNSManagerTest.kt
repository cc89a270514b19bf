/*
 * Checks FcmSNSManager's topic subscription on SNS. The test creates a platform endpoint itself
 * and stores its ARN in the manager's storage. It then subscribes to one time-zone topic and
 * unsubscribes from it. Both calls finish asynchronously, so waitFor polls the manager's stored
 * subscription set, and the backend's subscription map is checked after each step.
 */
package co.evrato.fancompanion.services.fcm

import co.evrato.fancompanion.RMApplication
import co.evrato.standin.StandInServer
import com.amazonaws.auth.BasicAWSCredentials
import com.amazonaws.regions.Region
import com.amazonaws.regions.Regions
import com.amazonaws.services.sns.AmazonSNSClient
import com.amazonaws.services.sns.model.CreatePlatformEndpointRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A time-zone topic of the app's settings list is subscribed to on SNS for the push endpoint, then dropped. */
@RunWith(RobolectricTestRunner::class)
class FcmSNSManagerTest {

    /**
     * Polls every 50 ms for up to 20 seconds, then asserts once more, so a timeout fails with the
     * condition still false.
     */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertTrue(condition())
    }

    @Test
    fun aTimezoneTopicIsSubscribedForTheEndpointAndUnsubscribed() {
        val backend = StandInServer.shared().backend
        val manager = RMApplication.INSTANCE.coreComponent.fcmSNSManager
        // the registration's client and endpoint, as FcmRegistrationIntentService makes them for the host's FCM token
        val client = AmazonSNSClient(BasicAWSCredentials("STANDINACCESSKEY", "standin-secret-key"))
        client.setRegion(Region.getRegion(Regions.fromName("eu-west-1")))
        // The application-wide client is set before any subscribe call, pointing at the same
        // region as the endpoint created below.
        RMApplication.sAmazonSNSClient = client
        val endpoint = client.createPlatformEndpoint(CreatePlatformEndpointRequest()
            .withPlatformApplicationArn("arn:aws:sns:eu-west-1:000000000000:app/GCM/evening-show")
            .withToken("standin-id:standin-token")).endpointArn
        // The endpoint ARN is stored under this key before subscribing, next to the
        // topics_subscriptions set that the manager fills.
        manager.fcmSNSDataStorage.addStringToStorage("endpoint_arn", endpoint)

        // The test expects the setting name timezone_europe to lead to this topic ARN, as a prefix
        // of the subscription ARN.
        val topic = "arn:aws:sns:eu-west-1:000000000000:timezone-europe"
        manager.subscribeTopicSNS("timezone_europe")
        waitFor { manager.fcmSNSDataStorage.getStringSetFromStorage("topics_subscriptions").isNotEmpty() }
        // single() requires exactly one stored subscription, so a second entry for the same topic
        // would fail here.
        val subscription = manager.fcmSNSDataStorage.getStringSetFromStorage("topics_subscriptions").single()
        assertTrue(subscription.startsWith(topic))
        // The backend records each subscription as its topic and endpoint, in that order.
        assertEquals(listOf(topic, endpoint), backend.subscriptions.getValue(subscription).toList())

        manager.unsubscribeTopicSNS("timezone_europe")
        waitFor { manager.fcmSNSDataStorage.getStringSetFromStorage("topics_subscriptions").isEmpty() }
        // Unsubscribing must clear both the stored set and the backend's entry for that
        // subscription.
        assertTrue(subscription !in backend.subscriptions)
    }
}
