/*
 * On click, requests external storage write permission through RxPermissions. The granted flag
 * goes to PermissionResultAction, which starts the file download, and any error goes to
 * PermissionErrorAction.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.Manifest;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.tbruyelle.rxpermissions.RxPermissions;

/**
 * 文件消息view
 * 
 */
class FileDownloadClickListener implements View.OnClickListener {
    final ChatItemView_File fileView;

    FileDownloadClickListener(ChatItemView_File fileView) {
        super();
        this.fileView = fileView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        // 需要sdcard写权限
        RxPermissions.getInstance(v.getContext()).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new PermissionResultAction(this), new PermissionErrorAction(this));
    }
}
