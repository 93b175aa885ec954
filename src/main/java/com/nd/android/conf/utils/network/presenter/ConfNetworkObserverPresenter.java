/*
 * Listens to the system connectivity and WiFi signal broadcasts and forwards them to one worker.
 * register stores the worker, records the current status as a baseline and registers the receiver
 * once. Each connectivity broadcast recomputes the status and notifies only when it differs from
 * mLastStatus, while each signal broadcast is forwarded every time. unregister drops the worker
 * before removing the receiver, so broadcasts arriving meanwhile are ignored.
 */
package com.nd.android.conf.utils.network.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.nd.android.conf.utils.network.constants.ConnectivityStatus;
import com.nd.android.conf.utils.network.event.WifiSignalStrengthChanged;
import com.nd.common.utils.DebugUtils;

/**
 * 监听系统的网络广播，把连接状态的变化（只在变化时）和WiFi信号强度的变化通知给worker
 */
public class ConfNetworkObserverPresenter implements IConfNetworkObserverPresenter {

    private static final String TAG = "ConfNetworkObserverPresenter";

    public interface INetDetectionWorker {
        void onConnectivityStatusChanged(ConnectivityStatus status);

        void onWifiSignalStrengthChanged(WifiSignalStrengthChanged status);
    }

    private final Context mContext;
    /**
     * Replaced on each register call; null after unregister, which makes onReceive return early.
     */
    private INetDetectionWorker mWorker;
    /**
     * Last reported status; starts UNKNOWN and is set to the live status by the first register.
     */
    private ConnectivityStatus mLastStatus = ConnectivityStatus.UNKNOWN;
    private boolean mRegistered;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Copied to a local so the null check and the calls below use the same worker even if
            // unregister runs meanwhile.
            INetDetectionWorker worker = mWorker;
            if (worker == null || intent == null) {
                return;
            }
            if (WifiManager.RSSI_CHANGED_ACTION.equals(intent.getAction())) {
                // A broadcast without the extra yields Integer.MIN_VALUE, which is still forwarded
                // as the strength.
                int rssi = intent.getIntExtra(WifiManager.EXTRA_NEW_RSSI, Integer.MIN_VALUE);
                worker.onWifiSignalStrengthChanged(new WifiSignalStrengthChanged(rssi));
                return;
            }
            // For a connectivity broadcast nothing is read from the intent; the status is
            // recomputed from the live system state.
            ConnectivityStatus status = getConnectivityStatus(mContext);
            // 首次注册时系统会立即发送一次粘性广播，和已知状态相同的不再通知
            if (status != mLastStatus) {
                DebugUtils.logd(TAG, "connectivity " + mLastStatus + " -> " + status);
                mLastStatus = status;
                worker.onConnectivityStatusChanged(status);
            }
        }
    };

    public ConfNetworkObserverPresenter(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public void register(INetDetectionWorker worker) {
        mWorker = worker;
        // A later register only swaps the worker; the receiver and baseline stay as they are.
        if (mRegistered) {
            return;
        }
        // Setting the baseline before registering makes the sticky broadcast delivered at
        // registration match it, so it is not reported.
        mLastStatus = getConnectivityStatus(mContext);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        mContext.registerReceiver(mReceiver, filter);
        mRegistered = true;
    }

    @Override
    public void unregister() {
        mWorker = null;
        if (mRegistered) {
            mRegistered = false;
            // Unregistering a receiver the system no longer holds throws IllegalArgumentException;
            // it is logged and swallowed.
            try {
                mContext.unregisterReceiver(mReceiver);
            } catch (IllegalArgumentException e) {
                DebugUtils.loges(TAG, e);
            }
        }
    }

    /**
     * 当前的连接状态；WiFi下是否能上网取系统对该网络的验证结果
     */
    public static ConnectivityStatus getConnectivityStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return ConnectivityStatus.UNKNOWN;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return ConnectivityStatus.OFFLINE;
        }
        // On API 23 and later, a WiFi network the system has not validated is reported as having
        // no internet; when no capabilities are available, or below 23, plain WIFI_CONNECTED is
        // returned.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            if (Build.VERSION.SDK_INT >= 23) {
                Network network = cm.getActiveNetwork();
                NetworkCapabilities caps = network == null ? null : cm.getNetworkCapabilities(network);
                if (caps != null && !caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                    return ConnectivityStatus.WIFI_CONNECTED_HAS_NO_INTERNET;
                }
            }
            return ConnectivityStatus.WIFI_CONNECTED;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return ConnectivityStatus.MOBILE_CONNECTED;
        }
        // Connected networks of any other type fall through to UNKNOWN.
        return ConnectivityStatus.UNKNOWN;
    }
}
