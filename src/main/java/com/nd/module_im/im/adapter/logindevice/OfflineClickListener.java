/*
 * Click handler for a login-device row's offline action. It hands the LoginDetailInfo captured at
 * construction to the listener, so each row's handler reports its own device.
 */
package com.nd.module_im.im.adapter.logindevice;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.loginDetail.LoginDetailInfo;

class OfflineClickListener implements View.OnClickListener {
    final LoginDetailInfo info;
    final LoginDeviceViewHolder.OnOfflineListener listener;
    final LoginDeviceViewHolder holder;

    OfflineClickListener(LoginDeviceViewHolder holder, LoginDeviceViewHolder.OnOfflineListener listener, LoginDetailInfo info) {
        this.holder = holder;
        this.listener = listener;
        this.info = info;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        // A null listener makes the click do nothing rather than throw.
        if (listener != null) {
            listener.onOffline(info);
        }
    }
}
