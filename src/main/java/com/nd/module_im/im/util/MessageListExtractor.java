/*
 * Unwraps a ForwardMessageList into its message list for the forwarding stream, turning a null
 * wrapper into an empty list.
 */
package com.nd.module_im.im.util;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.entityGroup.ForwardMessageList;
import nd.sdp.android.im.sdk.im.message.ForwardMessage;

import rx.functions.Func1;

final class MessageListExtractor implements Func1<ForwardMessageList, List<ForwardMessage>> {
    MessageListExtractor() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<ForwardMessage> call(ForwardMessageList mergeForwardMessageList) {
        // A null wrapper becomes a new empty list. Otherwise the wrapper's own messages field is
        // returned as it is, which may itself be null.
        return mergeForwardMessageList == null ? new ArrayList<ForwardMessage>() : mergeForwardMessageList.messages;
    }
}
