package nd.sdp.android.im.core.im.conversation;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.nd.sdp.core.aidl.IMessage;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.im.MessageDispatcher;
import nd.sdp.android.im.core.im.bean.HistoryMsg;
import nd.sdp.android.im.core.im.bean.SearchHistoryMsgResult;
import nd.sdp.android.im.core.im.conversation.conversationExt.AbstractConversationExt;
import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExt;
import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExtManager;
import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExt_At;
import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExt_Draft;
import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExt_EndTime;
import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExt_Up;
import nd.sdp.android.im.core.im.conversation.interfaces.IConversationCreator;
import nd.sdp.android.im.core.im.conversation.messageOrderControl.MessageSendOrderController;
import nd.sdp.android.im.core.im.dao.IMDaoManager;
import nd.sdp.android.im.core.im.dbAction.DbActionExecutor;
import nd.sdp.android.im.core.im.dbAction.impl.SyncMessageReadAction;
import nd.sdp.android.im.core.im.dbAction.impl.UpdateConversationAction;
import nd.sdp.android.im.core.im.imCore.codec.IMSGlobalVariable;
import nd.sdp.android.im.core.im.imUtils.IMSDKMessageUtils;
import nd.sdp.android.im.core.im.imUtils.PubFunction;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.orm.messageDb.MessageDbOperator;
import nd.sdp.android.im.core.orm.messageDb.PictureKeyTableOperator;
import nd.sdp.android.im.core.utils.ArrayUtils;
import nd.sdp.android.im.core.utils.ObservableBean;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.fileTransmit.UploadManagerFactory;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Draft;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_EndTime;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Up;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.enumConst.MessageOrigin;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.enumConst.RecallFlag;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_EndTime;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_Timer;
import nd.sdp.android.im.sdk.im.observer.IConversationObserver;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 会话基础类
 *
 */
public abstract class ConversationImpl implements IConversation {

    protected MessageSendOrderController mSendOrderController;
    protected final ConversationBean mBean;

    protected MessageEntity mChatterEntity;

    protected final Vector<IConversationObserver> mIConversationObservers = new Vector<>();
    ObservableBean<ISDPMessage> latestMessageBean = ObservableBean.create();

    ConversationExtManager extManager;

