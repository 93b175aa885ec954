/*
 * Click handler for a row's pause button. It asks for write access to external storage and pauses
 * the favorite's download only once DownloadPauseCallback reports the grant.
 */
package com.nd.module_collections.ui.widget.ListItem;

import android.Manifest;
import android.view.View;

import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.utils.PermissionUtils;
import com.nd.sdp.imapp.fix.Hack;

class DownloadPauseClickListener implements View.OnClickListener {
    /**
     * Both fields are read back by DownloadPauseCallback to find the row and item to pause.
     */
    final Favorite favorite;
    final ListItemFile listItemFile;
    DownloadPauseClickListener(ListItemFile listItemFile,Favorite favorite){
        this.listItemFile = listItemFile;
        this.favorite = favorite;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        PermissionUtils.requestPermission(listItemFile.getContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE, new DownloadPauseCallback(this));
    }

}
