/*
 * Chat-room conversation that runs a login state machine (UNKNOWN, LOGINING, SUCCESS, FAIL) and
 * publishes each change on mLoginChatRoomSubject. loginChatRoom resolves the server conversation
 * id if it is missing and asks the transport to log in; notifyLoginResult then records the outcome
 * and either resends or fails the messages queued in the meantime. subClassProcessMessageSend
 * queues outgoing messages until login has succeeded. An IM connection subscription retries login
 * on reconnect and marks failure on disconnect. Messages get ChatRoomMessageDecorator so they skip
 * the database, and recall, read state and local message lookups are reduced to minimal handling.
 */
package com.nd.android.im.chatroom_sdk.impl.imsdk;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.im.chatroom_sdk.SdkInstanceHolder;
import com.nd.android.im.chatroom_sdk.bean.chatroom.AbstractChatRoom;
import com.nd.android.im.chatroom_sdk.cache.base.BaseCache;
import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomLoginStatus;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.KickedReason;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.IChatRoomManager;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.conversation.IConversation_ChatRoom;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.im.MessageDispatcher;
import nd.sdp.android.im.core.im.conversation.ConversationBean;
import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.imUtils.IMSDKMessageUtils;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.orm.frame.annotation.Transient;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.enumConst.SystemNotify;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ISystemMessage;
import nd.sdp.android.im.sdk.im.observer.IConversationObserver;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * 聊天室会话SDK逻辑
 *
 */
public class ConversationImpl_ChatRoom extends ConversationImpl implements IConversation_ChatRoom {
    /**
     * Messages waiting for login; every access locks on the list itself, both when queueing and
     * when notifyLoginResult drains it.
     */
    @Transient
    private final ArrayList<ISDPMessage> mPendingMessage = new ArrayList<>();
    /**
     * Anonymous or real-name manager, chosen once in the constructor from the bean's contact type.
     */
    private IChatRoomManager mRoomManager;
    /**
     * Stored as the enum's int value; ChatRoomLoginStatus.getType converts it back where a switch
     * needs the constant.
     */
    private int mLoginStatus = ChatRoomLoginStatus.UNKNOWN.getValue();
    /**
     * Emits a status only when changeLoginStatus finds it differs from the stored one.
     */
    private PublishSubject<ChatRoomLoginStatus> mLoginChatRoomSubject = PublishSubject.create();
    /**
     * Connection-status listener kept in a field so logoutChatRoom can unsubscribe it.
     */
    private Subscriber<IMConnectionStatus> mSubscriber;

    public ConversationImpl_ChatRoom(@NonNull ConversationBean param) {
        super(param);

        // The contact type decides the room kind: ANONYMOUS selects the anonymous manager, and any
        // other entity selects the real-name one.
        mChatterEntity = MessageEntity.getTypeByInt(mBean.getContactType());
        if (mChatterEntity == MessageEntity.ANONYMOUS) {
            mRoomManager = ChatRoomManagerFactory.INSTANCE.getChatRoomManager(ChatRoomType.ANONYMOUS);
        } else {
            mRoomManager = ChatRoomManagerFactory.INSTANCE.getChatRoomManager(ChatRoomType.REAL_NAME);
        }

        mSubscriber = new Subscriber<IMConnectionStatus>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
            }

