/*
 * Reacts to connectivity broadcasts by reading the active network from ConnectivityManager and
 * passing the result to the NetWorkMonitor singleton. A connected network records its type and
 * notifies listeners of a connection, while any other outcome notifies a disconnection.
 */
package com.nd.smartcan.frame.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.util.NetWorkMonitor;

/**
 * 收网络变化的广播
 */
public final class NetworkChangerReceiver extends BroadcastReceiver{
    public NetworkChangerReceiver() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo ni = cm.getActiveNetworkInfo();
			if (ni != null) {
				Log.i("scj", "网络连接状态测试 isConnected=" + ni.isConnected() + " isAvailable=" + ni.isAvailable() + " getType=" + ni.getType()
						+ " getTypeName=" + ni.getTypeName());
			}
			
			// The type is stored before notifying, so listeners that read getCurrentType see the
			// new network. A missing service, no active network or an unconnected one all fall
			// through to the disconnect call.
			if (ni != null && ni.isConnected()) {
				NetWorkMonitor.instance().setCurrentType(ni.getType());
				NetWorkMonitor.instance().networkConnected();
				return;
			}
		}
		NetWorkMonitor.instance().networkDisconnected();
    }
}
