package com.nd.module_im.im.widget;

import android.support.v4.util.ArrayMap;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import rx.functions.Action0;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Shows one latest-message summary in its row.
 */
class LatestMsgAction implements Action0 {
    final LatestMsgFunc owner;
    final ArrayMap<String, Object> map;

    LatestMsgAction(LatestMsgFunc owner, ArrayMap<String, Object> map) {
        this.owner = owner;
        this.map = map;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** Writes the time and the content of the summary; a message's text may then be translated. */
    @Override
    public void call() {
        ConversationViewHolder holder = owner.holder;
        Object time = map.get("time");
        Object content = map.get("content");
        holder.timeView.setText(time instanceof CharSequence ? (CharSequence) time : "");
        CharSequence text = content instanceof CharSequence ? (CharSequence) content : "";
        holder.messageView.setText(text);
        Object msg = map.get("msg");
        if (msg instanceof ISDPMessage) {
            holder.itemPresenter.replaceRawMessage((ISDPMessage) msg, text);
        }
    }
}
