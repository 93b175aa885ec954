/*
 * Copies click.text to the system clipboard as plain text with no label.
 */
package com.nd.module_collections.ui.widget.num_click;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

/**
 * 复制号码到剪贴板
 */
class CopyItemListener implements View.OnClickListener {

    final MsgNumClick_Phone click;

    CopyItemListener(MsgNumClick_Phone msgNumClick) {
        this.click = msgNumClick;
    }

    @Override
    public void onClick(View v) {
        ClipboardManager clipboard = (ClipboardManager) click.context.getSystemService(Context.CLIPBOARD_SERVICE);
        // getSystemService can return null, and in that case the click does nothing.
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(null, click.text));
        }
    }
}
