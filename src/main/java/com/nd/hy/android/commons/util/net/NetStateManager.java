/*
 * Tracks whether the device has a Wi-Fi connection, a mobile connection or none, and tells
 * registered listeners when that changes. init stores the application context, reads the current
 * state once and registers a connectivity broadcast receiver. Each broadcast reads the state again
 * and calls every listener only when it differs from the stored value. onExit unregisters the
 * receiver and drops all listeners, and a later init can register again. The state, context and
 * listener list are static and shared by every caller.
 */
package com.nd.hy.android.commons.util.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 网络状态：init 后监听连接变化并通知监听者。
 */
public final class NetStateManager {

    public enum NetState {
        WIFI, MOBILE, NOWAY
    }

    /**
     * A copy-on-write list lets the receiver loop over listeners while other threads add or remove
     * them, with no ConcurrentModificationException.
     */
    private static final List<OnNetStateChangedListener> sListeners = new CopyOnWriteArrayList<>();
    /**
     * volatile so that a state written by the receiver is seen by readers on other threads.
     */
    private static volatile NetState sState = NetState.NOWAY;
    private static Context sContext;
    private static BroadcastReceiver sReceiver;

    private NetStateManager() {
    }

    /**
     * A second call while a receiver is registered returns at once, so at most one receiver
     * exists; synchronized stops two threads from both registering.
     */
    public static synchronized void init(Context context) {
        if (sReceiver != null) {
            return;
        }
        // The application context is preferred so the static field does not hold an activity; the
        // given context is used when getApplicationContext returns null.
        sContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        sState = readState(sContext);
        sReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                NetState state = readState(c);
                // Repeated broadcasts carrying the same state, such as two Wi-Fi broadcasts in a
                // row, notify nobody.
                if (state != sState) {
                    sState = state;
                    for (OnNetStateChangedListener listener : sListeners) {
                        listener.onNetStateChange(state);
                    }
                }
            }
        };
        sContext.registerReceiver(sReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Unregister errors are swallowed and sReceiver is cleared so that init can run again;
     * sContext stays set.
     */
    public static synchronized void onExit(Context context) {
        if (sReceiver != null) {
            try {
                sContext.unregisterReceiver(sReceiver);
            } catch (IllegalArgumentException ignored) {
            }
            sReceiver = null;
        }
        sListeners.clear();
    }

    /**
     * Null and already registered listeners are skipped, so each listener is called once per
     * change.
     */
    public static void registerNetStateChangedListener(OnNetStateChangedListener listener) {
        if (listener != null && !sListeners.contains(listener)) {
            sListeners.add(listener);
        }
    }

    public static void unRegisterNetStateChangedListener(OnNetStateChangedListener listener) {
        sListeners.remove(listener);
    }

    /**
     * Once init has stored a context, every call queries the system instead of returning the
     * broadcast-tracked state; before init it returns NOWAY.
     */
    public static NetState getNetState() {
        if (sContext != null) {
            return readState(sContext);
        }
        return sState;
    }

    /**
     * 是否有网络（以 init 时及之后广播得到的状态为准）
     */
    public static boolean onNet() {
        return getNetState() != NetState.NOWAY;
    }

    /**
     * 是否有网络，每次直接向系统查询
     */
    public static boolean onNet2() {
        // Without a context it falls back to onNet, which then returns the stored state.
        return sContext == null ? onNet() : readState(sContext) != NetState.NOWAY;
    }

    @SuppressWarnings("deprecation")
    private static NetState readState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A missing ConnectivityManager, no active network, or a network that is not connected all
        // count as NOWAY.
        if (info == null || !info.isConnected()) {
            return NetState.NOWAY;
        }
        // Any connected type other than Wi-Fi, such as ethernet, is reported as MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetState.WIFI : NetState.MOBILE;
    }
}
