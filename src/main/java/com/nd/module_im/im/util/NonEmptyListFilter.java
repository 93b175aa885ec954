/*
 * Serves as an RxJava filter that lets a forward-message list through only when it has at least
 * one entry.
 */
package com.nd.module_im.im.util;

import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.im.message.ForwardMessage;

import rx.functions.Func1;

final class NonEmptyListFilter implements Func1<List<ForwardMessage>, Boolean> {
    NonEmptyListFilter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Boolean call(List<ForwardMessage> forwardMessageList) {
        // A null list or an empty list returns false and is dropped; for example, the empty list
        // MessageListExtractor makes from a null wrapper.
        return !ParamUtils.isListEmpty(forwardMessageList);
    }
}