    public ConversationImpl(@NonNull ConversationBean bean) {
        mBean = bean;
        extManager = new ConversationExtManager(getConversationId());
        mSendOrderController = new MessageSendOrderController(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @UiThread
    @Override
    public boolean sendMessage(ISDPMessage message) {
        if (message == null) {
            return false;
        }

        SDPMessageImpl messageImpl = (SDPMessageImpl) message;
        RxJavaUtils.safeSubscribe(Observable.create((Observable.OnSubscribe<Boolean>) subscriber -> {
            initMessageParamCommon(messageImpl);
            initMessageParam(messageImpl);
            if (subClassProcessMessageSend(messageImpl)) {
                onMessageSend(messageImpl);
            } else {
                mSendOrderController.sendMessage(messageImpl);
            }
        }).subscribeOn(Schedulers.io()));
        return true;
    }

    /**
     * 预处理消息
     */
    protected abstract void initMessageParam(@NonNull SDPMessageImpl message);

    protected abstract boolean subClassProcessMessageSend(SDPMessageImpl message);

    protected void initMessageParamCommon(@NonNull SDPMessageImpl message) {
        message.setConversationId(getConversationId());
        message.setEntityGroupType(EntityGroupType.getType(mBean.getEntityGroupValue()));
        message.setSender(String.valueOf(IMSDKGlobalVariable.getCurrentUid()));
        if (message.getMsgSeq() == 0) {
            message.setMsgSeq(PubFunction.getMsgSeq());
        }
        long now = IMSGlobalVariable.getInstance().computeServertime() << 32L;
        message.setTime(now);
        message.setRead(true);
        message.setIsAck(true);
        message.setMessageOrigin(MessageOrigin.LOCAL);
        if (TextUtils.isEmpty(message.getExtraValue("CREATE_TIME"))) {
            message.addToExtraValueMap("CREATE_TIME", now + "");
        }
        if (message.getMsgId() == 0) {
            long msgId = Long.MAX_VALUE / 2 - message.getLocalMsgID().hashCode();
            if (message.isSaveDb()) {
                latestMessageBean.set(message);
            }
            message.setMsgId(msgId);
        }
    }

    @Override
    public void addConversationObserver(IConversationObserver observer) {
        if (observer == null) {
            return;
        }

        synchronized (mIConversationObservers) {
            mIConversationObservers.add(observer);
        }
    }

    @Override
    public void removeConversationObserver(IConversationObserver observer) {
        if (observer == null || mIConversationObservers == null) {
            return;
        }

        synchronized (mIConversationObservers) {
            mIConversationObservers.remove(observer);
        }
    }

    boolean markAllMessagesRead() {
        if (mBean.getConversationId() == null) {
            return true;
        }

        if (MessageDbOperator.setAllMessageRead(mBean.getConversationId())) {
            ISDPMessage message = latestMessageBean.get();
            if (message != null) {
                ((SDPMessageImpl) message).setRead(true);
            }
            ConversationExt_EndTime endTime = (ConversationExt_EndTime) getExtraInfo(IConversationExt_EndTime.class);
            if (endTime != null && endTime.isValid()) {
                deleteExtraInfo(endTime);
            }
            if (mBean.getUnreadCount() != 0) {
                mBean.setUnreadCount(0);
                return ConversationDbOperator.saveOrUpdateConversation(this);
            }
        }
        return false;
    }

    protected boolean commonProcessOnDeleteMessage(ISDPMessage message) {
        if (message == null) {
            return false;
        }
        SDPMessageImpl messageImpl = (SDPMessageImpl) message;
        //删除后，该消息不再发送
        IMSDKMessageUtils.removeTransmittingTask(messageImpl);
        //删除正在发送中到消息
        mSendOrderController.deleteMessage(messageImpl);

        boolean result = MessageDbOperator.deleteMessage(messageImpl);

        if (result) {
            //删除消息后, 重置会话的最近一条消息
            latestMessageBean.set(null);
            ISDPMessage latestMsg = getLatestMessage();
            if (latestMsg == null) {
                MessageDispatcher.instance.onMessageDeleted(null, message.getConversationId());
                onAllMessageDeleted(message.getConversationId());
            } else {
                MessageDispatcher.instance.onMessageDeleted(messageImpl, null);
                onMessageDeleted(messageImpl, latestMsg);
            }
        }
        return result;
    }

    protected boolean commonProcessOnDeleteAllMessages() {
        String conversationId = getConversationId();
        mSendOrderController.clear();
        //清除正在发送中的消息
        IMSDKMessageUtils.removeAllTransmittingTask(this);

        boolean result = MessageDbOperator.deleteAllMessage(conversationId);
        if (result) {
            MessageDispatcher.instance.onMessageDeleted(null, conversationId);
            onAllMessageDeleted(conversationId);
        }
        return result;
    }

    List<ISDPMessage> loadEarlierMessages(ISDPMessage endMsg, int batchSize) {
        UploadManagerFactory.INSTANCE.getUploadManager(getConversationId());
        List<ISDPMessage> list;
        if (batchSize < 1) {
            return new ArrayList<>();
        }
        list = MessageDbOperator.getEarlierMessages(getConversationId(), endMsg, batchSize);
        return list;
    }

    @Override
    public int getUnreadMessageAmount() {
        if (mBean.getUnreadCount() < 0) {
            mBean.setUnreadCount(MessageDbOperator.getUnreadMessageCount(mBean.getConversationId()));
            ConversationDbOperator.saveOrUpdateConversation(this);
        }
        return mBean.getUnreadCount();
    }

    protected boolean onMessageReceivedCommon(ISDPMessage message) {
        if (message == null) {
            return false;
        }
        boolean needSave = false;
        //首先处理控制消息
        if (ControlMessageProcessor.INSTANCE.processMessage(message, this)) {
            return false;
        }

        SDPMessageImpl messageImpl = (SDPMessageImpl) message;

        //消息类型的处理
        subClassProcessMessageReceived(messageImpl);

        //不需要在会话中显示的消息不走后续流程
        if (messageImpl.isNeedShowInConversation()) {
            boolean needActionSyncReadMsg = false;
            if (!messageImpl.isRead()) {
                applyEndTimeHeader(messageImpl);

                needSave = true;
                //一键阅的消息不叠加未读数
                if (ContentType.BOX.getStringValue().equals(messageImpl.getContentType()) && !TextUtils.isEmpty(messageImpl.getReplaceId())) {
                    needActionSyncReadMsg = true;
                } else {
                    mBean.addUnreadCount(1);
                }
            } else {
                MessageHeader_Timer headerTimer = messageImpl.getHeader(MessageHeader_Timer.class);
                if (mBean.getUnreadCount() > 0 && (headerTimer == null || !headerTimer.isTimer())) {
                    //此时，需要同步已读消息
                    SyncMessageReadAction actionSyncReadMsg = new SyncMessageReadAction(messageImpl);
                    DbActionExecutor.INSTANCE.addAction(messageImpl.getLocalMsgID(), actionSyncReadMsg);
                    needSave = true;
                    needActionSyncReadMsg = true;
                }
            }
            //更新会话最后一条消息
            if (refreshLatestMessage(messageImpl) || needSave) {
                UpdateConversationAction action = new UpdateConversationAction(this, needActionSyncReadMsg);
                DbActionExecutor.INSTANCE.addAction(messageImpl.getLocalMsgID(), action);
                IMSDKInstanceHolder.INSTANCE.getConversationManager().addConversation(this);
                IMSDKInstanceHolder.INSTANCE.getConversationManager().triggerChangeList();
            }
        }
        notifyMessageReceived(messageImpl);
        return true;
    }

    private void applyEndTimeHeader(SDPMessageImpl message) {

        MessageHeader_EndTime header = message.getHeader(MessageHeader_EndTime.class);
        if (header != null) {
            ConversationExt_EndTime endTime = (ConversationExt_EndTime) getExtraInfo(IConversationExt_EndTime.class);
            if (endTime != null && (endTime.isValid() || header.getEndTime() >= 1)) {
                if (endTime.resetEndTime(header.getEndTime(), message.getMsgId())) {
                    saveOrUpdateExtraInfo(endTime);
                }
            }
        }


    }

    private void notifyMessageReceived(SDPMessageImpl message) {
        if (message != null && MessageOrigin.COMPLETE != message.getMessageOrigin()
            && mIConversationObservers != null) {
            synchronized (mIConversationObservers) {
                for (IConversationObserver observer : mIConversationObservers) {
                    observer.onMessageReceived(message);
                }
            }
        }
    }

    protected void commonProcessOnMessageRecalled(SDPMessageImpl message) {
        Log.d("ConversationImpl", "onMessageRecalled:" + message.getLocalMsgID() + "," + message.getRecallFlag());
        if (message.equals(latestMessageBean.get()) ) {
            latestMessageBean.set(message);
            IMSDKInstanceHolder.INSTANCE.getConversationManager().triggerChangeList();
        }
        if (mIConversationObservers != null) {
            synchronized (mIConversationObservers) {
                for (IConversationObserver observer : mIConversationObservers) {
                    observer.onMessageRecalled(message);
                }
            }
        }
    }

    public void onMessageSend(SDPMessageImpl message) {
        if (message == null || !message.isNeedShowInConversation()) {
            return;
        }

        //更新最新的一条消息
        if (refreshLatestMessage(message)) {
            ConversationDbOperator.saveOrUpdateConversation(this);
            IMSDKInstanceHolder.INSTANCE.getConversationManager().addConversation(this);
            IMSDKInstanceHolder.INSTANCE.getConversationManager().triggerChangeList();
        }
        Log.d("MessageSendOrderControl", "onMessageSend:now:" + message.getMsgId() + ",status:" + message.getStatus());
        if (message.getStatus() != MessageStatus.SEND_SENDING) {
            mSendOrderController.sendNext(message);
        }
        if (mIConversationObservers != null) {
            synchronized (mIConversationObservers) {
                for (IConversationObserver observer : mIConversationObservers) {
                    observer.onMessageSend(message);
                }
            }
        }
    }

    /**
     * 刷新会话最近一条消息
     */
    private boolean refreshLatestMessage(SDPMessageImpl message) {
        boolean updated = false;
        if (message == null || !message.isNeedShowInConversation()) {
            return false;
        }
        SDPMessageImpl conversationMessage = (SDPMessageImpl) getLatestMessage();
        String messageId = message.getLocalMsgID();
        if (conversationMessage == null) {
            updateLatestMessage(message);
            updated = true;
        } else if (messageId.equals(conversationMessage.getLocalMsgID())) {
            //同一条消息的状态更新
            updateLatestMessage(message);
            updated = true;
        } else if (message.getTime() > conversationMessage.getTime()) {
            updateLatestMessage(message);
            updated = true;
        }
        return updated;
    }


    void updateLatestMessage(SDPMessageImpl message) {
        if (message == null) {
            latestMessageBean.set(null);
        } else if (message.isNeedShowInConversation()) {
            ISDPMessage tmp = latestMessageBean.get();
            if (tmp == null) {
                latestMessageBean.set(message);
            } else if (tmp.getTime() <= message.getTime()) {
                latestMessageBean.set(message);
            } else {
                return;
            }
            mBean.setLastMsgTime(message.getTime());
            mBean.setLastMsgId(message.getLocalMsgID());
        }
    }

    protected void onMessageDeleted(@NonNull ISDPMessage message, @NonNull ISDPMessage newMsg) {
        boolean needSaveConversation = false;
        int count = mBean.getUnreadCount();
        if (count > 0 && !message.isRead()) {
            mBean.addUnreadCount(-1);
            needSaveConversation = true;
        }

        if (message.getTime() > newMsg.getTime()) {
            mBean.setLastMsgTime(newMsg.getTime());
            mBean.setLastMsgId(newMsg.getLocalMsgID());
            needSaveConversation = true;
            IMSDKInstanceHolder.INSTANCE.getConversationManager().triggerChangeList();
        }
        if (needSaveConversation) {
            ConversationDbOperator.saveOrUpdateConversation(this);}
        notifyMessageDelete(message, null);
    }

    protected void notifyMessageDelete(ISDPMessage message, String conversationId) {
        if (mIConversationObservers != null) {
            synchronized (mIConversationObservers) {
                for (IConversationObserver observer : mIConversationObservers) {
                    observer.onMessageDeleted(message, conversationId);
                }
            }
        }
    }

    //处理接口通知后的逻辑
    protected void onAllMessageDeleted(String conversationId) {
        mBean.setUnreadCount(0);
        latestMessageBean.set(null);
        mBean.setLastMsgId("");
        IConversationExt draft = extManager.getExtraInfoByKey("DRAFT");
        if (draft != null && draft.isValid()) {
            mBean.setLastMsgTime(((ConversationExt_Draft) draft).getDraftTime());
            ConversationDbOperator.saveOrUpdateConversation(this);
        } else {
            mBean.setLastMsgTime(0L);
        }
        IConversationExt routeUp = extManager.getExtraInfoByKey("AT");
        if (routeUp != null) {
            extManager.delete(routeUp);
        }
        PictureKeyTableOperator.deletePictureKey(null, conversationId, true);
        notifyMessageDelete(null, conversationId);
        ConversationDbOperator.saveOrUpdateConversation(this);
        IMSDKInstanceHolder.INSTANCE.getConversationManager().triggerChangeList();}

    /**
     * 子类处理非公共消息
     */
    protected abstract void subClassProcessMessageReceived(SDPMessageImpl message);

    @Override
    public int getEntityGroupTypeValue() {
        return mBean.getEntityGroupValue();
    }

    public abstract String getEntityGroupId();

    public void setEntityGroupId(String entityGroupId) {
        mBean.setEntityGroupId(entityGroupId);
    }

    @Override
    public String getChatterURI() {
        return mBean.getContactId();
    }

    @Override
    public long getLastMsgTime() {
        return mBean.getLastMsgTime();
    }

    @Override
    public boolean equals(Object object) {
        boolean result = false;
        if (null != object) {
            if (object == this) {

                result = true;
            } else if (object instanceof ConversationImpl) {
                result = mBean.equals(((ConversationImpl) object).getBean());
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        if (mBean == null) {
            return super.hashCode();
        }
        return mBean.hashCode() * 13;
    }

    public void resetUnreadCount() {
        if (mBean.getConversationId() != null) {
            mBean.setUnreadCount(MessageDbOperator.getUnreadMessageCount(mBean.getConversationId()));
            ConversationDbOperator.saveOrUpdateConversation(this);
        }
    }

    @Override
    public int compareTo(@NonNull IConversation another) {

        ConversationExt_Up up = (ConversationExt_Up) extManager.getExtraInfo(IConversationExt_Up.class);
        ConversationExt_Up upOther = (ConversationExt_Up) another.getExtraInfo(IConversationExt_Up.class);

        long upTime = up != null ? up.getUpTime() : 0;
        long otherUpTime = upOther != null ? upOther.getUpTime() : 0;

        if (upTime < otherUpTime) {
            return 1;
        } else if (upTime > otherUpTime) {
            return -1;
        } else {
            ConversationExt_Draft draft = (ConversationExt_Draft) extManager.getExtraInfo(IConversationExt_Draft.class);
            ConversationExt_Draft draftOther = (ConversationExt_Draft) another.getExtraInfo(IConversationExt_Draft.class);

            long lastMsgTime = mBean.getLastMsgTime();
            if (draft != null) {
                lastMsgTime = Math.max(draft.getDraftTime(), mBean.getLastMsgTime());
            }
            long otherLastMsgTime = another.getLastMsgTime();
            if (draftOther != null) {
                otherLastMsgTime = Math.max(draftOther.getDraftTime(), another.getLastMsgTime());
            }

            return lastMsgTime < otherLastMsgTime ? 1 : (lastMsgTime == otherLastMsgTime ? 0 : -1);
        }

    }

    public void deleteAllMessageAndExtraInfo() {
        extManager.deleteOnConversationRemoved();
        deleteAllMessages();
    }

    @Override
    public boolean recallMessage(ISDPMessage message) {
        if (message != null) {
            Log.d("ConversationImpl", "onMessageRecalled:" + message.getLocalMsgID() + "," + ((SDPMessageImpl) message).getRecallFlag());
            ((SDPMessageImpl) message).setRecallFlag(RecallFlag.RECALLING.getValue());
            _IMManager.instance.getCoreOperator().recallMessage((IMessage) message);
        }
        return false;
    }

    @Override
    public List<ISDPMessage> searchHistory(String key, long startTimeMiliis, int limit, String contentType, String sender) throws DaoException {
        List<ISDPMessage> result = null;

        String conversationId = mBean.getConversationId();

        if (TextUtils.isEmpty(conversationId)) {
            return result;
        }

        SearchHistoryMsgResult searchHistoryMsgResult = IMDaoManager.searchHistoryMsg(conversationId
            , key
            , contentType
            , sender
            , startTimeMiliis
            , limit);
        if (searchHistoryMsgResult == null) {
            return result;
        }
        List<HistoryMsg> historyMsgList = searchHistoryMsgResult.getHistoryMsgs();
        if (historyMsgList == null || historyMsgList.isEmpty()) {
            return result;
        }
        result = new ArrayList<>();
        for (HistoryMsg historyMsg : historyMsgList) {
            SDPMessageImpl translatedHistoryMsg = IMSDKMessageUtils.translateHistoryMsg(historyMsg, conversationId, mBean.getEntityGroupValue());
            if (translatedHistoryMsg != null) {
                result.add(translatedHistoryMsg);
            }
        }
        return result;
    }

    @Nullable
    @Override
    public <T extends IConversationExt> T getExtraInfo(@NonNull Class<T> clazz) {
        return (T) extManager.getExtraInfo(clazz);
    }

    @Override
    public boolean deleteExtraInfo(@NonNull IConversationExt conversationExtra) {
        return extManager.delete(conversationExtra);
    }

    @Override
    public boolean saveOrUpdateExtraInfo(@NonNull IConversationExt conversationExtra) {
        return extManager.saveOrUpdate(conversationExtra);
    }

    @Override
    public void saveOrUpdateMessage(ISDPMessage messageI) {
        if (messageI != null) {
            MessageDbOperator.saveOrUpdate((SDPMessageImpl) messageI);
        }
    }

    @Override
    public Observable<ISDPMessage> getLatestMsg() {
        return Observable.create((Observable.OnSubscribe<ISDPMessage>) subscriber -> {
            ISDPMessage message = latestMessageBean.get();
            if (message != null) {
                subscriber.onNext(message);
            }
            subscriber.onCompleted();
        }).mergeWith(latestMessageBean.asObservable());
    }

    @Override
    public String toString() {
        return "ConversationImpl:conversationId=" + getConversationId() + ",contactId=" + getChatterURI() + ",entityGroup=" + getEntityGroupTypeValue();
    }

    public abstract void onMessageReceived(ISDPMessage message);

    public abstract void onMessageRecalled(SDPMessageImpl message);

    public ConversationBean getBean() {
        return mBean;
    }

    public void initExtraInfo() {
        List<ConversationExt> list = ConversationExtDBOperator.getExtraInfo(getConversationId());
        if (!ArrayUtils.isEmpty(list)) {
            for (ConversationExt conversationExt : list) {
                restoreExtraInfo(conversationExt);
            }
        }
    }

    void restoreExtraInfo(ConversationExt ext) {
        if (ext == null || ext.getConversationId() == null) {
            return;
        }
        Class targetClass = ConversationExtFactory.INSTANCE.createConversationExtByKey(ext.getKey());
        if (targetClass != null) {
            IConversationExt extInfo = (IConversationExt) new Gson().fromJson(ext.getValue(), targetClass);
            if (extInfo instanceof ConversationExt_At) {
                if (((ConversationExt_At) extInfo).getAtMsgList().size() == 0) {
                    ((ConversationExt_At) extInfo).initFromJson(ext.getValue());
                }
            }
            if (extInfo.isValid()) {
                ((AbstractConversationExt) extInfo).setConversationId(ext.getConversationId());
                extManager.addToCache(extInfo);
            }
        }
    }

    public static ConversationImpl createInstance(ConversationBean bean) {
        ConversationImpl conversationImpl = null;
        if (bean != null) {
            EntityGroupType entityGroupType = EntityGroupType.getType(bean.getEntityGroupValue());
            IConversationCreator creator = IMSDKInstanceHolder.INSTANCE.getConversationCreatorFactory().get(entityGroupType);
            if (creator != null) {
                conversationImpl = creator.createConversation(bean);
            }
        }
        return conversationImpl;
    }


    @Override
    public <T extends IConversationExt> Observable<Pair<T, Boolean>> getExtObservable(Class<T> tClass) {
        return extManager.getExtObsavble(tClass);
    }

    @Override
    public Observable<Integer> getUnreadCountObservable() {
        return mBean.getUnreadCountObservable();
    }

    @Override
    public Observable<QueryHistoryResult> getHistoryMessages(long startMsgId, int limit) {

        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                String historyMsgApiKey = MessageDbOperator.getHistoryMsgsApiKey(getConversationId(), startMsgId, limit);
                subscriber.onNext(historyMsgApiKey);
                subscriber.onCompleted();
            }
        }).flatMap(new Func1<String, Observable<QueryHistoryResult>>() {
            @Override
            public Observable<QueryHistoryResult> call(String callbackId) {
                return ShareObservableMap.getInstance().getOriginalObservable(callbackId);
            }
        }).filter(new Func1<QueryHistoryResult, Boolean>() {
            @Override
            public Boolean call(QueryHistoryResult queryHistoryResult) {
                return queryHistoryResult != null;
            }
        }).take(1);
    }

    @Override
    public MessageEntity getChatterEntity() {
        if (mChatterEntity != null) {
            return mChatterEntity;
        }
        Log.d("getChatterEntity", mBean.getContactId() + "," + mBean.getContactType());
        if (mBean.getContactType() == 0) {
            mChatterEntity = MessageEntity.getType(getChatterURI());
            if (mChatterEntity == null) {
                return MessageEntity.APP_AGENT;
            }
            mBean.setContactType(mChatterEntity.getValue());
            ConversationDbOperator.saveOrUpdateConversation(this);
        } else {
            mChatterEntity = MessageEntity.getTypeByInt(mBean.getContactType());
        }
        return mChatterEntity;
    }

    public void syncReadMessage(long maxMsgId) {
        ISDPMessage message = latestMessageBean.get();
        if (message != null && maxMsgId >= message.getMsgId()) {
            ((SDPMessageImpl) message).setRead(true);
            ConversationExt_EndTime endTime = (ConversationExt_EndTime) getExtraInfo(IConversationExt_EndTime.class);
            if (endTime != null && endTime.isValid()) {
                deleteExtraInfo(endTime);
            }
        }
    }

    public void resetMessageStatus(SDPMessageImpl message) {
        SDPMessageImpl conversationMessage = (SDPMessageImpl) latestMessageBean.get();
        if (conversationMessage != null && conversationMessage.equals(message) ) {
            conversationMessage.setStatus(message.getStatus());
            latestMessageBean.set(conversationMessage);
        }
        if (message.getStatus() != MessageStatus.SEND_SENDING) {
            mSendOrderController.deleteMessage(message);
        }
    }

    @Override
    public Observable<List<ISDPMessage>> getLaterMessages(long startMsgId, int limit) {
        return Observable.create(subscriber -> {
            //新加载条数需要加上startMsgId本身
            List<ISDPMessage> list = MessageDbOperator.getLaterMessages(getConversationId(), startMsgId, limit + 1);
            subscriber.onNext(list);
            subscriber.onCompleted();
        });
    }

    @Override
    public ISDPMessage getMessageById(String id) {
        return MessageDbOperator.getMessageByLocalMsgId(getConversationId(), id);
    }
}
