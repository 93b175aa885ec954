/*
 * Copies the plain text of the long-pressed message to the system clipboard when the copy entry is
 * chosen in the dialog that MessageCopyLongClickListener builds.
 */
package com.nd.module_im.im.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 复制消息内容
 */
class CopyMenuCallback implements MaterialDialog.ListCallback {
    final MessageCopyLongClickListener listener;
    final Context context;

    CopyMenuCallback(MessageCopyLongClickListener listener, Context context) {
        this.listener = listener;
        this.context = context;
        // 热修复占位引用，不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
        // The chosen index is not checked because the dialog offers only one entry; the clipboard
        // service is fetched through the application context, and the clip is labelled "chat".
        ClipboardManager clipboard = (ClipboardManager) context.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("chat", MessageUtils.getPlainText(listener.message));
        clipboard.setPrimaryClip(clip);
    }
}