            @Override
            public void onNext(IMConnectionStatus imConnectionStatus) {
                Log.d("chatLog","imConnectionStatus=" + imConnectionStatus + ",login status = " + mLoginStatus);
                // On CONNECT a login starts unless one is already in progress, so a reconnect
                // during a LOGINING attempt doesn't launch a second login.
                if (imConnectionStatus == IMConnectionStatus.CONNECT) {
                    //连接有可能是重连,但是原来状态不是"正在登录中", 则尝试重新登录聊天室.
                    Log.d("chatLog","im connected and login status = " + mLoginStatus);
                    if (mLoginStatus != ChatRoomLoginStatus.LOGINING.getValue()) {
                        loginChatRoom();
                    }
                } else if (imConnectionStatus == IMConnectionStatus.DISCONNECT) {
                    // The shared FAIL constant's message is reset to empty before the status is
                    // published, so no earlier error text travels with a disconnect.
                    ChatRoomLoginStatus.FAIL.setMessage("");
                    changeLoginStatus(ChatRoomLoginStatus.FAIL);
                }
            }
        };

        // skip(1) ignores the first status emitted after subscribing, so only later connection
        // changes drive relogin or failure.
        MessageDispatcher.instance.getIMConnectionStatus()
                .skip(1)
                .subscribe(mSubscriber);

        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void loginChatRoom() {
        // LOGINING is set first, so sends arriving meanwhile are queued and a CONNECT event won't
        // start a second login.
        changeLoginStatus(ChatRoomLoginStatus.LOGINING);
        IMSDKInstanceHolder.INSTANCE.getConversationManager().addConversation(this);

        // Without a server conversation id, the room detail is fetched on an io thread; the id is
        // stored in the bean and re-registered with the conversation manager before the transport
        // login, which depends on it.
        if (TextUtils.isEmpty(mBean.getConversationId())) {
            mRoomManager.getChatRoomOperator().getChatRoomDetail(getChatterURI())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<IChatRoom>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // A failed detail lookup ends the attempt as FAIL with no message,
                            // which also marks every queued message SEND_FAIL.
                            notifyLoginResult(false, null);
                        }

                        @Override
                        public void onNext(IChatRoom iChatRoom) {
                            String conversationId = iChatRoom.getConversationId();
                            mBean.setConversationId(conversationId);
                            IMSDKInstanceHolder.INSTANCE.getConversationManager().updateConversationId(ConversationImpl_ChatRoom.this);

                            SdkInstanceHolder.INSTANCE.getTransportOperation().loginChatRoom(conversationId);
                        }
                    });
        } else {
            SdkInstanceHolder.INSTANCE.getTransportOperation().loginChatRoom(getConversationId());
        }
    }

    @Override
    protected void initMessageParam(@NonNull SDPMessageImpl msg) {
        super.initMessageParamCommon(msg);
        // When the room is cached and anonymous, the sender is cleared so
        // ChatRoomMessageDecorator.getSender fills in the anonymous identity later; an uncached
        // room leaves the sender as set.
        IChatRoom chatRoom = mRoomManager.getCache().getChatRoomFromCache(getChatterURI());
        if (chatRoom != null) {
            if (chatRoom.getType() == ChatRoomType.ANONYMOUS) {
                msg.setSender(null);
            }
        }
        msg.setDecorator(new ChatRoomMessageDecorator(msg));
    }

    @Override
    protected boolean subClassProcessMessageSend(SDPMessageImpl msg) {
        // Returns true when this class has taken the message: LOGINING queues it, and FAIL or
        // UNKNOWN starts a login and then queues it. SUCCESS, or any other status, returns false
        // and queues nothing.
        boolean result = true;
        ChatRoomLoginStatus status = ChatRoomLoginStatus.getType(mLoginStatus);
        switch (status) {
            case LOGINING:
                addPendingMessage(msg);
                break;

            case FAIL:
            case UNKNOWN:
                // Login runs before queueing, so the status is already LOGINING when the message
                // is added.
                loginChatRoom();
                addPendingMessage(msg);
                break;

            case SUCCESS:
            default:
                result = false;
                break;
        }
        return result;
    }

    private void addPendingMessage(SDPMessageImpl msg) {
        // Only messages flagged by isNeedCacheOnEmptyConversationId are queued and marked
        // SEND_SENDING; others are left untouched even though the caller still gets true.
        if (msg.isNeedCacheOnEmptyConversationId()) {
            synchronized (mPendingMessage) {
                // The contains check keeps a message that is sent again while pending from being
                // queued twice.
                if (!mPendingMessage.contains(msg)) {
                    mPendingMessage.add(msg);
                }
            }
            IMSDKMessageUtils.setStatusAndNotify(MessageStatus.SEND_SENDING, msg, this);
        }
    }

    @Override
    public void onMessageReceived(@NonNull ISDPMessage message) {
        super.onMessageReceivedCommon(message);
        if (message instanceof ISystemMessage) {
            ISystemMessage sysMsg = (ISystemMessage) message;
            SystemNotify systemNotify = sysMsg.getSystemNotify();
            // Only a kick-off whose KEY_MESSAGE extra maps to KICKED_BY_DESTORY removes the room
            // from the room cache; other kick reasons keep it.
            if (systemNotify == SystemNotify.CHATROOM_KICKOFF) {
                // 如果是被聊天室销毁,则需要删除缓存的信息
                KickedReason reason = KickedReason.getReason(message.getExtraValue("KEY_MESSAGE"));
                if (reason == KickedReason.KICKED_BY_DESTORY) {
                    //被聊天室销毁
                    IChatRoomManager mgr = mRoomManager;
                    BaseCache cache = (BaseCache) mgr.getCache();
                    cache.getRoomCache().remove(getChatterURI());
                }
            }
        }
    }

    @Override
    protected void subClassProcessMessageReceived(SDPMessageImpl msg) {

    }

    @Override
    public void onMessageRecalled(@NonNull SDPMessageImpl message) {
        // 聊天室会话不处理消息撤回
    }

    @Override
    public boolean setAllMessagesRead() {
        // 不需要设置为已读
        return false;
    }


    @Override
    public boolean deleteMessage(@NonNull ISDPMessage message) {
        // 聊天室的消息获取不放入数据库,所以该函数无需再更新数据库
        IMSDKMessageUtils.removeTransmittingTask(message);
        // Nothing is stored in the database, so deletion only cancels any transfer, drops the
        // message from the send order and notifies observers, and it always reports success.
        mSendOrderController.deleteMessage((SDPMessageImpl) message);
        notifyMessageDelete(message, getConversationId());
        return true;
    }

    @Override
    public boolean deleteAllMessages() {
        return super.commonProcessOnDeleteAllMessages();
    }

    @Override
    public List<ISDPMessage> getEarlierMessages(ISDPMessage msg, int count) {
        // Returns null for any message and count.
        return null;
    }

    @Override
    public ISDPMessage getLatestMessage() {
        return null;
    }

    @Override
    public String getConversationId() {
        // Falls back to the local id until the server id is known: with an empty server id and
        // local id L this yields L, and once loginChatRoom stores the server id, that id wins.
        return TextUtils.isEmpty(mBean.getConversationId()) ? mBean.getLocalConversationId() : mBean.getConversationId();
    }

    @Override
    public Observable<ChatRoomLoginStatus> getLoginChatRoomObservable() {
        return mLoginChatRoomSubject.asObservable();
    }

    @Override
    public void logoutChatRoom() {
        // The transport logout uses the current id, so it runs before the conversation is removed
        // from the manager under that id.
        SdkInstanceHolder.INSTANCE.getTransportOperation().logoutChatRoom(getConversationId());
        ChatRoomLoginStatus.FAIL.setMessage("");
        // The status is written directly rather than through changeLoginStatus, so subscribers of
        // getLoginChatRoomObservable see no FAIL on logout.
        mLoginStatus = ChatRoomLoginStatus.FAIL.getValue();

        ((BaseCache) mRoomManager.getCache()).getMemberCacheManager().remove(getChatterURI());
        IMSDKInstanceHolder.INSTANCE.getConversationManager().removeConversation(getConversationId());
        // Unsubscribing stops later CONNECT events from logging this conversation back in.
        if (RxJavaUtils.isSubscribed(mSubscriber)) {
            mSubscriber.unsubscribe();
        }
    }

    /**
     * Ends a login attempt: sets SUCCESS or FAIL with errorMsg, prunes the room cache for vanished
     * rooms, publishes the status, then settles the pending queue.
     */
    public void notifyLoginResult(boolean isSuccess, String errorMsg) {
        ChatRoomLoginStatus loginStatus;
        if (isSuccess) {
            loginStatus = ChatRoomLoginStatus.SUCCESS;
        } else {
            loginStatus = ChatRoomLoginStatus.FAIL;
            loginStatus.setMessage(errorMsg);
            //当聊天室已经被销毁或不存在,需要删除缓存
            if ("IMCORE/CR_INVALID_CHATROOM".equals(errorMsg)
                    || "IMCORE/CR_CHATROOM_NOT_FOUND".equals(errorMsg)) {
                IChatRoomManager mgr = mRoomManager;
                BaseCache cache = (BaseCache) mgr.getCache();
                cache.getRoomCache().remove(getChatterURI());
            }
        }

        // The status is published before the queue is drained, so observers learn the outcome
        // before queued messages change state.
        changeLoginStatus(loginStatus);

        // 登录失败或者成功都应该取消发送队列中的等待状态
        synchronized (mPendingMessage) {
            if (!mPendingMessage.isEmpty()) {
                // On success each queued message gets the server conversation id, which may have
                // been empty when it was queued, and is sent again; on failure each is marked
                // SEND_FAIL. The queue is emptied in both cases, under the same lock used for
                // queueing.
                if (isSuccess) {
                    for (ISDPMessage msg : mPendingMessage) {
                        ((SDPMessageImpl) msg).setConversationId(mBean.getConversationId());
                        sendMessage(msg);
                    }
                } else {
                    for (ISDPMessage msg : mPendingMessage) {
                        IMSDKMessageUtils.setStatusAndNotify(MessageStatus.SEND_FAIL, (SDPMessageImpl) msg, this);
                    }
                }
                mPendingMessage.clear();
            }
        }
        Log.d("ChatRoomActivityUtils","notifyLoginResult:" + isSuccess + ",errorMsg=" + errorMsg);
    }

    private void changeLoginStatus(ChatRoomLoginStatus loginStatus) {
        // Repeats are dropped: FAIL followed by FAIL publishes once, even if the second carries a
        // different message.
        if (loginStatus.getValue() != mLoginStatus) {
            mLoginStatus = loginStatus.getValue();
            mLoginChatRoomSubject.onNext(loginStatus);
        }
    }

    public void notifyLogout() {
        Log.d("chatLog","logoutChatRoom success:" + getConversationId());
    }

    @Override
    public void subscribeChatRoomMembers() {
        SdkInstanceHolder.INSTANCE.getTransportOperation().subscribeChatRoomMembers(getConversationId());
    }

    @Override
    public boolean isLoginSuccess() {
        return mLoginStatus == ChatRoomLoginStatus.SUCCESS.getValue();
    }

    @Override
    public void onMessageSend(SDPMessageImpl iSdpMessage) {
        if (iSdpMessage != null) {
            // A message still in SEND_SENDING doesn't advance the send order, while observers hear
            // about every non-null message.
            if (iSdpMessage.getStatus() != MessageStatus.SEND_SENDING) {
                mSendOrderController.sendNext(iSdpMessage);
            }
            if (mIConversationObservers != null) {
                synchronized (mIConversationObservers) {
                    for (IConversationObserver observer : mIConversationObservers) {
                        observer.onMessageSend(iSdpMessage);
                    }
                }
            }
        }
    }

    @Override
    public Observable<IConversation.QueryHistoryResult> getHistoryMessages(long msgId, int count) {
        return super.getHistoryMessages(msgId, count).flatMap(new Func1<IConversation.QueryHistoryResult, Observable<IConversation.QueryHistoryResult>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<IConversation.QueryHistoryResult> call(IConversation.QueryHistoryResult queryHistoryResult) {
                // Each returned message gets a ChatRoomMessageDecorator and is marked as not a
                // search result; a result with a null list passes through unchanged.
                if (queryHistoryResult.messages != null) {
                    for (ISDPMessage msg : queryHistoryResult.messages) {
                        SDPMessageImpl impl = (SDPMessageImpl) msg;
                        impl.setDecorator(new ChatRoomMessageDecorator(impl));
                        impl.setIsSearch(false);
                    }
                }
                return Observable.just(queryHistoryResult);
            }
        });
    }

    @Override
    public String getEntityGroupId() {
        IChatRoom chatRoom = mRoomManager.getCache().getChatRoomFromCache(getChatterURI());
        // The group id comes from the cached room cast to AbstractChatRoom, and is null when the
        // room isn't cached.
        return chatRoom == null ? null : ((AbstractChatRoom) chatRoom).getGid();
    }
}
