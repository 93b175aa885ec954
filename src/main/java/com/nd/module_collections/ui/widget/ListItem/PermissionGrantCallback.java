/*
 * Permission callback that starts a file download for one row once storage permission is granted.
 */
package com.nd.module_collections.ui.widget.ListItem;

import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.utils.PermissionUtils;
import com.nd.sdp.imapp.fix.Hack;

class PermissionGrantCallback implements PermissionUtils.PermissionCallback {

    final ListItemFile listItemFile;
    final Favorite favorite;

    PermissionGrantCallback(ListItemFile listItemFile, Favorite favorite) {
        this.listItemFile = listItemFile;
        this.favorite = favorite;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onPermissionGranted() {
        listItemFile.loadingHandle(favorite);
        listItemFile.doLoad(favorite);
    }
}
