/*
 * Answers a long press on a forwarded text or rich message with a dialog that offers one copy
 * entry and cancel. Choosing copy runs CopyMenuCallback with this listener's message.
 */
package com.nd.module_im.im.adapter;

import android.content.Context;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 消息项长按消息复制监听器
 */
class MessageCopyLongClickListener implements View.OnLongClickListener {

    final ForwardMessageAdapter adapter;
    final ISDPMessage message;

    MessageCopyLongClickListener(ForwardMessageAdapter adapter, ISDPMessage message) {
        this.adapter = adapter;
        this.message = message;
        // 热修复占位引用，不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        Context wrapper = v.getContext();
        new MaterialDialog.Builder(wrapper)
                .items(new String[]{wrapper.getString(R.string.im_chat_copy)})
                .itemsCallback(new CopyMenuCallback(this, wrapper))
                .negativeText(android.R.string.cancel)
                .show();

        // Returning false reports the press as not consumed, so the view may still run its own
        // long-press handling after the dialog is shown.
        return false;
    }
}
