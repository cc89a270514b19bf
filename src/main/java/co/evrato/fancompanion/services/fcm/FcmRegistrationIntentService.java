/*
 * Registers the device's FCM token with Amazon SNS. onHandleIntent reads the five SNS settings
 * from the intent, asks Firebase for the token, and on success passes everything to
 * registerWithSns. That method stores the token and its id prefix in preferences, creates or
 * reuses an SNS platform endpoint, enables it, and subscribes it first to the main topic and then
 * to one topic per subscribed time zone. The SNS client is kept in the shared static
 * RMApplication.sAmazonSNSClient.
 */
package co.evrato.fancompanion.services.fcm;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import co.evrato.fancompanion.RMApplication;
import co.evrato.fancompanion.ui.topics.TimeZonesHelper;
import co.evrato.fancompanion.ui.topics.model.Topic;
import co.evrato.mercury.MLog;
import co.evrato.mercury.tools.PrefsTools;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.sns.AmazonSNSClient;
import com.amazonaws.services.sns.model.CreatePlatformEndpointRequest;
import com.amazonaws.services.sns.model.CreatePlatformEndpointResult;
import com.amazonaws.services.sns.model.InvalidParameterException;
import com.amazonaws.services.sns.model.SetEndpointAttributesRequest;
import com.amazonaws.services.sns.model.SubscribeRequest;
import com.amazonaws.services.sns.model.SubscribeResult;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

public class FcmRegistrationIntentService extends IntentService {

    public static final String TAG = FcmRegistrationIntentService.class.getSimpleName();
    public static final String KEY_SNS_KEY = "key_sns_key";
    public static final String KEY_SNS_SECRET = "key_sns_secret";
    public static final String KEY_SNS_REGION = "key_sns_region";
    public static final String KEY_SNS_APP = "key_sns_app";
    public static final String KEY_SNS_TOPIC = "key_sns_topic";

    /**
     * Provides storage for the endpoint ARN and the custom subscription ARNs, and maps each
     * time-zone topic to an SNS topic ARN.
     */
    @Inject
    public FcmSNSManager fcmSNSManager;

    /**
     * Supplies the time-zone topics that the endpoint is subscribed to after the main topic.
     */
    @Inject
    public TimeZonesHelper timeZonesHelper;

    public FcmRegistrationIntentService() {
        super(FcmRegistrationIntentService.class.getSimpleName());
    }

    @Override
    public void onHandleIntent(Intent intent) {
        MLog.d(TAG, "onHandleIntent intent=" + intent);
        final String awsAccessKeyId = intent.getStringExtra(KEY_SNS_KEY);
        final String awsSecretAccessKey = intent.getStringExtra(KEY_SNS_SECRET);
        final String awsRegion = intent.getStringExtra(KEY_SNS_REGION);
        final String snsAndroidApplicationArn = intent.getStringExtra(KEY_SNS_APP);
        final String snsAndroidTopicArn = intent.getStringExtra(KEY_SNS_TOPIC);

        // The executor runs the listener directly on the thread that completes the token task.
        // Registration therefore happens after onHandleIntent has returned, not on its worker
        // thread. Nothing runs if the token request fails.
        FirebaseMessaging.getInstance().getToken()
                .addOnSuccessListener(command -> command.run(), token ->
                    registerWithSns(awsAccessKeyId, awsSecretAccessKey, awsRegion, snsAndroidApplicationArn,
                            snsAndroidTopicArn, token));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection must follow super.onCreate and come before onHandleIntent, because
        // registration uses both injected fields.
        RMApplication.INSTANCE.getAppComponent().inject(this);
    }

