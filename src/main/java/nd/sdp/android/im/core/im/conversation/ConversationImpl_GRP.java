/*
 * Implements a group or conference conversation on top of ConversationImpl, adding @-me tracking,
 * read receipts and burn-after-read loading. Incoming messages that @ the current user and are
 * unread are added to the conversation's At extension. Recalls, syncReadMessage and
 * setAllMessagesRead later remove those entries, and every change is persisted through extManager.
 * On the receipt side, outgoing messages that @ anyone get QoS flag 4 in initMessageParam. After a
 * successful send, a receipt summary is requested from the core operator. notifyMessageBeRead
 * turns the incoming summaries for such messages into GroupReceiptSummary lists and pushes them
 * through a shared PublishSubject, which getReceiptSummaryObservable exposes.
 */
package nd.sdp.android.im.core.im.conversation;

import android.support.annotation.NonNull;

import com.nd.sdp.core.aidl.ConvMsgInfo;
import com.nd.sdp.core.aidl.ReceiptSummary;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExt_At;
import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExt_Listener;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.orm.messageDb.MessageDbOperator;
import nd.sdp.android.im.core.utils.ArrayUtils;
import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;
import nd.sdp.android.im.sdk.im.conversation.AtMeInfo;
import nd.sdp.android.im.sdk.im.conversation.GroupReceiptSummary;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_At;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Listener;
import nd.sdp.android.im.sdk.im.conversation.IConversation_GRP;
import nd.sdp.android.im.sdk.im.conversation.ReceiptDetailInfo;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_At;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 *  Group conversation
 */
public class ConversationImpl_GRP extends ConversationImpl implements IConversation_GRP {

    /**
     * A PublishSubject replays nothing, so only subscribers attached before notifyMessageBeRead
     * emits receive that batch.
     */
    private PublishSubject<List<GroupReceiptSummary>> receiptSummarySubject;

