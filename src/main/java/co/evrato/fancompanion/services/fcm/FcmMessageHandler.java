package co.evrato.fancompanion.services.fcm;

import co.evrato.mercury.MLog;
import co.evrato.mercury.tools.PrefsTools;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;

abstract public class FcmMessageHandler extends FirebaseMessagingService {

    public static final String TAG = FcmMessageHandler.class.getSimpleName();

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Copies the data map so that subclasses always receive a HashMap.
        onNotification(new HashMap<>(remoteMessage.getData()));
    }

    /**
     * Called when a new FCM token is generated; stores it in preferences.
     */
    @Override
    public void onNewToken(String token) {
        // Only stores the token under the key FcmRegistrationIntentService also writes. No SNS
        // call is made here.
        MLog.d(TAG, "onNewToken token: " + token);
        PrefsTools.writeString("key_fcm_token", token);
    }

    abstract public void onNotification(HashMap<String, String> payload);
}
