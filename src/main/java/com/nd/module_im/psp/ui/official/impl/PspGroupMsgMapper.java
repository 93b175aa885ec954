/*
 * Maps a page of server-side group messages to client ISDPMessage objects for PspMessageLoader,
 * keeping the server order and decoding each content with the loader view's contact uri.
 */
package com.nd.module_im.psp.ui.official.impl;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.psp.bean.PspGroupMsg;
import nd.sdp.android.im.contact.psp.bean.PspGroupMsgs;
import nd.sdp.android.im.core.im.messageCodec.MessageDecoder;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.functions.Func1;

class PspGroupMsgMapper implements Func1 {
    final PspMessageLoader loader;

    PspGroupMsgMapper(PspMessageLoader loader) {
        this.loader = loader;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object call(Object o) {
        return toMessages((PspGroupMsgs) o);
    }

    public List<ISDPMessage> toMessages(PspGroupMsgs input) {
        // An empty list gives an empty result; a null pspGroupMsgs throws.
        List<PspGroupMsg> groupMsgs = input.pspGroupMsgs;
        List<ISDPMessage> sdpMessages = new ArrayList<>();
        for (PspGroupMsg msg : groupMsgs) {
            // The message id puts the creation time divided by 1000 in the upper 32 bits and
            // leaves the lower 32 bits zero; for example, createTime 5000 gives time 5 and msid 5
            // << 32 = 21474836480.
            long time = msg.getCreateTime() / 1000L;
            long msid = time << 32;
            //将PspGroupMsg服务器对象转为客户端ISDPMessage对象
            ISDPMessage sdpMessage = MessageDecoder.parseChatContent(msg.getContent(),
                    loader.view.getContactUri(), msg.getMesageId(), msid, 0L, "0", true, EntityGroupType.P2P.getValue());
            sdpMessages.add(sdpMessage);
        }
        return sdpMessages;
    }
}
