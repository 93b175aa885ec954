/*
 * Implements a one-to-one conversation that can hold outgoing messages until the server assigns a
 * conversation id. When a message is sent while only a local id exists, subClassProcessMessageSend
 * asks the server for an id and queues the message in pendingMessages.
 * notifyGetConversationIdResult later takes one of two paths. On failure it marks the queued
 * messages as failed. On success it moves stored messages, extra info and picture keys from the
 * local id to the server id, saves the conversation and resends the queue. History and
 * latest-message queries merge in messages held by the conversation's message burner and show
 * queued messages as sending, while read receipts and online status are exposed as observables.
 */
package nd.sdp.android.im.core.im.conversation;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.sdp.core.aidl.IMOnlineInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExtManager;
import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExt_Receipt;
import nd.sdp.android.im.core.im.imUtils.IMSDKMessageUtils;
import nd.sdp.android.im.core.im.messageBurn.MessageBurner;
import nd.sdp.android.im.core.im.messageBurn.MessageBurnerFactory;
import nd.sdp.android.im.core.im.messageImpl.ControlMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.controlMessage.ControlMessage_ForceOffline;
import nd.sdp.android.im.core.im.publishSubject.OnLineInfoPublishSubject;
import nd.sdp.android.im.core.im.publishSubject.QuerySelfLoginDetailSubject;
import nd.sdp.android.im.core.orm.frame.annotation.Transient;
import nd.sdp.android.im.core.orm.messageDb.MessageDbOperator;
import nd.sdp.android.im.core.orm.messageDb.PictureKeyTableOperator;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Receipt;
import nd.sdp.android.im.sdk.im.conversation.IConversation_P2P;
import nd.sdp.android.im.sdk.im.conversation.IMessageBurner;
import nd.sdp.android.im.sdk.im.enumConst.ControlType;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_SupportPlatform;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

/**
 * P2P会话类
 *
 */
public class ConversationImpl_P2P extends ConversationImpl implements IConversation_P2P {

    //已读回执topic
    protected PublishSubject<IConversationExt_Receipt> mReceiptSubject = PublishSubject.create();

    //会话尚无服务端ConversationId时，待发送的消息缓存在内存里;
    //获取到ConversationId后更新各消息的会话字段并重新发送。
    @Transient
    private final ArrayList<ISDPMessage> pendingMessages = new ArrayList<>();

