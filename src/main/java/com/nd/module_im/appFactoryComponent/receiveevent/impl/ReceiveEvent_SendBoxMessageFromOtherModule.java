/*
 * Deprecated handler for sendBoxMessage that sends one box message to a one-to-one chat. It reads
 * the recipient from uid and the body from msg, looks up the P2P conversation, builds the message
 * with MessageFactory.createBoxMessage and sends it. Failures are only logged, and null is
 * returned on every path.
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

/**
 * 通过接口发消息
 * 参数包含 "msg"（消息内容）和 "uid"（接收者）
 */
@Deprecated
public class ReceiveEvent_SendBoxMessageFromOtherModule extends ReceiveEvent_Base {
    /**
     * 组件触发事件名
     */
    private static final String SEND_BOX_MESSAGE = "sendBoxMessage";
    private static final String HANDLE_SEND_BOX_MESSAGE = "send_box_message";


    public ReceiveEvent_SendBoxMessageFromOtherModule() {
        super(HANDLE_SEND_BOX_MESSAGE, SEND_BOX_MESSAGE, false);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    private MapScriptable sendBoxMessage(Context context, MapScriptable par){
        if ( par == null || par.isEmpty()){
            Logger.w("imComponent", "sendSyncMessage par is null or empty");
            return null;
        }

        Logger.d("imComponent", "sendBoxMessage par=" + par.toString());
        // uid and msg are converted with toString(), so a value of any type is accepted, while a
        // missing key raises a NullPointerException.
        String uri = par.get("uid").toString();

        IConversation conversation = _IMManager.instance.getConversation(uri, EntityGroupType.P2P);
        // With no conversation for the uid, nothing is sent and the msg key is never read.
        if (conversation == null){
            Logger.e("sendBoxMessage", "get conversation fail:" + uri);
        }else{

            String msgData = par.get("msg").toString();

            ISDPMessage msg = MessageFactory.createBoxMessage(msgData).create();
            conversation.sendMessage(msg);
        }

        return null;
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable par) {
        return sendBoxMessage(context, par);
    }
}
