/*
 * Checks the messaging transport against a LocalImServer started on port 0. It stores auth data
 * for 1001 in the TokenStore, points the transport configuration at the local server, starts IM
 * and waits for the server to list 1001 online. It then replaces the auth data with 1003 and calls
 * startIM again without stopping the first session, then waits for 1003 to appear. Each polling
 * round runs pending main-looper tasks and then sleeps 50 ms of real time.
 */
package com.nd.sdp.im.transportlayer;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;

import com.nd.sdp.im.transportlayer.auth2.TokenStore;
import com.nd.sdp.im.transportlayer.auth2.TransportComponents;

import localim.LocalImServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;

/**
 * When another account signs in on the same device, the transport logs in to the messaging server as that account.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TransportRulesTest {

    @Test
    public void anotherAccountSignsInOnTheSameDevice() throws Exception {
        LocalImServer srv = new LocalImServer();
        int port = srv.start(0);
        TransportLayerFactory.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        TokenStore tokens = TransportComponents.getInstance().getComponentCache();
        tokens.setAuthData(1001L, "token-1001", SystemClock.elapsedRealtime(), System.currentTimeMillis(), "mac-1001");
        tokens.setEnabled(false);
        TransportLayerFactory.getInstance().getTransportConfigManager().setHostAndPort("127.0.0.1", port);
        TransportLayerFactory.getInstance().getTransportManager().startIM(1001L);
        // Up to 200 rounds of 50 ms, about 10 s. The loop stops once the client reports a
        // connection, and the assertion then checks the server's side.
        for (int i = 0; i < 200 && !TransportLayerFactory.getInstance().getTransportManager().isConnected(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // The server reports uids as text, so account 1001L is matched as "1001".
        assertTrue(srv.getOnlineUids().toString(), srv.getOnlineUids().contains("1001"));

        // 1003 signs in while 1001's connection is up (the transport's retry loop takes up to 20 s to pick it up)
        tokens.setAuthData(1003L, "token-1003", SystemClock.elapsedRealtime(), System.currentTimeMillis(), "mac-1003");
        TransportLayerFactory.getInstance().getTransportManager().startIM(1003L);
        assertTrue(srv.getOnlineUids().toString(), waitOnline(srv, "1003"));
        TransportLayerFactory.getInstance().getTransportManager().stopIM();
        srv.stop();
    }

    private static boolean waitOnline(LocalImServer srv, String uid) throws Exception {
        // 800 rounds of 50 ms give about 40 s, twice the 20 s the retry loop may take.
        for (int i = 0; i < 800 && !srv.getOnlineUids().contains(uid); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return srv.getOnlineUids().contains(uid);
    }
}
