/*
 * On click, requests write-external-storage permission through RxPermissions. The result goes to
 * DownloadPermissionAction and errors go to DownloadPermissionErrorAction; both are built with
 * this listener so they can reach its file item.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.Manifest;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.tbruyelle.rxpermissions.RxPermissions;

class WritePermissionClickListener implements View.OnClickListener {
    final ChatItemView_File itemView;

    WritePermissionClickListener(ChatItemView_File itemView) {
        this.itemView = itemView;
        // never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        RxPermissions.getInstance(v.getContext())
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new DownloadPermissionAction(this), new DownloadPermissionErrorAction(this));
    }
}
