/*
 * Click handler for a single matched message. It passes the binder's searched message and the
 * loaded message to subscribeAgentUser, which ignores the click while an earlier agent lookup is
 * still active.
 */
package com.nd.module_im.search_v2.search_widget_provider.view;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 点击消息条目跳转
 */
class MessageClickListener implements View.OnClickListener {

    final MessageClickBinder binder;
    final ISDPMessage message;

    MessageClickListener(MessageClickBinder clickBinder, ISDPMessage sdpMessage) {
        this.binder = clickBinder;
        this.message = sdpMessage;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        binder.view.subscribeAgentUser(binder.message, message);
    }
}
