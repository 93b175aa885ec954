/*
 * Sends a sync message to one person, identified by uid, through that person's existing
 * peer-to-peer conversation. Unlike the conference variant, it never creates a conversation and
 * has no try block. Errors while reading params or sending go straight to the event caller. The
 * result is always null.
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

/**
 * 发送个人同步消息。（Ui从个人中心聊天条，传入uid，这个接口能从uid找到cid发送消息。）
 */
@Deprecated()
public class ReceiveEvent_SyncMessagePersonal extends ReceiveEvent_Base{

	private static final String HANDLE_SYNC_MESSAGE_PERSONAL = "send_customIMMessage_personal";
	private static final String SEND_SYNC_MESSAGE_PERSONAL ="sendSyncMessagePersonal";
	public ReceiveEvent_SyncMessagePersonal() {
		super(HANDLE_SYNC_MESSAGE_PERSONAL, SEND_SYNC_MESSAGE_PERSONAL, false);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
    /**
     * Looks up the one-to-one conversation by uid and sends msg as a sync message.
     */
    private MapScriptable sendSyncMessagePersonal(Context context,MapScriptable param){
        if(param == null || param.isEmpty()){
            Logger.w("imComponent","sendSyncMessage par is null or empty");
            return null;
        }
        Logger.d("imComponent", SEND_SYNC_MESSAGE_PERSONAL + " par=" + param.toString());

        // A null uid or msg value throws a NullPointerException out of onRecieveEvent, because
        // nothing here catches it.
        String uid = param.get("uid").toString();

        IConversation conversation = _IMManager.instance.getConversation(uid, EntityGroupType.P2P);

        if(null == conversation) {//找不到会话，说明无法和此人聊天，直接返回即可
            // This failure is only logged, so the caller cannot tell a skipped send from a
            // successful one.
            Logger.e(SEND_SYNC_MESSAGE_PERSONAL,"get conversation fail:" + uid);
        }else {
            String msg = param.get("msg").toString();

            // As in the conference variant, the message is marked offline whenever the key exists,
            // whatever its value.
            boolean isOffline = param.containsKey("offline") ? true : false;

            conversation.sendMessage(MessageFactory.createSyncMessage(msg).
                    setIsOffline(isOffline).
                    create());
        }

        return null;

    }
    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable param) {
        return sendSyncMessagePersonal(context, param);
    }
}
