/*
 * Failure listener for a download transmitter bound to one ListItemFile row. It lets the row
 * handle the failed favorite, then reports the error through ErrorToastUtils. Unlike
 * DownloadProgressListener, the favorite arrives with the callback rather than from a field.
 */
package com.nd.module_collections.ui.widget.ListItem;

import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.util.Transmit.DownloadTransmiter;
import com.nd.module_collections.ui.utils.ErrorToastUtils;
import com.nd.sdp.imapp.fix.Hack;

class TransmitFailListener implements DownloadTransmiter.TransmitListener {

    final ListItemFile listItemFile;
    TransmitFailListener( ListItemFile listItemFile){
        this.listItemFile = listItemFile;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onTransmitFailed(Favorite favorite, Exception e) {
        listItemFile.failedLoadHandle(favorite, e);
        ErrorToastUtils.showError(listItemFile.getContext(),e);
    }

}
