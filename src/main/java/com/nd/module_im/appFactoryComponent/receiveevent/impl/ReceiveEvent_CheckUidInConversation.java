/*
 * Answers whether a uid belongs to a conversation. After checking the params, it resolves the
 * conversation on an RxJava io-scheduler thread. For a group, membership is checked locally first
 * and then through GroupMember.reflashGroupMember. For a person-to-person chat, the uid is
 * compared against both members. The answer is sent through IMComponent.notifyUidInConversation,
 * and an exception produces false. onRecieveEvent returns null at once.
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.appFactoryComponent.IMComponent;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.core.entityGroup.EntityGroup;
import nd.sdp.android.im.core.entityGroup.EntityGroupCom;
import nd.sdp.android.im.core.p2PEntityGroup.P2PEntityGroup;
import nd.sdp.android.im.core.p2PEntityGroup.P2PEntityGroupCom;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class ReceiveEvent_CheckUidInConversation extends ReceiveEvent_Base {

    private static final String EVENT_CHECK_UID_IN_CONVERSATION = "im_event_check_conversation_member_request";
    private static final String CHECK_UID_IN_CONVERSATION = "checkUidInConversation";
    private static final String PARAM_CONVID = "conversationId";
    private static final String PARAM_UID = "uid";

    public ReceiveEvent_CheckUidInConversation(){
        super(EVENT_CHECK_UID_IN_CONVERSATION, CHECK_UID_IN_CONVERSATION, false);
    }

    /**
     * Parses groupId as a long, so a null, empty or non-numeric id throws NumberFormatException,
     * which ends up reported as false. reflashGroupMember is called only when the group or the
     * member is missing locally.
     */
    final boolean uidInGroup(String uid, String groupId){
        boolean isMemberOfGroup = false;
        long gid = Long.parseLong(groupId);
        Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(gid);
        if (group != null && group.getGroupMemberByUid(uid) != null){
            isMemberOfGroup = true;
        }else {
            // not found locally, ask the server
            GroupMember groupMember = GroupMember.reflashGroupMember(gid, uid);
            if (groupMember != null){
                isMemberOfGroup = true;
            }
        }
        return isMemberOfGroup;
    }

    /**
     * Returns true when uid equals either member, so the order of the two members doesn't matter.
     * A null uid gives false. A null member can throw NullPointerException.
     */
    final boolean uidInP2P(String uid, String uid1, String uid2){
        return uid1.equals(uid) || uid2.equals(uid);
    }

    private MapScriptable checkUidInConversation(final Context context, MapScriptable params) {
        // A missing conversationId or uid key, or an empty conversationId, ends the call with only
        // a log entry, so the requester gets no notification. An empty uid is not rejected.
        if (!params.containsKey(PARAM_CONVID)){
            Logger.e("CheckUidInConversation", "no convid");
            return null;
        }

        if (!params.containsKey(PARAM_UID)){
            Logger.e("CheckUidInConversation", "no uid");
            return null;
        }

        final String convId = (String) params.get(PARAM_CONVID);
        final String uid = (String) params.get(PARAM_UID);
        if (TextUtils.isEmpty(convId)){
            Logger.e("CheckUidInConversation", "convId is empty");
            return null;
        }

        // The lookup runs through subscribeOn(Schedulers.io()). There is no observeOn, so the
        // subscriber callbacks, and with them the notifications, also run on that io thread.
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try{
                    IConversation conversation = _IMManager.instance.getConversation(convId);
                    if (conversation != null){
                        if (ConversationUtils.isGroupConversation(conversation)){
                            // For a group conversation, the chatter URI is used as the group id.
                            // When it is empty, the entity group stored for convId supplies the
                            // id. If that record is also missing, gid stays empty, the parse in
                            // uidInGroup fails and the result is false.
                            String gid = conversation.getChatterURI();
                            if (TextUtils.isEmpty(gid)){
                                EntityGroup entityGroup = EntityGroupCom.getEntityGroup(convId);
                                if (entityGroup != null){
                                    gid = entityGroup.getGroupId();
                                }
                            }
                            subscriber.onNext(uidInGroup(uid, gid));
                        }else {
                            String mem1 = IMGlobalVariable.getCurrentUri();
                            String mem2 = conversation.getChatterURI();
                            subscriber.onNext(uidInP2P(uid, mem2, mem1));
                        }
                    }else {
                        // With no conversation object, the entity group for convId decides. GROUP
                        // types check membership by their group id, and P2P types compare against
                        // the stored pair of members. Any other type, or a missing record, gives
                        // false.
                        EntityGroup entityGroup = EntityGroupCom.getEntityGroup(convId);
                        if (entityGroup != null){
                            if (entityGroup.getEntityGroupType() == EntityGroupType.GROUP.getValue()){
                                subscriber.onNext(uidInGroup(uid, entityGroup.getGroupId()));
                            }else if (entityGroup.getEntityGroupType() == EntityGroupType.P2P.getValue()){
                                P2PEntityGroup p2PEntityGroup = P2PEntityGroupCom.getP2PEntityGroupByConversation(convId);
                                if (p2PEntityGroup != null){
                                    subscriber.onNext(uidInP2P(uid, p2PEntityGroup.getMember1(), p2PEntityGroup.getMember2()));
                                }else {
                                    subscriber.onNext(false);
                                }
                            }else {
                                subscriber.onNext(false);
                            }
                        }else {
                            subscriber.onNext(false);
                        }
                    }
                }catch (Exception e){
                    // Any exception, including a failed id parse or a null member, goes to
                    // onError, which the subscriber turns into a false notification.
                    e.printStackTrace();
                    subscriber.onError(e);
                }finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e("CheckUidInConversation", e.getLocalizedMessage()+" "+e.getMessage());
                        // After logging, the requester is still notified, with false, so a failed
                        // lookup gets an answer.
                        IMComponent.notifyUidInConversation(context, convId, uid, false);
                    }

                    @Override
                    public void onNext(Boolean isUidInConversation) {
                        IMComponent.notifyUidInConversation(context, convId, uid, isUidInConversation);
                    }
                });


        // Returns before the lookup finishes; the real result arrives only through the
        // notification.
        return null;
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable params) {
        return checkUidInConversation(context, params);
    }
}
