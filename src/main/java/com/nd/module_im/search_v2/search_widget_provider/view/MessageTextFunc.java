/*
 * Used in flatMap to turn a loaded message into an observable of its displayable text for
 * ContentSubscriber.
 */
package com.nd.module_im.search_v2.search_widget_provider.view;

import com.nd.module_im.im.util.MessageUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;

import rx.Observable;
import rx.functions.Func1;

/**
 * 从消息获得消息的纯文本内容
 */
class MessageTextFunc implements Func1 {
    final SearchMessageItemView view;

    MessageTextFunc(SearchMessageItemView view) {
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object call(Object o) {
        return getMessageText((ISDPMessage) o);
    }

    /**
     * Text messages emit their text immediately; every other type gets its content from
     * MessageUtils.getContentObservable using the view's context.
     */
    public Observable<String> getMessageText(ISDPMessage message) {
        if (message instanceof ITextMessage) {
            return Observable.just(((ITextMessage) message).getText());
        }
        return MessageUtils.getContentObservable(view.getContext(), message);
    }
}
