/*
 * Failure callback of the download transmitter. When a transfer fails, it puts the file detail
 * screen into the download-error state for the failed favorite and shows an error toast for the
 * exception using the application context.
 */
package com.nd.module_collections.ui.activity;

import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.util.Transmit.DownloadTransmiter;
import com.nd.module_collections.ui.utils.ErrorToastUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

class FileTransmitListener implements DownloadTransmiter.TransmitListener {

    final CollectionsFileDetailActivity activity;

    FileTransmitListener(CollectionsFileDetailActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onTransmitFailed(Favorite favorite, Exception e) {
        activity.showDownloadError(favorite, e);
        ErrorToastUtils.showError(AppFactory.instance().getApplicationContext(), e);
    }
}
