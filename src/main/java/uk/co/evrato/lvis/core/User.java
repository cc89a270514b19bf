package uk.co.evrato.lvis.core;

import uk.co.evrato.enmasse.core.Enmasse;
import uk.co.evrato.enmasse.util.ResultCallback;

public class User {

    /**
     * Logs the user in on the open connection with a token signed for userId and timestamp; the
     * server answers login_ok or login_fail.
     */
    public static void login(String userId, long timestamp, String signature, ResultCallback callback) {
        Enmasse.getInstance().login(userId, timestamp, signature, callback);
    }
}
