/*
 * Sends a sync message into a conference conversation on behalf of an app-factory event. The
 * conversation is looked up by conversationId. If the IM manager has none, one is created from gid
 * as a group-member conference conversation. onRecieveEvent only delegates to the private sender,
 * which returns null on success. Every failure inside the try, including a missing param value,
 * reaches the caller as an IllegalArgumentException.
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

public class ReceiveEvent_SyncMessage extends ReceiveEvent_Base{

    private static final String HANDLE_SYNC_MESSAGE = "send_customIMMessage";
    private static final String SEND_SYNC_MESSAGE ="sendSyncMessage";
	public ReceiveEvent_SyncMessage() {
		super(HANDLE_SYNC_MESSAGE, SEND_SYNC_MESSAGE, false);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
    private MapScriptable sendSyncMessage(Context context,MapScriptable param){
        // A null or empty map is the only input that returns quietly with a warning. Every other
        // bad input throws.
        if(param == null || param.isEmpty()){
            Logger.w("imComponent",SEND_SYNC_MESSAGE + " par is null or empty");
            return null;
        }
        Logger.d("imComponent", SEND_SYNC_MESSAGE + " par=" + param.toString());
        try {
            String cid = param.get("conversationId").toString();

            IConversation conversation = _IMManager.instance.getConversation(cid);

            if(null == conversation) {

                // gid is read only when the lookup misses, so a caller that sends an existing
                // conversationId may leave gid out.
                String gid = param.get("gid").toString();
                conversation = _IMManager.instance.createConversation(cid, gid, EntityGroupType.CNF, MessageEntity.GROUP_MEMBER);

                if(null == conversation) {
                    throw new IllegalArgumentException("unknown conversation id:" + cid
                            + ",gid:" + gid);
                }
            }

            // A null value for conversationId, gid or msg fails at toString and ends in the catch
            // below.
            String msg = param.get("msg").toString();

            // Only the presence of the key counts, so {"offline": false} still sends the message
            // as offline.
            boolean isOffline = param.containsKey("offline") ? true : false;

            conversation.sendMessage(MessageFactory.createSyncMessage(msg).
                    setIsOffline(isOffline).
                    create());
        } catch (Exception e) {
        if(e==null){
			throw new IllegalArgumentException("");
		}else {
			// The caller sees only the original message text, which may be null, for example for a
			// NullPointerException.
			throw new IllegalArgumentException(e.getMessage());
			}
        }
        return null;

    }
    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable param) {
        return sendSyncMessage(context, param);
    }
}
