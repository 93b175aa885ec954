/*
 * Listens for Wi-Fi supplicant connection changes for PhotoDownloadManager and turns the shared
 * non-Wi-Fi download warning off or on.
 */
package com.nd.module_im.im.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.sdp.imapp.fix.Hack;

class NetworkChangeReceiver extends BroadcastReceiver {
    final PhotoDownloadManager downloader;

    NetworkChangeReceiver(PhotoDownloadManager downloader) {
        this.downloader = downloader;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // WifiManager puts its connection state under the "connected" extra. A missing extra
        // counts as disconnected.
        boolean connected = intent.getBooleanExtra("connected", false);
        if (connected) {
            // The flag is static, so it applies to every PhotoDownloadManager. Connecting turns
            // the warning off, and a disconnect turns it back on.
            PhotoDownloadManager.wifiAlertEnabled = false;
        } else {
            PhotoDownloadManager.wifiAlertEnabled = true;
        }
    }
}
