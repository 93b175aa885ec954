/*
 * Base presenter for chat room screens, built on the generic chat fragment presenter. The
 * constructor stores the view, type and entity and attaches the view. initConversation then finds
 * or creates the conversation and calls afterInitConversation, which subscribes to the room's
 * login status and installs adapter helpers. start subscribes to the room event bus, and onDestroy
 * logs out of the room and releases the three subscriptions. Small helper classes in this package
 * hold a reference to it and reach its view, conversation and message list directly.
 */
package com.nd.android.im.chatroom_ui.handlers;

import android.os.Bundle;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.KickedReason;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.conversation.IConversation_ChatRoom;
import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.bean.ChatLimitList;
import com.nd.android.im.chatroom_ui.contract.IChatRoomPresenter;
import com.nd.android.im.chatroom_ui.event.ChatRoomEventBus;
import com.nd.android.im.chatroom_ui.message.ChatRoomMessages;
import com.nd.android.im.chatroom_ui.view.activity.room.RoomDetailActivity;
import com.nd.android.im.chatroom_ui.view.widget.room.ChatRoomHeadClickHelper;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.presenter.impl.ChatFragmentPresenter;
import com.nd.module_im.viewInterface.chat.bottomMenu.IChatBottomFactory;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.enumConst.SystemNotify;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ISystemMessage;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class ChatRoomPresenter extends ChatFragmentPresenter implements IChatRoomPresenter {
    /**
     * Package-visible so helper classes such as the subscribers and listeners can reach the view.
     */
    protected ChatRoomView view;
    protected ChatRoomType roomType;

    /**
     * Read only when initConversation has to create a new conversation.
     */
    private MessageEntity entity;

    /**
     * Subscription to room events from the event bus, replaced on each start.
     */
    private Subscription userSubscription;
    /**
     * Debounced subscription to room ids posted on the event bus, feeding OverlayHandler.
     */
    private Subscription debounceSubscription;
    /**
     * 聊天室登录状态订阅.
     */
    private Subscription loginSubscription;

    public ChatRoomPresenter(ChatRoomView chatRoomView, ChatRoomType chatRoomType, MessageEntity entity) {
        this.view = chatRoomView;
        this.roomType = chatRoomType;
        this.entity = entity;

        // Attached in the constructor so the base presenter has its view before any init or
        // conversation call.
        this.onViewAttached(chatRoomView);
        // never executed; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected List<ISDPMessage> initMessageList() {
        // Holds at most 1000 messages; the listener updates the adapter and the check list when
        // the list drops items.
        return new ChatLimitList<>(1000, new MessageListChangeListener(this));
    }

    @Override
    public void afterInitConversation() {
        super.afterInitConversation();
        // With no conversation, neither the login subscription nor the adapter helpers are set up.
        if (mConversation == null) {
            return;
        }
        // The cast requires a chat room conversation; login results are delivered on the main
        // thread to LoginStatusSubscriber.
        loginSubscription = ((IConversation_ChatRoom)mConversation).getLoginChatRoomObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoginStatusSubscriber(this));
        view.getAdapter().setMessageLongClickMenuFactory(new MessageLongClickMenuFactory(this));
        view.getAdapter().setHeadClickListener(new ChatRoomHeadClickHelper(mContactId));
    }

    @Override
    public int getEmotionType() {
        return 6;
    }

    @Override
    public void initConversation(String conversationId) {
        // An existing conversation is reused; one is created as a chat room conversation only when
        // none exists.
        mConversation = _IMManager.instance.getConversation(conversationId);
        if (mConversation == null) {
            mConversation = _IMManager.instance.createConversation(conversationId, mContactId,
                    EntityGroupType.CHATROOM, entity);
        }
        // Reached on both paths, so login and adapter setup always follow conversation lookup.
        afterInitConversation();
    }

    @Override
    public void afterGetMessage(IConversation iConversation, List<ISDPMessage> list) {
        super.afterGetMessage(iConversation, list);
    }

    @Override
    public void afterGetMessages() {
        // Without a conversation, no load-more listener is installed.
        if (mConversation == null) {
            return;
        }
        view.getAdapter().setLookUpMoreClickListener(new LoadMoreClickListener(this));
        view.getAdapter().removeMoreProgressBar(true);
    }

    @Override
    public IChatBottomFactory getBottomMenusFactory() {
        return new BottomMenuFactory(this);
    }

    @Override
    public boolean isSupportLift() {
        return false;
    }

    @Override
    public void gotoDetail() {
        // Requires mConversation to be non-null, since its id is read here.
        RoomDetailActivity.start(view.getHostActivity(), mContactId, mConversation.getConversationId());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The room is logged out before the subscriptions are released; a null conversation skips
        // logout.
        if (mConversation != null) {
            ((IConversation_ChatRoom)mConversation).logoutChatRoom();
        }

        if (userSubscription != null && !userSubscription.isUnsubscribed()) {
            userSubscription.unsubscribe();
        }

        if (debounceSubscription != null && !debounceSubscription.isUnsubscribed()) {
            debounceSubscription.unsubscribe();
        }

        if (loginSubscription != null && !loginSubscription.isUnsubscribed()) {
            loginSubscription.unsubscribe();
        }
    }

    @Override
    public void start() {
        // A later start first drops the previous subscription, so events are not handled twice.
        if (RxJavaUtils.isSubscribed(userSubscription)) {
            userSubscription.unsubscribe();
        }
        userSubscription = ChatRoomEventBus.INSTANCE.observeRoom()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OverlayDrawFinishListener(this), new RoomEventErrorAction(this));

        if (RxJavaUtils.isSubscribed(debounceSubscription)) {
            debounceSubscription.unsubscribe();
        }
        // debounce passes on only the last room id of any burst posted less than 300 ms apart, so
        // OverlayHandler runs once per burst.
        debounceSubscription = ChatRoomEventBus.INSTANCE.observeRoomId().debounce(300, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OverlayHandler(this));
    }

    @Override
    public void showForbiddenString() {
        ToastUtils.display(view.getHostActivity(), R.string.im_chat_forbidden_p2p);
    }

    @Override
    public boolean specialProcess(ISDPMessage msg) {
        // Every system message with a non-null notify is consumed and returns true, even when it
        // is not a kickoff; all other messages return false.
        if (msg != null && msg instanceof ISystemMessage) {
            SystemNotify systemNotify = ((ISystemMessage)msg).getSystemNotify();
            if (systemNotify != null) {
                if (systemNotify == SystemNotify.CHATROOM_KICKOFF) {
                    KickedReason kickedReason = KickedReason.getReason(msg.getExtraValue("KEY_MESSAGE"));
                    // When the room was destroyed, its id is posted on the event bus that the
                    // debounced subscription in start observes.
                    if (kickedReason == KickedReason.KICKED_BY_DESTORY) {
                        ChatRoomEventBus.INSTANCE.postRoomId(mContactId);
                    }
                    final int kickedMessage = ChatRoomMessages.getKickedMessage(kickedReason);
                    // Posted through the bottom view so the kicked-out handling runs on the UI
                    // thread.
                    view.getBottomView().post(new KickedOutRunnable(this, kickedMessage));
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void init(Bundle bundle) {
        // Messages passed in the bundle under the key msg are appended to the list; a null bundle
        // or a missing key adds nothing.
        if (bundle != null) {
            ArrayList<ISDPMessage> messagesFromIntent =
                    (ArrayList<ISDPMessage>) bundle.getSerializable("msg");
            if (messagesFromIntent != null) {
                mSdpMessages.addAll(messagesFromIntent);
            }
        }
    }



}
