/*
 * Handles the two buttons of the non-Wi-Fi download dialog. Open Wi-Fi dismisses the viewer's
 * request and opens system Wi-Fi settings. Continue confirms the download and turns off the shared
 * warning flag.
 */
package com.nd.module_im.im.util;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.sdp.common.photoviewpager.downloader.PhotoViewConfirmDownloadCallback;
import com.nd.sdp.imapp.fix.Hack;

class WifiSettingsDialogCallback extends MaterialDialog.ButtonCallback {
    final PhotoDownloadManager downloader;
    final PhotoViewConfirmDownloadCallback callback;
    final Context context;

    WifiSettingsDialogCallback(PhotoDownloadManager downloader, PhotoViewConfirmDownloadCallback callback, Context context) {
        this.downloader = downloader;
        this.callback = callback;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        // Dismissed before the settings screen opens, so the download does not start from this
        // tap.
        callback.dismiss();
        try {
            context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        super.onNegative(dialog);
        callback.confirm();
        // Clearing the static flag skips the dialog for later downloads in every manager until
        // NetworkChangeReceiver sees a Wi-Fi disconnect and turns it back on.
        PhotoDownloadManager.wifiAlertEnabled = false;
    }
}
