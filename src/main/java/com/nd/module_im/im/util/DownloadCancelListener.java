/*
 * Handles the cancel event of the non-Wi-Fi download dialog that PhotoDownloadManager builds,
 * which fires when the dialog is dismissed without pressing either button.
 */
package com.nd.module_im.im.util;

import android.content.DialogInterface;

import com.nd.android.sdp.common.photoviewpager.downloader.PhotoViewConfirmDownloadCallback;
import com.nd.sdp.imapp.fix.Hack;

class DownloadCancelListener implements DialogInterface.OnCancelListener {
    final PhotoDownloadManager downloader;
    final PhotoViewConfirmDownloadCallback callback;

    DownloadCancelListener(PhotoDownloadManager downloader, PhotoViewConfirmDownloadCallback callback) {
        this.downloader = downloader;
        this.callback = callback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // Cancelling the dialog dismisses the viewer's confirmation and does not confirm it. The
        // negative button, handled in WifiSettingsDialogCallback, confirms instead.
        callback.dismiss();
    }
}