    /**
     * Uses {@link AmazonSNSClient}, to remotely connect FCM.Register token with SNS and
     * subscribe to account events
     *
     * @param awsAccessKeyId access key needed to connect to SNS account
     * @param awsSecretAccessKey secret key needed to connect to SNS account
     * @param awsRegion must be non-empty; the client itself always uses eu-west-1
     * @param snsAndroidApplicationArn  application ARN need to register in SNS
     * @param snsAndroidTopicArn  topic ARN need to register in SNS
     * @param token  FCM token
     */
    private void registerWithSns(String awsAccessKeyId, String awsSecretAccessKey, String awsRegion, String snsAndroidApplicationArn,
                                 String snsAndroidTopicArn, String token) {
        String endpointArn;
        String topicArn;
        // This call sits outside the try, so a token with no colon throws here before anything is
        // stored.
        String fcmId = getIdFromToken(token);

        // Both values are written even when the SNS settings are incomplete and the SNS calls are
        // skipped.
        PrefsTools.writeString("key_fcm_token", token);
        PrefsTools.writeString("key_fcm_id", fcmId);

        try {
            // If any of the five settings is empty, all SNS calls are skipped without logging.
            if (!TextUtils.isEmpty(awsAccessKeyId) && !TextUtils.isEmpty(awsSecretAccessKey) &&
                    !TextUtils.isEmpty(awsRegion) && !TextUtils.isEmpty(snsAndroidApplicationArn) &&
                    !TextUtils.isEmpty(snsAndroidTopicArn)) {

                BasicAWSCredentials credentials = new BasicAWSCredentials(awsAccessKeyId, awsSecretAccessKey);
                // A new shared client replaces the old one on every registration. The region comes
                // from awsRegion through Regions.fromName, which throws for an unknown name; that
                // exception lands in the outer catch.
                RMApplication.sAmazonSNSClient = new AmazonSNSClient(credentials);
                Region finalRegion = Region.getRegion(Regions.fromName(awsRegion));
                RMApplication.sAmazonSNSClient.setRegion(finalRegion);

                try {
                    CreatePlatformEndpointRequest request = new CreatePlatformEndpointRequest()
                            .withPlatformApplicationArn(snsAndroidApplicationArn)
                            .withToken(token);

                    CreatePlatformEndpointResult result = RMApplication.sAmazonSNSClient.createPlatformEndpoint(request);
                    endpointArn = result.getEndpointArn();
                } catch (InvalidParameterException e) {
                    String errorMessage = e.getErrorMessage();
                    // SNS reports a duplicate token as an InvalidParameterException. When the
                    // message names the existing endpoint, its ARN is reused. Any other parameter
                    // error is rethrown, and the outer catch ends registration.
                    Pattern p = Pattern.compile(".*Endpoint (arn:aws:sns[^ ]+) already exists with the same token.*");
                    Matcher m = p.matcher(errorMessage);
                    if (m.matches()) {
                        // group(1) is the ARN of the already existing endpoint
                        endpointArn = m.group(1);
                    } else {
                        throw e;
                    }
                }
                // The ARN is stored before the attribute update, so it is kept even if the later
                // calls fail.
                fcmSNSManager.getFcmSNSDataStorage().addStringToStorage("endpoint_arn", endpointArn);
                Map<String, String> attribs = new HashMap<>();
                attribs.put("Token", token);
                // A reused endpoint may be disabled or hold an older token, so both attributes are
                // set on every run.
                attribs.put("Enabled", "true");

                SetEndpointAttributesRequest setEndpointAttributesRequest
                        = new SetEndpointAttributesRequest()
                        .withEndpointArn(endpointArn)
                        .withAttributes(attribs);

                RMApplication.sAmazonSNSClient.setEndpointAttributes(setEndpointAttributesRequest);
                topicArn = snsAndroidTopicArn;
                // The "application" protocol delivers the topic's messages to this platform
                // endpoint.
                SubscribeRequest subscribeRequest = new SubscribeRequest(topicArn, "application", endpointArn);

                RMApplication.sAmazonSNSClient.subscribe(subscribeRequest);
                MLog.d(TAG, "Registered in sns");

                // This block has its own try, so a failed time-zone subscription is only logged.
                // The main topic subscription made above is unaffected.
                try {
                    for (Topic topic: timeZonesHelper.getSubscribedTimeZoneTopics()) {
                        if (topic != null) {
                            String sns = fcmSNSManager.getSNSTopic(topic);
                            if (!TextUtils.isEmpty(sns)) {
                                SubscribeRequest customSubscribeRequest = new SubscribeRequest(sns, "application", endpointArn);
                                SubscribeResult customSubscribeResult = RMApplication.sAmazonSNSClient.subscribe(customSubscribeRequest);
                                // Only a non-empty subscription ARN is added to the stored
                                // "topics_subscriptions" set.
                                if (customSubscribeResult != null && !TextUtils.isEmpty(customSubscribeResult.getSubscriptionArn())) {
                                    fcmSNSManager.getFcmSNSDataStorage().addStringAsSetToStorage("topics_subscriptions", customSubscribeResult.getSubscriptionArn());
                                    MLog.d(TAG, "Subscribed to custom topic");
                                }
                            }
                        }
                    }

                } catch (Exception e) {
                    MLog.d(TAG, "SNS custom subscription error. Subscribe: " + e);
                }

            }
        } catch (Exception e) {
            // Catches SDK and network errors as well as the rethrown parameter error. Nothing is
            // retried.
            e.printStackTrace();
        }
    }

    /**
     * Returns the text before the first colon; for example, "abc:xyz" gives "abc". A token without
     * a colon makes indexOf return -1, and substring then throws.
     */
    public final String getIdFromToken(String token) {
        int end = token.indexOf(':');
        return token.substring(0,end);
    }

}
