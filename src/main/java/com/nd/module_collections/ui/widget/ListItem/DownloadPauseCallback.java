/*
 * Runs after a pause click is granted storage permission. It stops any transfer, then hands the
 * favorite back to its row so the row shows the paused state.
 */
package com.nd.module_collections.ui.widget.ListItem;

import com.nd.module_collections.ui.utils.PermissionUtils;
import com.nd.sdp.imapp.fix.Hack;

class DownloadPauseCallback implements PermissionUtils.PermissionCallback {

    final DownloadPauseClickListener clickListener;
    DownloadPauseCallback( DownloadPauseClickListener clickListener ){
        this.clickListener = clickListener ;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onPermissionGranted() {
        // mThread is a static field of ListItemFile, so it is shared by every row and may be null
        // when nothing runs.
        if (ListItemFile.mThread != null) {
            ListItemFile.mThread.pause();
        }
        clickListener.listItemFile.pauseLoadHandle(clickListener.favorite);
    }

}
