/*
 * Bound service whose onBind returns one shared static Binder to every client; it does nothing
 * else.
 */
package co.evrato.mercury.customtabs;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class KeepAliveService extends Service {

    private static final Binder binder = new Binder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

}
