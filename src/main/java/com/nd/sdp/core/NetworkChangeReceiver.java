/*
 * Receiver that CoreService registers for connectivity changes and user-present broadcasts. It
 * stops IM when a connectivity change shows no network while the transport is connected.
 * Otherwise, when the transport is Disconnected and a network exists, it starts IM for a positive
 * user id.
 */
package com.nd.sdp.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;
import com.nd.sdp.im.transportlayer.Utils.TransportNetWorkUtils;
import com.nd.sdp.im.transportlayer.enumConst.IMConnectionLayerStatus;
import com.nd.sdp.im.transportlayer.enumConst.IMNetwokType;
import com.nd.sdp.imapp.fix.Hack;

class NetworkChangeReceiver extends BroadcastReceiver {
    final CoreService service;

    NetworkChangeReceiver(CoreService service) {
        this.service = service;
        // 热修复需要的类引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        String action = intent.getAction();

        // The connectivity action is matched exactly and the user-present action
        // case-insensitively; any other action is ignored.
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION) || action.equalsIgnoreCase(Intent.ACTION_USER_PRESENT)) {
            IMNetwokType type = TransportNetWorkUtils.getCurrentNetworkType(context);

            // Only a connectivity broadcast can stop IM. A user-present broadcast with no network
            // falls through to the Disconnected branch and just logs.
            if (type == null && action.equals(ConnectivityManager.CONNECTIVITY_ACTION) && service.mLayerManager.isConnected()) {
                service.mLayerManager.stopIM();
            } else if (service.mLayerManager.getConnectionStatus() == IMConnectionLayerStatus.Disconnected) {
                if (type == null) {
                    TransportLogUtils.UploadLogW(CoreService.TAG, "network not available");
                } else {
                    long userId = service.mLoginInfoProvider.getUserId();
                    // A user id of zero or below does nothing, unlike startIMIfNecessary, which
                    // may still notify the sink to restart IM.
                    if (userId > 0) {
                        service.mLayerManager.startIM(userId);
                    }
                }
            }
        }
    }
}
