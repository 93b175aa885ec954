/*
 * Permission callback for FileOpenClickListener. Once storage access is granted it opens the
 * favorite's local file through LocalFileUtil, using the row's context and favorite read from the
 * listener.
 */
package com.nd.module_collections.ui.widget.ListItem;

import com.nd.module_collections.sdk.util.LocalFileUtil;
import com.nd.module_collections.ui.utils.PermissionUtils;
import com.nd.sdp.imapp.fix.Hack;

class OpenFileCallback implements PermissionUtils.PermissionCallback {
    final FileOpenClickListener clickListener;
    OpenFileCallback(FileOpenClickListener clickListener){
        this.clickListener = clickListener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onPermissionGranted() {
        LocalFileUtil.openFile(clickListener.listItemFile.getContext(), clickListener.favorite);
    }
}
