/*
 * Handles the storage permission result from FileDownloadClickListener. When permission is
 * granted, it starts the file item's download through its file manager; otherwise it shows a short
 * no-permission toast.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.widget.Toast;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

/**
 * 文件消息view
 * 
 */
class PermissionResultAction implements Action1<Boolean> {
    final FileDownloadClickListener fileClickListener;

    PermissionResultAction(FileDownloadClickListener fileClickListener) {
        super();
        this.fileClickListener = fileClickListener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Boolean aBoolean) {
        onPermissionResult(aBoolean);
    }

    public void onPermissionResult(Boolean aBoolean) {
        // The Boolean is auto-unboxed here, so a null result would throw NullPointerException.
        if (aBoolean) {
            fileClickListener.fileView.fileManager.download(true);
        } else {
            Toast.makeText(fileClickListener.fileView.getContext(), R.string.im_chat_no_permission,
                    Toast.LENGTH_SHORT).show();
        }
    }
}
