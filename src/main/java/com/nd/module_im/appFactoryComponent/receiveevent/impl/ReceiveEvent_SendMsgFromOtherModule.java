/*
 * Sends one or more prepared messages to a chat chosen by another module. sendMessage validates
 * the map and turns the message key, either a JSONArray or its JSON text, into ISDPMessage objects
 * through ForwardMessageFactory. It then maps type 1 to P2P and type 2 to GROUP, and gotoChat
 * resolves the conversation with getP2PConv or getGrpConv and sends the messages in array order.
 * Every path returns null, and problems are logged instead of being reported to the caller.
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.im.forward.ForwardMessageFactory;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.entityGroup.EntityGroup;
import nd.sdp.android.im.core.entityGroup.EntityGroupCom;
import nd.sdp.android.im.core.p2PEntityGroup.P2PEntityGroup;
import nd.sdp.android.im.core.p2PEntityGroup.P2PEntityGroupCom;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReceiveEvent_SendMsgFromOtherModule extends ReceiveEvent_Base {
    private static final String KEY_TYPE = "type";
    private static final String KEY_URI = "URI";
    private static final String KEY_CONVID = "conversation_id";
    private static final String KEY_MESSAGE_JSON = "message";
    /**
     * 组件触发事件名
     */
    private static final String DISPOSE_FORWARD_WITH_TARGET = "sendMessage";
    private static final String EVENT_FORWARD_WITH_TARGET = "event_ims_message_post";


    public ReceiveEvent_SendMsgFromOtherModule() {
        super(EVENT_FORWARD_WITH_TARGET, DISPOSE_FORWARD_WITH_TARGET, false);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }



    /**
     * Looks up the conversation by id first and falls back to a user uri only when that fails.
     * With no uri given, the P2P entity group for the conversation supplies one. The result is
     * null when no uri can be found.
     */
    private IConversation getP2PConv(String uri, String convId) throws Exception{
        IConversation p2pConv = _IMManager.instance.getConversation(convId);

        if (p2pConv == null){
            if (TextUtils.isEmpty(uri)){
                P2PEntityGroup group = P2PEntityGroupCom.getP2PEntityGroupByConversation(convId);
                if (group != null){
                    uri = group.getMember1();
                    // Picks the other party: with member1 A and member2 B, current user A yields B
                    // and current user B yields A.
                    if (IMGlobalVariable.getCurrentUri().equals(uri)){
                        uri = group.getMember2();
                    }
                }
            }

            if (TextUtils.isEmpty(uri)){
                p2pConv = null;
            }else{
                p2pConv = _IMManager.instance.getConversation(uri, EntityGroupType.P2P);
            }
        }

        return p2pConv;
    }


    /**
     * Group counterpart of getP2PConv. A missing conversation is resolved first through the user's
     * group list by conversation id and then through the entity group table, and the group id
     * found is used to fetch the GROUP conversation.
     */
    private IConversation getGrpConv(String uri, String convId) throws Exception{
        IConversation conversation = _IMManager.instance.getConversation(convId);
        if (conversation == null){
            if (!TextUtils.isEmpty(convId)){
                Group group = _IMManager.instance.getMyGroups().getGroupByConversationId(convId);
                if (group != null){
                    // A group found by conversation id replaces any uri the caller passed in.
                    uri = group.getGid()+"";
                }
            }

            if (TextUtils.isEmpty(uri)){
                // Consulted only when uri is still empty after the caller and the group-list
                // lookup.
                EntityGroup group = EntityGroupCom.getEntityGroup(convId);
                if (group != null){
                    uri = group.getGroupId();
                }
            }

            if (TextUtils.isEmpty(uri)){
                conversation = null;
            }else{
                conversation = _IMManager.instance.getConversation(uri, EntityGroupType.GROUP);
            }
        }

        return conversation;
    }

    /**
     * A type other than P2P or GROUP leaves the conversation null, which is logged and ends the
     * call. An exception during lookup or sending ends the loop, so messages after the failing one
     * are not sent.
     */
    private void gotoChat(List<ISDPMessage> msgs, EntityGroupType type, String uri, String convId){

        IConversation conversation = null;
        try{
            if (type == EntityGroupType.P2P){
                conversation = getP2PConv(uri, convId);
            }else if (type == EntityGroupType.GROUP){
                conversation = getGrpConv(uri, convId);
            }

            if (conversation == null){
                Logger.e("ForwardMsgWithTarget", "conversation fail:unknown");
                return;
            }

            for (ISDPMessage msg : msgs) {
                conversation.sendMessage(msg);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Required keys are checked in order: type, then at least one of conversation_id or URI, then
     * message. The first one that is missing is logged and null is returned.
     */
    private MapScriptable sendMessage(Context context, MapScriptable par){
        if (par == null || par.isEmpty()){
            Logger.w("imComponent", " param is null");
            return null;
        }

        if (!par.containsKey(KEY_TYPE)){
            Logger.w("imComponent", " "+KEY_TYPE+" is not exists");
            return null;
        }

        if (!par.containsKey(KEY_CONVID) && !par.containsKey(KEY_URI)){
            Logger.w("imComponent", " uri convid is not exists");
            return null;
        }

        if (!par.containsKey(KEY_MESSAGE_JSON)){
            Logger.w("imComponent", " "+KEY_MESSAGE_JSON+" is not exists");
            return null;
        }

        Object jsonMsg = par.get(KEY_MESSAGE_JSON);
        JSONArray jsonArrarRet = null;
        // The message value may already be a JSONArray; otherwise it is cast to String and parsed,
        // and a parse failure leaves the array null so that the emptiness check below catches it.
        if (jsonMsg instanceof JSONArray){
            jsonArrarRet = (JSONArray)jsonMsg;
        }else{
            String jsonStr = (String)par.get(KEY_MESSAGE_JSON);
            if (TextUtils.isEmpty(jsonStr)){
                Logger.w("imComponent", " "+KEY_MESSAGE_JSON+" is empty");
                return null;
            }

            Logger.d("imComponent", " "+KEY_MESSAGE_JSON+" = "+jsonStr);
            try {
                jsonArrarRet = new JSONArray(jsonStr);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        if (jsonArrarRet == null || jsonArrarRet.length() == 0){
            Logger.e("ForwardWithTarget", "msg is empty! " + jsonMsg);
            return null;
        }

        List<ISDPMessage> msgs = new ArrayList<>();
        // Elements that are not JSON objects, or that the factory cannot turn into a message, are
        // skipped, so ["bad", {valid message}] still sends one message.
        for (int i = 0, len = jsonArrarRet.length(); i < len; i++){
            JSONObject object = null;
            try{
                object = jsonArrarRet.getJSONObject(i);
            }catch (Exception e){
                e.printStackTrace();
                continue;
            }
            if (object == null) {
                Logger.e("ForwardWithTarget", "object is null! " + jsonMsg);
                continue;
            }
            ISDPMessage msgRet = ForwardMessageFactory.INSTANCE.createMessage(object);
            if (msgRet != null) {
                msgs.add(msgRet);
            }
        }


        // Sending goes ahead only if at least one element produced a message.
        if (msgs.isEmpty()) {
            Logger.e("ForwardWithTarget", "msgs is empty! " + jsonMsg);
            return null;
        }

        // type must be an Integer; URI and conversation_id may be absent and then arrive as null,
        // which TextUtils.isEmpty in the lookup helpers treats as empty.
        int type = (Integer) par.get(KEY_TYPE);
        String uri = (String) par.get(KEY_URI);
        String convId = (String)par.get(KEY_CONVID);

        // 1: 单聊, 2: 群聊
        EntityGroupType groupType = null;
        if (type == 1){
            groupType = EntityGroupType.P2P;
        }else if (type == 2){
            groupType = EntityGroupType.GROUP;
        }else{
            Logger.e("ForwardWithTarget", "error type! " + type);
            return null;
        }


        gotoChat(msgs, groupType, uri, convId);
        return null;
    }



    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable par) {
        return sendMessage(context, par);
    }
}
