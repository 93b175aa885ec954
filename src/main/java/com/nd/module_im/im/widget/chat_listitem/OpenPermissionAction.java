/*
 * Handles the write-storage permission result requested by OpenPermissionClickListener. If the
 * permission is granted, the file item runs its disk check; if it is refused, a short
 * no-permission toast is shown.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.widget.Toast;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class OpenPermissionAction implements Action1<Boolean> {
    final OpenPermissionClickListener parent;

    OpenPermissionAction(OpenPermissionClickListener parent) {
        this.parent = parent;
        // never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Boolean aBoolean) {
        onPermissionGranted(aBoolean);
    }

    /**
     * 权限申请结果回调
     */
    public void onPermissionGranted(Boolean aBoolean) {
        if (aBoolean) {
            // A granted permission leads only to the disk check; what is shown or opened
            // afterwards is left to the item.
            parent.itemView.checkDiskFile();
        } else {
            Toast.makeText(parent.itemView.getContext(), R.string.im_chat_no_permission, Toast.LENGTH_SHORT).show();
        }
    }
}
