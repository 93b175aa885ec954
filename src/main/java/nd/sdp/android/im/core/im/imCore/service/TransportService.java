package nd.sdp.android.im.core.im.imCore.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

/**
 * The started service that keeps the app's process (and with it the IM connection of the
 * transport layer) alive while the IM runs. IMTransportLayerManager starts it with the IM; the
 * system restarts it after killing the process, unless the IM was stopped on purpose.
 */
public class TransportService extends Service {
    private static final String TAG = "TransportService";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent means the system restarted the service. Both tests are needed: a start
        // with an intent always keeps the service, even after a normal shutdown.
        if (ShareprefUtils.getInstance(this).isNormalShutdown() && intent == null) {
            // Restarted by the system after the IM had been stopped: nothing to keep alive.
            Log.d(TAG, "IM stopped normally, service not kept");
            stopSelf(startId);
            // Not sticky, so the system does not restart the service again.
            return START_NOT_STICKY;
        }
        // Sticky: after the process is killed the system restarts the service with a null intent.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