    public ConversationImpl_GRP(ConversationBean bean) {
        super(bean);
        this.receiptSummarySubject = PublishSubject.create();
        // super(bean) has already run when this check throws, so the superclass constructor also
        // sees a null or wrongly typed bean. Both GROUP and CNF values are accepted, despite what
        // the message text says.
        if (bean == null || (bean.getEntityGroupValue() != EntityGroupType.GROUP.getValue()
                && bean.getEntityGroupValue() != EntityGroupType.CNF.getValue())) {
            throw new IllegalArgumentException("ConversationBean is null or EntityGroupType is not EntityGroupType.GROUP");
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void subClassProcessMessageReceived(SDPMessageImpl paramSDPMessageImpl)
    {
        // A listen message switches an existing but not yet valid Listener extension on and
        // persists it. If the extension is absent, nothing happens.
        if (paramSDPMessageImpl.isListen())
        {
            IConversationExt_Listener conversationInfo = getExtraInfo(IConversationExt_Listener.class);
            if ((conversationInfo != null) && (!conversationInfo.isValid()))
            {
                ((ConversationExt_Listener)conversationInfo).setListener();
                saveOrUpdateExtraInfo(conversationInfo);
            }
        }
        MessageHeader_At messageHeader_At = (MessageHeader_At)paramSDPMessageImpl.getHeader(MessageHeader_At.class);
        // Only unread @-me messages are recorded, so a message that arrives already marked read
        // never enters the At list.
        if ((messageHeader_At != null) && (messageHeader_At.isAtMe()) && (!paramSDPMessageImpl.isRead())) {
            //会话中添加@我消息
            applyEndTimeHeader(paramSDPMessageImpl);
        }
    }

    @Override
    protected boolean subClassProcessMessageSend(SDPMessageImpl paramSDPMessageImpl)
    {
        return false;
    }

    /**
     *  添加@我的消息记录
     * @param message 消息
     */
    private void applyEndTimeHeader(SDPMessageImpl message)
    {
        // Adds the message to the At extension and saves it. If the conversation has no At
        // extension, the message is not recorded.
        ConversationExt_At iConversationExt_At = (ConversationExt_At) extManager.getExtraInfo(IConversationExt_At.class);
        if (iConversationExt_At != null) {
            iConversationExt_At.addAtMessage(message);
            extManager.saveOrUpdate(iConversationExt_At);
        }
    }

    /**
     * 移除@我的消息记录
     *
     * @param message 消息
     */
    private void notifyMessageReceived(SDPMessageImpl message) {
        // Removes the message from the At extension and saves it; this is the counterpart of
        // applyEndTimeHeader.
        ConversationExt_At atExt = (ConversationExt_At) extManager.getExtraInfo(IConversationExt_At.class);
        if (atExt != null) {
            atExt.removeAtMsg(message);
            extManager.saveOrUpdate(atExt);
        }
    }

    /**
     * @see IConversation#getConversationId()
     *
     * @return IConversation#getConversationId()
     */
    @Override
    public String getConversationId() {
        return this.mBean.getConversationId();
    }

    @Override
    public void onMessageRecalled(SDPMessageImpl message) {

        MessageHeader_At at = message.getHeader(MessageHeader_At.class);
        // A recalled @-me message is dropped from the At list before the common recall handling
        // runs.
        if (at != null && at.isAtMe()) {
            notifyMessageReceived(message);
        }

        commonProcessOnMessageRecalled(message);
    }

    /**
     * @see IConversation#deleteMessage(ISDPMessage)
     *
     * @param message message
     * @return should be true if success
     */
    @Override
    public boolean deleteMessage(ISDPMessage message) {

        return commonProcessOnDeleteMessage(message);
    }

    /**
     * @see IConversation#deleteAllMessages()
     *
     * @return should be true if success
     */
    @Override
    public boolean deleteAllMessages() {

        return commonProcessOnDeleteAllMessages();
    }

    @Override
    public ISDPMessage getLatestMessage() {

        ISDPMessage message;
        // The latest message is cached in latestMessageBean. On a miss, it is read from the
        // database and cached through updateLatestMessage; the cast assumes the database returns
        // an SDPMessageImpl.
        if (latestMessageBean.get() == null) {
            message = MessageDbOperator.getLatestMessage(getConversationId());
            updateLatestMessage((SDPMessageImpl) message);
        } else {
            message = latestMessageBean.get();
        }
        return message;
    }

    /**
     * @see IConversation#syncReadMessage(long)
     *
     * @param msgId IConversation#syncReadMessage(long)
     */
    @Override
    public void syncReadMessage(long msgId) {

        // After the base read sync, @-me entries whose message id is at or below msgId are pruned.
        // For example, with ids 5, 8 and 12 and msgId 8, entries 5 and 8 are removed, 12 stays,
        // and the extension is saved once.
        super.syncReadMessage(msgId);

        ConversationExt_At atExt = (ConversationExt_At) extManager.getExtraInfoByKey("AT");
        boolean needUpdate = false;
        if (atExt != null && atExt.isValid()) {
            ArrayList<AtMeInfo> infoList = atExt.getAtMsgList();
            // The loop walks a copy because removing from infoList while iterating over it would
            // throw ConcurrentModificationException.
            ArrayList<AtMeInfo> tempList = new ArrayList<>(infoList);
            for (AtMeInfo info : tempList) {
                if (info.getMessageId() <= msgId) {
                    infoList.remove(info);
                    needUpdate = true;
                }
            }
            if (needUpdate) {
                extManager.saveOrUpdate(atExt);
            }
        }
    }

    /**
     * @see IConversation#getEarlierMessages(ISDPMessage, int)
     *
     * @param msg IConversation#getEarlierMessages(ISDPMessage, int)
     * @param count IConversation#getEarlierMessages(ISDPMessage, int)
     * @return IConversation#getEarlierMessages(ISDPMessage, int)
     */
    @Override
    public List<ISDPMessage> getEarlierMessages(ISDPMessage msg, int count) {

        List<ISDPMessage> resultList;
        // For a burn-after-read group, msg and count are ignored and every unread message is
        // returned instead.
        if (isBurnGroup()) {
            resultList = MessageDbOperator.getAllUnreadMessage(this.mBean.getConversationId());
        } else {
            resultList = loadEarlierMessages(msg, count);
        }

        return resultList;
    }

    /**
     * 判断会话对于的Group是否是阅后即焚
     *
     * @return 是否是阅后即焚Group
     */
    private boolean isBurnGroup()
    {
        // The chatter URI is parsed as a numeric group id. Only locally cached groups are checked,
        // so an unknown group counts as not burn-after-read.
        Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(StringUtils.getLong(this.getChatterURI()));
        //判断是否是阅后即焚Group
        return (group != null) && (group.getMsgPolicy() == GroupMsgPolicy.Burn);
    }


    /**
     * A null or empty list emits nothing. A summary is kept only when its message exists locally,
     * was sent by this user and has QoS flag exactly 4. Its unread count is stored on the message
     * as the "receipt" extension value, for example 3 becomes "3". An emission happens only if at
     * least one summary survives.
     */
    public void notifyMessageBeRead(List<ReceiptSummary> paramList) {
        List<GroupReceiptSummary>  summary ;
        if (!ArrayUtils.isEmpty(paramList))
        {
            summary = new ArrayList<>();
            for (ReceiptSummary rs : paramList)
            {
                long convMsgId = rs.getConvMsgId();

                SDPMessageImpl msg = MessageDbOperator.getMessageByMsgId(this.getConversationId(), convMsgId);
                if ((msg != null) && (msg.isFromSelf()) && (msg.getQosFlag() == 4))
                {
                    int unread = rs.getUnreadNum();
                    msg.addExtValue("receipt", unread + "", true);
                    GroupReceiptSummary groupSummary = new GroupReceiptSummary();
                    groupSummary.msgId = convMsgId;
                    groupSummary.unreadCount = unread;
                    summary.add(groupSummary);
                }
            }
            if (!ArrayUtils.isEmpty(summary)) {
                //将回执通知出去
                this.receiptSummarySubject.onNext(summary);
            }
        }
    }

    @Override
    public Observable<Void> getConvMsgReceiptSummary(List<ISDPMessage> paramList)
    {
        // An empty or null list yields an Observable that emits a single null. Otherwise the list
        // is copied before the request task receives it, so later changes to the caller's list do
        // not reach the task.
        if (ArrayUtils.isEmpty(paramList)) {
            return Observable.just(null);
        }
        ArrayList msgList = new ArrayList(paramList);
        return Observable.create(new ConversationImpl_GRPReceiptSummaryRequestTask(this, msgList));
    }

    @Override
    public boolean setAllMessagesRead() {
        // Returns true only when marking all messages read succeeds and an At extension exists.
        // When the extension is missing, messages are still marked read but the result is false.
        if (markAllMessagesRead())
        {
            //标记消息阅读-@扩展信息
            IConversationExt iConversationExt = getExtraInfo(IConversationExt_At.class);
            if (iConversationExt != null)
            {
                ArrayList<AtMeInfo> atMeInfos = ((ConversationExt_At)iConversationExt).getAtMsgList();
                List<ConvMsgInfo> convMsgInfos = new ArrayList<>();
                for (AtMeInfo atMeInfo : atMeInfos) {
                    ConvMsgInfo convMsgInfo = new ConvMsgInfo(atMeInfo.getMessageId(),atMeInfo.getSenderUid());
                    convMsgInfos.add(convMsgInfo);
                }
                // The core operator is told about delivered @-me messages only when there is at
                // least one; the At extension is deleted either way.
                if (!convMsgInfos.isEmpty()) {
                    //通知coreSDK，@我的消息已读
                    _IMManager.instance.getCoreOperator().markDeliveredConvMessage(this.getConversationId(), convMsgInfos);
                }
                extManager.delete(iConversationExt);
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * @see IConversation_GRP#getReceiptSummaryObservable()
     *
     * @return {@link IConversation_GRP#getReceiptSummaryObservable()}
     */
    @Override
    public Observable<List<GroupReceiptSummary>> getReceiptSummaryObservable() {
        return receiptSummarySubject.asObservable();
    }

    /**
     * @see IConversation_GRP#getReceiptDetailObservable(long)
     *
     * @return {@link IConversation_GRP#getReceiptDetailObservable(long)}
     */
    @Override
    public Observable<List<ReceiptDetailInfo>> getReceiptDetailObservable(long conversationId) {

        // Subscribers always receive an empty list. For ids of 1 or more, the load task's results
        // are merged in as well; for 0 or negative ids, the empty list is the only emission.
        Observable<List<ReceiptDetailInfo>> concat = Observable.just(new ArrayList<ReceiptDetailInfo>());
        if (conversationId >= 1L)
        {
            Observable<List<ReceiptDetailInfo>> other = Observable.create(new ConversationImpl_GRPReceiptDetailLoadTask(this, conversationId));
            concat = Observable.merge(concat, other);
        }
        return concat;
    }

    @Override
    protected void initMessageParam(@NonNull SDPMessageImpl paramSDPMessageImpl)
    {
        initMessageParamCommon(paramSDPMessageImpl);
        MessageHeader_At messageHeader_At = (MessageHeader_At) paramSDPMessageImpl.getHeader(MessageHeader_At.class);
        if ((messageHeader_At != null) && (messageHeader_At.getAtUids() != null) && (messageHeader_At.getAtUids().length > 0))
        {
            // The flag is set to exactly 4, replacing any earlier value, for messages that @ at
            // least one user. notifyMessageBeRead later matches on this value.
            int qosFlag = 0;
            qosFlag |= 4;
            paramSDPMessageImpl.setQosFlag(qosFlag);
        }
    }

    @Override
    public void onMessageSend(SDPMessageImpl paramSDPMessageImpl)
    {
        super.onMessageSend(paramSDPMessageImpl);
        // Only successful sends that carry an At header are handled. If the message @s the current
        // user, it is marked read and delivered at once through the core operator; otherwise a
        // receipt summary is requested.
        if (paramSDPMessageImpl.getStatus() == MessageStatus.SEND_SUCCESS)
        {
            MessageHeader_At messageHeader_At = (MessageHeader_At) paramSDPMessageImpl.getHeader(MessageHeader_At.class);
            if (messageHeader_At != null) {
                if (messageHeader_At.isAtMe())
                {
                    _IMManager.instance.getCoreOperator().markReadConvMessage(paramSDPMessageImpl);
                    List<ConvMsgInfo> convMsgInfo = new ArrayList<>();
                    convMsgInfo.add(new ConvMsgInfo(paramSDPMessageImpl.getMsgId(),paramSDPMessageImpl.getSender()));
                    _IMManager.instance.getCoreOperator().markDeliveredConvMessage(this.getConversationId(), convMsgInfo);
                } else {
                    requestReceiptSummary(paramSDPMessageImpl);
                }
            }
        }
    }

    @Override
    public void onMessageReceived(ISDPMessage paramISDPMessage)
    {
        super.onMessageReceivedCommon(paramISDPMessage);
    }

    @Override
    public void queryMessageReceiptSummary(ISDPMessage paramISDPMessage)
    {
        // Receipt summaries are requested only for this user's own messages that @ at least one
        // uid.
        if ((paramISDPMessage != null) && (paramISDPMessage.isFromSelf()))
        {
            MessageHeader_At messageHeader_At = (MessageHeader_At) paramISDPMessage.getHeader(MessageHeader_At.class);
            if ((messageHeader_At != null) && (messageHeader_At.getAtUids() != null) && (messageHeader_At.getAtUids().length > 0)) {
                requestReceiptSummary(paramISDPMessage);
            }
        }
    }

    /**
     * 获取消息的回执情况统计
     * @param message 消息
     */
    private void requestReceiptSummary(ISDPMessage message) {
        // The core operator takes an array of ids, so the single message id is wrapped in a
        // one-element array.
        long arrayMessage[] = new long[1];
        arrayMessage[0] = message.getMsgId();
        _IMManager.instance.getCoreOperator().getConvMsgReceiptSummary(this.getConversationId(), arrayMessage);
    }

    @Override
    public MessageEntity getChatterEntity()
    {
        return MessageEntity.GROUP_MEMBER;
    }

    @Override
    public String getEntityGroupId()
    {
        // The group id used as the entity id comes from the bean's contact id.
        return mBean.getContactId();
    }
}
