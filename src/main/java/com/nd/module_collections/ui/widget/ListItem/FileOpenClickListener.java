package com.nd.module_collections.ui.widget.ListItem;

import android.Manifest;
import android.view.View;

import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.utils.PermissionUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Click handler for a file row that opens the favorite's local file, but only after the storage
 * permission request goes through PermissionUtils.
 */
class FileOpenClickListener implements View.OnClickListener {
    final ListItemFile listItemFile;
    final Favorite favorite;
    FileOpenClickListener(ListItemFile listItemFile,Favorite favorite){
        this.listItemFile = listItemFile;
        this.favorite = favorite;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        // The open is handed to OpenFileCallback, so nothing happens on click until the permission
        // callback fires.
        PermissionUtils.requestPermission(listItemFile.getContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE, new OpenFileCallback(this));
    }

}
