/*
 * Receives the write-storage permission result that WritePermissionClickListener requests. If the
 * permission is granted, the file item starts its download; if it is refused, a short
 * no-permission toast is shown and nothing is downloaded.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.widget.Toast;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class DownloadPermissionAction implements Action1<Boolean> {
    final WritePermissionClickListener parent;

    DownloadPermissionAction(WritePermissionClickListener parent) {
        this.parent = parent;
        // never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Boolean aBoolean) {
        onPermissionResult(aBoolean);
    }

    /**
     * 权限结果回调处理
     */
    public void onPermissionResult(Boolean aBoolean) {
        if (aBoolean) {
            // The literal true is passed straight to the file manager's download method, which
            // gives it its meaning.
            parent.itemView.fileManager.download(true);
        } else {
            Toast.makeText(parent.itemView.getContext(), R.string.im_chat_no_permission, Toast.LENGTH_SHORT).show();
        }
    }
}
