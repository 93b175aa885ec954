/*
 * Runs in doOnNext on a single match's message stream and installs a MessageClickListener on the
 * item view for each loaded message, so the row becomes clickable only once the message has
 * loaded.
 */
package com.nd.module_im.search_v2.search_widget_provider.view;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.search.ISearchedMessage;

import rx.functions.Action1;

/**
 * 为单条匹配的消息绑定点击事件
 */
class MessageClickBinder implements Action1 {
    final SearchMessageItemView view;
    final ISearchedMessage message;

    MessageClickBinder(SearchMessageItemView view, ISearchedMessage message) {
        this.view = view;
        this.message = message;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        bindClick((ISDPMessage) o);
    }

    public void bindClick(ISDPMessage sdpMessage) {
        view.setOnClickListener(new MessageClickListener(this, sdpMessage));
    }
}