    /**
     * 构造函数
     */
    public ConversationImpl_P2P(ConversationBean bean) {
        // The check runs after the superclass constructor and rejects a null bean, or any entity
        // group value other than P2P, with IllegalArgumentException.
        super(bean);
        if (bean == null || bean.getEntityGroupValue() != EntityGroupType.P2P.getValue()) {
            throw new IllegalArgumentException("ConversationBean is null or EntityGroupType is not EntityGroupType.P2P");
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void initMessageParam(@NonNull SDPMessageImpl message) {
        // Shared setup runs first; only messages that report isSaveDb then get their QoS flag
        // overwritten.
        initMessageParamCommon(message);
        //立即落库的qosFlag为二进制的100
        if (message.isSaveDb()) {
            message.setQosFlag(4);
        }
    }

    @Override
    protected boolean subClassProcessMessageSend(SDPMessageImpl message) {
        // The queue path needs both an empty server id and a message that opts in. For example, a
        // message sent with an empty server id and isNeedCacheOnEmptyConversationId true is queued
        // and true is returned. Once a server id is set, this returns false and leaves the message
        // to the caller's own handling.
        boolean useCacheLogic = TextUtils.isEmpty(mBean.getConversationId()) && message.isNeedCacheOnEmptyConversationId();
        if (useCacheLogic) {
            //向服务端请求 ConversationId
            ConversationRequester.getConversationByEntityFromServer(getChatterURI(), MessageEntity.PERSON);
            // The add runs under the same list lock that sendPendingMessages and deleteMessage
            // take. contains() stops a message that is sent twice before the id arrives from being
            // queued, and later resent, twice.
            synchronized (pendingMessages) {
                if (!pendingMessages.contains(message)) {
                    pendingMessages.add(message);
                }
            }
            // The message is shown as sending and becomes the latest message before anything
            // reaches the server. The conversation row is saved only for messages meant to appear
            // in the conversation list.
            IMSDKMessageUtils.setStatusAndNotify(MessageStatus.SEND_SENDING, message, this);
            updateLatestMessage(message);
            if(message.isNeedShowInConversation()) {
                ConversationDbOperator.saveOrUpdateConversation(this);
            }
            return true;
        }
        return false;
    }

    @Override
    public String getConversationId() {
        // Callers get the local id until a server id is stored, so ConversationManager keys this
        // object by the local id until updateConversationId moves it.
        return TextUtils.isEmpty(mBean.getConversationId()) ? mBean.getLocalConversationId() : mBean.getConversationId();
    }

    @Override
    public String getServerConversationId() {
        return mBean.getConversationId();
    }

    /**
     * A null or empty id counts as failure; any other value is taken as the server id.
     */
    public void notifyGetConversationIdResult(String conversationId){
        if (TextUtils.isEmpty(conversationId)){
            onGetConversationIdFail();
        } else {
            onGetConversationIdSuccess(conversationId);
        }
    }

    /**
     * 获取Conversation的ConversationId失败，将缓存队列中的消息状态更新为失败，并通知。
     */
    protected void onGetConversationIdFail(){
        // Queued messages are marked as failed but stay in the list, so a later successful result
        // still resends them.
        if (!pendingMessages.isEmpty()) {
            for (ISDPMessage message : pendingMessages) {
                IMSDKMessageUtils.setStatusAndNotify(MessageStatus.SEND_FAIL, (SDPMessageImpl)message, this);
            }
        }
    }

    /**
     * 获取Conversation的ConversationId成功后，通知更新各消息的session字段，以及通知更新后的conversation列表。
     */
    protected void onGetConversationIdSuccess(@NonNull String newConversationId){
        // The server id is stored before the two reads below, so curConversationId equals
        // newConversationId and oldConversationId is the local id whose rows are migrated.
        // Messages are resent only after the rows are moved and the conversation is saved.
        mBean.setConversationId(newConversationId);
        String oldConversationId = mBean.getLocalConversationId();
        String curConversationId = mBean.getConversationId();

        //修改消息的SessionId
        MessageDbOperator.resetMessageConversationId(oldConversationId, curConversationId);
        //修改ExtraInfo的SessionId
        ConversationExtDBOperator.resetExtraInfoConversationId(oldConversationId, curConversationId);
        //更改图片SessionId
        PictureKeyTableOperator.resetPictureKeyConversationId(oldConversationId, curConversationId);

        //构建合法的Conversation插入数据库
        ConversationDbOperator.saveOrUpdateConversation(this);
        //重新发送缓存的消息
        sendPendingMessages(curConversationId);

        //刷新管理器对应的ConversationExtManager的ConversationId
        extManager = new ConversationExtManager(curConversationId);
        // initExtraInfo runs after extManager is replaced, so it works against the manager keyed
        // by the new id.
        initExtraInfo();

        // The cached latest message was set up under the local id, so its conversation id is
        // rewritten to match.
        ISDPMessage response = latestMessageBean.get();
        if (response != null) {
            ((SDPMessageImpl)response).setConversationId(curConversationId);
        }

        //发送通知
        Intent intent = new Intent("ACTION_GET_CONVERSATION_ID");
        // The broadcast carries the new id and the contact id. The manager call after it removes
        // the entry under the local id and stores this same object under the new one.
        intent.putExtra("RESULT_CONVERSATION_ID", curConversationId);
        intent.putExtra("RESULT_CONTACT_ID", mBean.getContactId());
        IMSDKGlobalVariable.getContext().sendBroadcast(intent);

        //刷新Manager
        IMSDKInstanceHolder.INSTANCE.getConversationManager().updateConversationId(this);
    }


    /**
     * Each queued message gets the new id and goes back through sendMessage. The bean now holds a
     * server id, so the queue check in subClassProcessMessageSend is false for these messages. The
     * list is cleared only after every queued message has been handed on.
     */
    public void sendPendingMessages(String newConversationId){
        if (!pendingMessages.isEmpty()) {
            synchronized (pendingMessages) {
                for (ISDPMessage message : pendingMessages) {
                    ((SDPMessageImpl)message).setConversationId(newConversationId);
                    sendMessage(message);
                }
                pendingMessages.clear();
            }
        }
    }

    @Override
    public List<ISDPMessage> getEarlierMessages(ISDPMessage messageBean, int amount) {
        List<ISDPMessage> earlierMessageList = super.loadEarlierMessages(messageBean,amount);
        // 添加阅后即焚消息
        MessageBurner messageBurner = (MessageBurner) MessageBurnerFactory.INSTANCE.getMessageBurner(this);
        List<ISDPMessage> burningMsgs = messageBurner.getBurningMessage();

        // Only when the burner has messages are pending messages marked as sending, the list
        // sorted, trimmed and reversed. With no burning messages, the database list is returned
        // exactly as loaded.
        if (!burningMsgs.isEmpty()) {
            for (ISDPMessage msg : burningMsgs) {
                // Burning messages are also kept in their own store, so only those older than
                // the anchor (all of them with no anchor) are merged, and contains() avoids
                // duplicates already loaded from the database.
                if ((messageBean == null || msg.getTime() < messageBean.getTime())
                        && !earlierMessageList.contains(msg)) {
                    earlierMessageList.add(msg);
                }
            }

            if (!pendingMessages.isEmpty()) {
                for(ISDPMessage messageImpl: earlierMessageList){
                    //如果发送队列中包含此消息，则更改状态为“正在发送”。
                    if(pendingMessages.contains(messageImpl)){
                        messageImpl.setStatus(MessageStatus.SEND_SENDING);
                    }
                }
            }

            // Worked example: with amount 20 and 25 merged messages, the sort is followed by
            // keeping indices 5 to 24 and reversing them, so the result runs opposite to the sort
            // order.
            Collections.sort(earlierMessageList);

            if (earlierMessageList.size() > amount) {
                earlierMessageList = earlierMessageList.subList(earlierMessageList.size() - amount, earlierMessageList.size());
            }
            Collections.reverse(earlierMessageList);
        }
        return earlierMessageList;
    }


    @Override
    public ISDPMessage getLatestMessage() {
        ISDPMessage latest;
        // A cached latest message is returned directly. Otherwise the newest of the database
        // latest and every burning message wins by time. For example, a database latest at 100 and
        // a burning message at 150 gives the burning one. The choice is then cached through
        // updateLatestMessage and may be null when nothing exists.
        ISDPMessage bean = latestMessageBean.get();
        if (bean == null) {
            latest = MessageDbOperator.getLatestMessage(getConversationId());
            MessageBurner messageBurner = (MessageBurner) MessageBurnerFactory.INSTANCE.getMessageBurner(this);
            List<ISDPMessage> burningMssages = messageBurner.getBurningMessage();
            for (ISDPMessage message : burningMssages) {
                if (message.getTime() > (latest == null ? 0 : latest.getTime())) {
                    latest = message;
                }
            }
            //若最后的消息队列不空并且发送队列中包含此消息，则更改状态为“正在发送”。
            if(!pendingMessages.isEmpty() && latest != null && pendingMessages.contains(latest)){
                latest.setStatus(MessageStatus.SEND_SENDING);
            }
            updateLatestMessage((SDPMessageImpl)latest);
        } else {
            latest = latestMessageBean.get();
        }
        return latest;
    }

    @Override
    protected void subClassProcessMessageReceived(SDPMessageImpl message) {

    }


    @Override
    public void onMessageReceived(ISDPMessage message) {
        super.onMessageReceivedCommon(message);
    }

    @Override
    public void onMessageSend(SDPMessageImpl message) {
        // Only FORCE_OFF_LINE control messages skip the common send handling. On success the login
        // entry for the message's platform and point id is removed. On failure removeLoginInfo
        // gets null and 0. Any other status does nothing here.
        if(message instanceof ControlMessageImpl){
            ControlType controlType = ((ControlMessageImpl)message).getControlType();
            if(controlType == ControlType.FORCE_OFF_LINE){
                MessageHeader_SupportPlatform supportPlatform = message.getHeader(MessageHeader_SupportPlatform.class);
                if(message.getStatus() == MessageStatus.SEND_SUCCESS){
                    long pointId = ((ControlMessage_ForceOffline)message).getPointId();
                    QuerySelfLoginDetailSubject.INSTANCE.removeLoginInfo(supportPlatform.getSupportPlatform(), pointId);
                } else if(message.getStatus() == MessageStatus.SEND_FAIL){
                    QuerySelfLoginDetailSubject.INSTANCE.removeLoginInfo(null, 0L);
                }
            } else {
                super.onMessageSend(message);
            }
        } else {
            super.onMessageSend(message);
        }
    }

    @Override
    public void onMessageRecalled(SDPMessageImpl recalledMessage) {
        commonProcessOnMessageRecalled(recalledMessage);
    }

    @Override
    public boolean deleteMessage(ISDPMessage message) {
        // A null message returns false without touching any store. Otherwise the message leaves
        // the pending queue, so it is not resent when an id arrives. A burning message is also
        // removed from the burner by local id before the common delete.
        if(message == null){
            return false;
        }
        if(!pendingMessages.isEmpty()){
            synchronized (pendingMessages) {
                pendingMessages.remove(message);
            }
        }

        if (message.isBurn()) {
            MessageBurner messageBurner = (MessageBurner) MessageBurnerFactory.INSTANCE.getMessageBurner(this);
            messageBurner.remove(message.getLocalMsgID());
        }
        return commonProcessOnDeleteMessage(message);
    }

    @Override
    public boolean deleteAllMessages() {
        // The pending queue is cleared whatever the common delete returns, while the burner is
        // cleared only when that delete succeeded.
        boolean result = commonProcessOnDeleteAllMessages();
        synchronized (pendingMessages) {
            pendingMessages.clear();
        }

        if (result) {
            MessageBurner messageBurner = (MessageBurner) MessageBurnerFactory.INSTANCE.getMessageBurner(this);
            messageBurner.clear();
        }
        return result;
    }

    @Override
    public IMessageBurner getMessageBurner() {
        return MessageBurnerFactory.INSTANCE.getMessageBurner(this);
    }

    public void notifyMessageBeRead(long appMessageId, long readTime) {
        // Ids of zero or below are ignored. A false result from setMsgId also stops here, so the
        // read time, database save and receipt event happen only when the receipt info accepts the
        // id.
        if (appMessageId <= 0) {
            return;
        }

        //更新信息
        ConversationExt_Receipt receiptInfo = (ConversationExt_Receipt) getExtraInfo(IConversationExt_Receipt.class);
        if (receiptInfo == null || !receiptInfo.setMsgId(appMessageId)) {
            return;
        }
        receiptInfo.setReadTime(readTime);

        //保存DB
        saveOrUpdateExtraInfo(receiptInfo);

        //通知
        mReceiptSubject.onNext(receiptInfo);
    }

    @Override
    public boolean setAllMessagesRead() {
        return markAllMessagesRead();
    }

    @Override
    public Observable<IConversationExt_Receipt> getReceiptObservable() {
        return mReceiptSubject.asObservable();
    }

    /**
     * Subscribing sends one online-info query for the contact id and emits null once. It then
     * switches to the shared online-info stream and completes after the first entry whose uid
     * equals the chatter URI.
     */
    @Override
    public Observable<IMOnlineInfo> getQueryOnlineStatusObservable() {

        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                ArrayList<String> uids = new ArrayList<>();
                uids.add(mBean.getContactId());
                _IMManager.instance.getCoreOperator().queryUserOnlineInfo(uids);
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        }).flatMap(new Func1<Void, Observable<IMOnlineInfo>>() {
            @Override
            public Observable<IMOnlineInfo> call(Void aVoid) {
                return OnLineInfoPublishSubject.INSTANCE.getQueryObservable();
            }
        }).takeFirst(new Func1<IMOnlineInfo, Boolean>() {
            @Override
            public Boolean call(IMOnlineInfo onlineInfo) {
                return onlineInfo.uid != null && onlineInfo.uid.equals(getChatterURI());
            }
        });
    }

    @Override
    public String getEntityGroupId() {
        return mBean.getEntityGroupId();
    }
}
