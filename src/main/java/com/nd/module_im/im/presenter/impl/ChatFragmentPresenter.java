/*
 * Drives a chat screen as an abstract presenter. It owns the in-memory message list that the
 * view's adapter shows, and turns conversation events, history pages and user picks into list
 * changes and outgoing messages. afterInitConversation sets everything up: the burn toggle, the
 * two ReplaySubjects, the conversation observer, the adapter and the first history page. Observer
 * callbacks wrap messages in MessageOperation objects and push them into the subjects. The delayed
 * subject is drained in 300 ms batches by doReceiveMessage, and the real-time one clears the list
 * when history is cleared. Adapter positions are list index plus one because row 0 is the loading
 * progress row. Outgoing paths end in sendMessage, and onDestroy releases the observer and
 * subscriptions.
 */
package com.nd.module_im.im.presenter.impl;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.android.social.mediaRecorder.bean.VideoInfo;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.AudioPlayHelper;
import com.nd.module_im.common.utils.SelectContactManager;
import com.nd.module_im.common.utils.TimeUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.common.utils.Util;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.forward.ForwardMessageFactory;
import com.nd.module_im.im.forward.ForwardMessageManager;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.presenter.IChatFragmentPresenter;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.util.MultiForwardUtils;
import com.nd.module_im.im.widget.lift.PetalInfo;
import com.nd.module_im.im.widget.lift.PetalInfoRepository;
import com.nd.module_im.viewInterface.chatbottom.ActivityResetListener;
import com.nd.module_im.viewInterface.chatbottom.BurnOption;
import com.nd.module_im.viewInterface.chatbottom.BurnToggle;
import com.nd.module_im.viewInterface.chat.longClick.MessageRecallProcessor;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import hugo.weaving.DebugLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.core.im.conversation.ConMgr;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.BoxType;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.enumConst.MessageType;
import nd.sdp.android.im.sdk.im.message.ControlMessage;
import nd.sdp.android.im.sdk.im.message.ForwardMessage;
import nd.sdp.android.im.sdk.im.message.IBurnAfterReadData;
import nd.sdp.android.im.sdk.im.message.IControlMessage_UploadToServerResponse;
import nd.sdp.android.im.sdk.im.message.IRecallMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;
import nd.sdp.android.im.sdk.im.message.MessageFileInfo;
import nd.sdp.android.im.sdk.im.observer.IConversationObserver;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.ReplaySubject;
import rx.subscriptions.CompositeSubscription;

/**
 * Several hooks here are deliberately empty or constant defaults for subclasses to override:
 * specialProcess returns false, showForbiddenString, onMessagesChange and afterGetMessages do
 * nothing, and isValidUploadPath returns true.
 */
public abstract class ChatFragmentPresenter implements IChatFragmentPresenter {

    private static final String TAG = "ChatFragmentPresenter";

    /**
     * Stays null when conversation setup fails; afterInitConversation, sendMessage and
     * checkConversation test for that before using it.
     */
    @Nullable
    public IConversation mConversation;

    public String mContactId;
    public String toChatUsername;
    public IView mView;

    /**
     * Filled by a call to the overridable initMessageList during field initialisation. That runs
     * before any subclass constructor body, so an override cannot rely on its own subclass fields.
     * The same list instance is handed to the adapter and audio helper, so it is only ever mutated
     * in place, never reassigned.
     */
    public final List<ISDPMessage> mSdpMessages = initMessageList();
    public Subscription mMoreMessageSubscribe;
    /**
     * Read from the conversation once in afterInitConversation, before the first page loads and
     * before anything marks messages read; afterwards it changes only through
     * setUnreadMessageAmount.
     */
    protected int mUnreadMessageAmount;
    /**
     * 多选时选择的item
     */
    public List<ISDPMessage> mMultiCheckList;
    protected Subscription mGetNameSub;
    private Subscription mForwardMsgChooseSubscription;
    protected Subscription mForwardMsgs;
    protected Subscription mSetMsgRead;
    protected Subscription mSaveDraftSub;
    /**
     * Collects subscriptions that need no individual handle: the no-disturb lookup, the lift scan
     * and picture sends. onDestroy clears it.
     */
    protected CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    /**
     * True when the fragment was opened with a nonzero PARAM_SEARCHED_MSG_TIME. It switches
     * history loading to getLaterMessages from that time and scrolling to the matching message.
     */
    protected boolean mNaviFromSearch = false;
    protected BurnOption mBurnModeManager;
    /**
     * Keys of the form "type-value" for divider texts already placed by setTimeDivider. The list
     * is kept across calls, so a given divider key is attached at most once over the presenter's
     * life.
     */
    private ArrayList<String> mTimeDividers = new ArrayList<>();

    public ChatFragmentPresenter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Default backing list for mSdpMessages; see the field for when it runs.
     */
    protected List<ISDPMessage> initMessageList() {
        return new ArrayList<>();
    }


    private Subscription mPostDelaySubscribe;
    /**
     * Carries receive, send and status-change operations. initSubscriber buffers them into 300 ms
     * batches, so a burst of incoming messages causes one doReceiveMessage pass instead of one per
     * message.
     */
    @NonNull
    ReplaySubject<MessageOperation> mPostDelayRefreshSubject;//延时展现view的列表
    private Subscription mRealTimeSubscribe;
    /**
     * Carries operations that are handled as soon as they arrive. Only the delete operation,
     * produced when the conversation history is cleared, has an effect downstream.
     */
    @NonNull
    ReplaySubject<MessageOperation> mRealTimePublishSubject;//实时展现view的列表

    /***************************** 焚我所烧图文消息 *********************************/
    private BehaviorSubject<ISDPMessage> mEffectTextMessageSubject = BehaviorSubject.create();

    /*****************************init*****************************/
    @Override
    public void onViewAttached(IView iView) {
        // Every other method dereferences mView without a null check, so this must be called
        // before any of them.
        mView = ParamUtils.checkNotNull(iView, "mView == null.");
    }

    @Override
    public void onViewDetached() {
    }

    @Override
    public void onDestroy() {
        // Detaching the observer first stops new callbacks from pushing operations into subjects
        // whose subscribers are about to be released.
        if (null != mConversation) {
            mConversation.removeConversationObserver(observer);
        }

        if (mPostDelaySubscribe != null) {
            mPostDelaySubscribe.unsubscribe();
        }
        if (mRealTimeSubscribe != null) {
            mRealTimeSubscribe.unsubscribe();
        }
        if (mMoreMessageSubscribe != null) {
            mMoreMessageSubscribe.unsubscribe();
        }

        if (mForwardMsgChooseSubscription != null) {
            mForwardMsgChooseSubscription.unsubscribe();
        }

        if (mMultiForwardGetNameSubscription != null && !mMultiForwardGetNameSubscription.isUnsubscribed()) {
            mMultiForwardGetNameSubscription.unsubscribe();
        }

        if (mForwardMsgs != null) {
            mForwardMsgs.unsubscribe();
        }

        if (null != mSetMsgRead) {
            mSetMsgRead.unsubscribe();
        }

        if (null != mSaveDraftSub) {
            mSaveDraftSub.unsubscribe();
        }

        // clear() unsubscribes the contained subscriptions but leaves the composite usable.
        mCompositeSubscription.clear();
        // Detaches the scroll and click listeners so the view no longer calls into this presenter
        // once it is destroyed.
        if (null != mView) {
            if (null != mView.getRvMessages()) {
                mView.getRvMessages().removeOnScrollListener(mView.getOnGetMoreScrollListener());
            }
            if (null != mView.get_tv_new_message()) {
                mView.get_tv_new_message().setOnClickListener(null);
            }
        }
    }

    @Override
    public void initArguments(Bundle args) {
        // The contact id and display name come from the fragment bundle. Either may be null;
        // getChatName handles both cases.
        mContactId = args.getString("contactId");
        toChatUsername = args.getString("name");
        long searchedMsgTime = args.getLong("PARAM_SEARCHED_MSG_TIME", 0);
        // Example: a bundle with PARAM_SEARCHED_MSG_TIME = 0, or without the key, leaves search
        // navigation off; any other value turns it on.
        mNaviFromSearch = searchedMsgTime != 0;
    }

    protected void setNoDisturbState(final String conversationId) {
        if (TextUtils.isEmpty(conversationId)) {
            return;
        }
        // Reads the do-not-disturb flag on an io thread and applies it to the view on the main
        // thread. An empty id returns early, so the view keeps its current state.
        mCompositeSubscription.add(Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                Boolean state = ConMgr.getNoDisturbState(conversationId);
                subscriber.onNext(state);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean doNotDisturb) {
                        mView.resetNoDisturb(doNotDisturb);
                    }
                }));
    }

    @Override
    public void afterInitConversation() {
        // Without a conversation nothing below can work, so the user is told and the host
        // activity, which must implement ChatFragment.ChatUIInterface, handles the error.
        if (null == mConversation) {
            ToastUtils.display(mView.getHostActivity(), R.string.im_chat_conversation_init_id_fail);
            ((ChatFragment.ChatUIInterface) mView.getHostActivity()).onChatError();
            return;
        }

        // Created before the bottom view is configured, because both switchToBurnMode and
        // setConversationWithMenu read its state.
        mBurnModeManager = new BurnToggle(mContactId,(ActivityResetListener)mView.getHostActivity());

        List<IBottomFunction> menus = getBottomMenusFactory().getMenus(mConversation);
        // The subjects must exist before the observer is registered, since every observer callback
        // pushes into them.
        initSubscriber();
        mConversation.addConversationObserver(observer);


        // The audio helper and adapter share mSdpMessages, so later in-place edits become visible
        // after a notify call without rebinding.
        mView.initMultiAudioPlayerHelper(mSdpMessages);
        mView.initAdapter(mSdpMessages, mConversation);
        if (mBurnModeManager.isBurnEnabled()) {
            mView.getBottomView().switchToBurnMode();
        }
        mView.getBottomView().setConversationWithMenu(mConversation, menus, mBurnModeManager);
        // Captured before getMoreMessage, whose later doReceiveMessage passes may mark everything
        // read.
        mUnreadMessageAmount = mConversation.getUnreadMessageAmount();
        // A null anchor asks for the latest page; a search navigation loads messages from the
        // searched time instead.
        getMoreMessage(mConversation, null, mNaviFromSearch);
        setNoDisturbState(mConversation.getConversationId());
    }

    @Override
    public boolean specialProcess(ISDPMessage message) {
        return false;
    }

    /**
     * Listens to conversation events and converts them into MessageOperation items on the two
     * subjects; the UI work happens later, in their subscribers.
     */
    private IConversationObserver observer = new IConversationObserver() {

        @Override
        public void onMessageReceived(ISDPMessage chatMessage) {
            switch (chatMessage.getMessageType()) {
                case MessageType.LOCATION:
                case MessageType.NORMAL:
                case MessageType.PICTURE:
                case MessageType.AUDIO:
                case MessageType.FILE:
                case MessageType.VCARD:
                case MessageType.COLLECTION:
                case MessageType.VIDEO:
                case MessageType.DEVICE:
                case MessageType.MIXED:
                case MessageType.PIC_STREAM:
                case MessageType.SHAKE_NOTIFY:
                case MessageType.COMMON_STREAM:
                case MessageType.COMMON_STREAM_RESPONSE:
                case MessageType.CUSTOMIZE:
                case MessageType.ARTICLE:
                case MessageType.PRIVATE:
                    String conversationId = chatMessage.getConversationId();
                    String messageFrom = chatMessage.getSender();
                    // Only messages of the open conversation enter the list; other listed types
                    // from other conversations are dropped here. Types not listed in the switch
                    // are ignored entirely.
                    if (null != mConversation && conversationId.equals(mConversation.getConversationId())) {
                        if (!TextUtils.isEmpty(messageFrom) && !chatMessage.isFromSelf()) {
                            // The effect-text subject is fed only for messages from others with a
                            // non-empty sender, and only when this conversation is also the
                            // globally current chat.
                            if (null != mConversation && !TextUtils.isEmpty(mConversation.getConversationId()) && (mConversation.getConversationId().equals(IMGlobalVariable.getCurrChatConversationId()))) {
                                processEffectTextMessage(chatMessage);
                            }
                        }

                        // Queued on the delayed subject, so it reaches doReceiveMessage in the
                        // next 300 ms batch.
                        Observable.just(new MessageOperation(chatMessage, MsgOperType.receive)).subscribeOn(AndroidSchedulers.mainThread())
                                .subscribe(mPostDelayRefreshSubject);
                    }

                    break;

                case MessageType.CONTROL:
                    ControlMessage controlMessage = (ControlMessage) chatMessage;
                    int headControlType = controlMessage.getHeadControlType();
                    // Control messages are not filtered by conversation id here; if specialProcess
                    // does not claim them, they are matched on their head control type.
                    if (!specialProcess(chatMessage)) {
                        switch (headControlType) {
                            // A null message in a delete operation makes doDeleteMessage clear the
                            // whole list.
                            case ControlMessage.CLEAR_CONVERSATION_HISTORY:
                                Observable.just(new MessageOperation(null, MsgOperType.delete)).subscribeOn(AndroidSchedulers.mainThread())
                                        .subscribe(mRealTimePublishSubject);
                                break;

                            case ControlMessage.UPLOAD_TO_SERVER:
                                Observable.just(new MessageOperation(chatMessage, MsgOperType.receive)).subscribeOn(AndroidSchedulers.mainThread())
                                        .subscribe(mRealTimePublishSubject);
                                break;
                        }
                    }

                    break;
            }

        }

        @Override
        public void onMessageSend(ISDPMessage chatMessage) {
            // Sends made before the conversation exists are ignored; otherwise the sent message
            // joins the same batching path as received ones.
            if (null == mConversation) {
                return;
            }

            Observable.just(new MessageOperation(chatMessage, MsgOperType.send)).subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(mPostDelayRefreshSubject);
        }

        @Override
        public void onMessageRecalled(ISDPMessage chatMessage) {
            // The test passes for this conversation, for any outbox message, or for any
            // COMMON_STREAM_RESPONSE message, so the last two can pass even when they belong to
            // another conversation.
            if ((null != mConversation && mConversation.getConversationId().equals(chatMessage.getConversationId())) || chatMessage.getBoxType() == BoxType.OUTBOX ||
                    (chatMessage.getMessageType() == MessageType.COMMON_STREAM_RESPONSE)) {
                Observable.just(new MessageOperation(chatMessage, MsgOperType.status_change)).subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(mPostDelayRefreshSubject);
            }
        }

        @Override
        public void onMessageDeleted(ISDPMessage chatMessage, String conversationId) {
            // Only deletions of burn-after-read messages are forwarded, as status changes; other
            // deletions do not touch the list through this callback.
            if (chatMessage != null && chatMessage.getExtraData() != null) {
                if (chatMessage.getExtraData() instanceof IBurnAfterReadData) {
                    IBurnAfterReadData iBarData = (IBurnAfterReadData) chatMessage.getExtraData();
                    if (iBarData.getBurnType() == IBurnAfterReadData.BURN_AFTER_READ) {
                        Observable.just(new MessageOperation(chatMessage, MsgOperType.status_change)).subscribeOn(AndroidSchedulers.mainThread())
                                .subscribe(mPostDelayRefreshSubject);
                    }
                }
            }
        }
    };

    /***************************** 焚我所烧图文消息 *********************************/
    /*package*/ final void processEffectTextMessage(ISDPMessage chatMessage) {
        // Blink messages get an auto-play mark before being published, so the view plays their
        // effect once; any other message publishes null to stop a running effect.
        if (MessageUtils.isBlinkMessage(chatMessage)) {
            chatMessage.addExtValue("KEY_EFFECT_TEXT_AUTO_PLAY", "AutoPlay", false);
            // A BehaviorSubject keeps the latest value, so a subscriber to
            // getNeedEffectTextMessage that attaches late still gets the current effect message.
            mEffectTextMessageSubject.onNext(chatMessage);
        } else {
            mEffectTextMessageSubject.onNext(null);
        }
    }

    /****************************messages deal**************************************/

    /**
     * 生成观察者,通知view更新
     */
    /*package*/ final void initSubscriber() {
        // A new subject and subscription are built only when none is live, so repeated calls do
        // not stack subscribers on the same events.
        if (mPostDelaySubscribe == null || mPostDelaySubscribe.isUnsubscribed()) {
            mPostDelayRefreshSubject = ReplaySubject.create();
            // buffer emits every 300 ms even when nothing arrived, which is why empty batches are
            // filtered out before reaching the view.
            mPostDelaySubscribe = mPostDelayRefreshSubject.buffer(300L, TimeUnit.MILLISECONDS)
                    .filter(new Func1<List<MessageOperation>, Boolean>() {
                        @Override
                        public Boolean call(List<MessageOperation> messageOperations) {
                            return null != messageOperations && !messageOperations.isEmpty();
                        }
                    }).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<List<MessageOperation>>() {
                        @Override
                        public void call(List<MessageOperation> msgs) {

                            doReceiveMessage(msgs);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                        }
                    });
        }

        if (mRealTimeSubscribe == null || mRealTimeSubscribe.isUnsubscribed()) {
            mRealTimePublishSubject = ReplaySubject.create();
            // Handled on the main thread one operation at a time, with no batching.
            mRealTimeSubscribe = mRealTimePublishSubject.observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<MessageOperation>() {
                        @Override
                        public void call(MessageOperation messageOperation) {
                            // Other operation types published here, such as the receive operation
                            // for UPLOAD_TO_SERVER, reach no case and have no effect.
                            switch (messageOperation.operation) {
                                case delete:
                                    doDeleteMessage(null);
                                    break;
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                        }
                    });
        }

    }

    /**
     * 获得更多消息消息，包括拉取消息和下拉获取消息
     *
     * @param chatMessage  具体的消息
     */
    private void getMoreMessage(final IConversation conversation, ISDPMessage chatMessage, boolean fromSearch) {
        // Detached while a page loads, so scrolling cannot start a second load. appendMessages
        // re-attaches it only when a full page came back.
        mView.getRvMessages().removeOnScrollListener(mView.getOnGetMoreScrollListener());
        // The subscription is kept so doOnGetMoreScrollStateChanged can check whether this load
        // has finished before starting another.
        mMoreMessageSubscribe = getMoreMessagesObs(conversation, chatMessage, fromSearch)
                .compose(RxJavaUtils.<List<ISDPMessage>>applyDefaultSchedulers())
                .subscribe(
                        new Action1<List<ISDPMessage>>() {
                            @Override
                            public void call(List<ISDPMessage> sdpMessages) {
                                afterGetMessage(conversation, sdpMessages);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                            }
                        }, new Action0() {
                            @Override
                            public void call() {
                            }
                        });
    }

    @NonNull
    private Observable<List<ISDPMessage>> getMoreMessagesObs(IConversation conversation, ISDPMessage chatMessage, boolean fromSearch) {
        // From search, loading goes forward from the searched message time; otherwise it goes back
        // one page from chatMessage.
        if (fromSearch) {
            return getMessagesObservable(conversation, mView.getFragmentArguments().getLong("PARAM_SEARCHED_MSG_TIME", 0));
        } else {
            return getMessagesObservable(conversation, chatMessage);
        }
    }

    /**
     * @param messageOperations 和消息有关的所有操作包括：收到消息，发送消息，消息状态改变，消息被删除，会话列表
     */
    @Override
    public void doReceiveMessage(List<MessageOperation> messageOperations) {
        // Decided from the list size before this batch changes it, so the pop and scroll choice at
        // the end reflects the state before the new messages.
        boolean showNewMessagePop = mView.checkShowPopMessage(mSdpMessages.size());
        final int listSizeBefore = mSdpMessages.size();
        boolean shouldShake = false;
        // The operation type is not inspected here; every non-null message goes through the same
        // replace-then-add steps, and addMessage drops one already in the list.
        for (MessageOperation messageOperation : messageOperations) {
            ISDPMessage chatMessage = messageOperation.message;
            if (null == chatMessage) {
                continue;
            }
            // Upload-to-server responses only produce a toast and are never added to the list.
            if (chatMessage instanceof IControlMessage_UploadToServerResponse) {
                // An error code of -1 shows the generic sync-failure text; any other code shows
                // the description carried by the response.
                if (((IControlMessage_UploadToServerResponse) chatMessage).getErrorCode() == -1) {
                    Toast.makeText(mView.getHostActivity(), R.string.im_chat_toast_sync_failure, Toast.LENGTH_SHORT).show();
                } else {
                    String errorDesc = ((IControlMessage_UploadToServerResponse) chatMessage).getErrorDesc();
                    Toast.makeText(mView.getHostActivity(), errorDesc, Toast.LENGTH_SHORT).show();
                }

                continue;
            }

            // A non-empty replace id first removes the list entry carrying the same replace id, so
            // the incoming message stands in for it.
            final String replaceId = chatMessage.getReplaceId();
            if (!TextUtils.isEmpty(replaceId)) {
                replaceMessage(replaceId);
            }
            boolean addMessage = addMessage(chatMessage);
            if (!addMessage) {
                // A duplicate is skipped; the rest of the batch is still processed.
                continue;
            }
            mView.getMultiAudioPlayerHelper().addToTail(chatMessage);

            // At most one shake runs per batch, however many shaking messages it holds.
            if (!shouldShake && com.nd.module_im.im.util.MessageUtils.isShaking(chatMessage)) {
                shouldShake = true;
            }
            // The new-message counter grows for unread messages, and also for read ones once
            // counting has begun in this batch or earlier.
            if (!chatMessage.isRead() || mView.get_tv_new_message().getCount() != 0) {
                mView.get_tv_new_message().incrementCount();
            }

            // Each added message may trigger a lift effect; getPetalInfoFromMsg returns null for
            // messages that do not qualify.
            mView.lift(getPetalInfoFromMsg(chatMessage));

        }

        int listSize = mSdpMessages.size();
        // Example: 10 messages before and 3 added give notifyItemRangeInserted(11, 3), the +1
        // skipping the progress row. When a replacement removed one entry, only the net growth of
        // 2 is announced.
        if (listSizeBefore < listSize) {
            mView.getAdapter().notifyItemRangeInserted(listSizeBefore + 1, listSize - listSizeBefore);
        }

        // New messages are appended at the end first, then the whole list is sorted, and only the
        // part whose order changed is rebound.
        resortSdpMsgsAndNotify();

        onMessagesChange(mConversation, mSdpMessages);

        if (shouldShake) {
            Animation shake = AnimationUtils.loadAnimation(mView.getHostActivity(), R.anim.im_chat_shake);
            mView.getRootView().startAnimation(shake);
        }
        if (showNewMessagePop) {
            mView.get_tv_new_message().setOnClickListener(mView.getOnTextClick());
            mView.get_tv_new_message().updateVisibility();
        } else {
            mView.get_tv_new_message().setVisibility(View.GONE);
            mView.getLayoutManager().scrollToPosition(mSdpMessages.size());
        }

        assert mConversation != null;
        // Messages are marked read only while the screen is not paused, so messages arriving in
        // the background stay unread.
        if (!mView.IsPause()) {
            setAllMessageRead();
        }
    }

    /**
     * Removes the first entry whose replace id matches and notifies its adapter row. It returns
     * that index, or -1 when no entry matches.
     */
    private int replaceMessage(String replaceId) {
        int removeAt = -1;
        int size = mSdpMessages.size();
        for (int i = 0; i < size; i++) {
            ISDPMessage chatMessage = mSdpMessages.get(i);
            if (replaceId.equals(chatMessage.getReplaceId())) {
                removeAt = i;
                mSdpMessages.remove(chatMessage);
                mView.getAdapter().notifyItemRemoved(removeAt + 1);// 一个移除
                break;
            }
        }
        return removeAt;
    }

    /**
     * Appends the message unless an equal one is already listed. Before appending, it sets the
     * message's time extra relative to the newest listed message that has one.
     */
    private boolean addMessage(ISDPMessage chatMessage) {
        boolean addMessage;
        // contains relies on ISDPMessage equality, so a message equal to one already listed is
        // rejected even if it is a different object.
        if (mSdpMessages.contains(chatMessage)) {
            addMessage = false;
        } else {
            int size = mSdpMessages.size();
            if (size != 0) {
                // Walks from the newest entry down and stops at the first one with a "time" extra;
                // if none has one, the new message gets no time processing.
                for (int i = size - 1; i > -1; i--) {
                    ISDPMessage message = mSdpMessages.get(i);
                    if (MessageUtils.hasExtraValue(message, "time")) {
                        long time = message.getTime();
                        // Example: a time of 21474836480 (5 << 32) exceeds the threshold and
                        // becomes 5, while a time of 1000 is passed on unchanged.
                        time = time > 10000000000L ? time >> 32 : time;
                        MessageUtils.processMessageTime(chatMessage, time);
                        break;
                    }
                }
            } else {
                // In an empty list the new message is processed against a previous time of 0.
                MessageUtils.processMessageTime(chatMessage, 0L);
            }
            mSdpMessages.add(chatMessage);
            addMessage = true;
        }
        return addMessage;
    }

    /**
     * 消息列表重新排序，并刷新顺序改变的部分
     */
    private void resortSdpMsgsAndNotify() {
        // Takes a snapshot of the references in their current order so the change can be located
        // after sorting.
        int originSize = mSdpMessages.size();
        ISDPMessage[] originArray = new ISDPMessage[originSize];
        for (int i = 0; i < originSize; i++) {
            originArray[i] = mSdpMessages.get(i);
        }

        Collections.sort(mSdpMessages);

        // Example: [A, C, B] sorts to [A, B, C]; index 1 is the first slot holding a different
        // reference, so adapter rows 2 and 3 are rebound.
        int changeBegin = -1;//有顺序改变的起始点

        for (int i = 0; i < originSize; i++) {
            if (mSdpMessages.get(i) != originArray[i]) {
                changeBegin = i;
                break;
            }
        }

        if (-1 != changeBegin) {
            // The range runs from the first changed slot to the end of the list, even when only a
            // few entries in between moved.
            mView.getAdapter().notifyItemRangeChanged(changeBegin + 1, originSize - changeBegin);
        }
    }

    /**
     * 子类可以实现此方法来做一些消息更新之后的操作
     */
    protected void onMessagesChange(@NonNull IConversation conversation, @NonNull List<ISDPMessage> sdpMessages) {

    }

    /**
     * 发送消息,添加到列表
     *
     * @param chatMessage 发送的消息
     */
    @Override
    public void doSendMessage(ISDPMessage chatMessage) {
        // A SEND_FORBIDDEN status triggers the showForbiddenString hook, but only while the screen
        // is in the foreground.
        final boolean isForbidden = MessageStatus.SEND_FORBIDDEN.equals(chatMessage.getStatus());

        if (isForbidden && !mView.IsPause()) {
            showForbiddenString();
        }
        // A message found here is a status update for an entry already shown; a message not found
        // is new and gets appended.
        int pos = mSdpMessages.indexOf(chatMessage);
        if (pos > -1) {
            // On success the listed object is swapped for the returned one; on any other status
            // only the status is copied onto the existing object.
            if (chatMessage.getStatus() == MessageStatus.SEND_SUCCESS) {
                mSdpMessages.set(pos, chatMessage);
            } else {
                mSdpMessages.get(pos).setStatus(chatMessage.getStatus());
            }
            mView.getAdapter().notifyItemChanged(pos + 1);// 下标+1，因为0是进度条
        } else {
            // The row is announced only when addMessage actually appended it.
            boolean addMessage = addMessage(chatMessage);
            if (addMessage) {
                mView.getAdapter().notifyItemInserted(mSdpMessages.size());// 一个新增
            }
        }
        // Times are recomputed over the whole list, because inserting or updating one message can
        // change which neighbours show a time.
        setTimeValue(mSdpMessages);

        resortSdpMsgsAndNotify();

        // The list scrolls to the bottom only for a newly added message, not for a status update
        // of one already shown.
        if (pos < 0) {
            mView.getLayoutManager().scrollToPosition(mSdpMessages.size());
        }

        // The lift effect runs once the send succeeds, not while the message is still pending.
        if (chatMessage.getStatus() == MessageStatus.SEND_SUCCESS) {
            mView.lift(getPetalInfoFromMsg(chatMessage));
        }
    }

    @Override
    public void showForbiddenString() {

    }

    /**
     * 消息状态改变,如收到对方的已读回执
     */
    /*package*/ final void doStatusChanged(ISDPMessage chatMessage) {
        // Swaps in the updated object but keeps the "time" extra of the listed one, so the
        // displayed time label survives the status change.
        int index = mSdpMessages.indexOf(chatMessage);
        if (index >= 0) {
            ISDPMessage chatMessage1 = mSdpMessages.get(index);
            if (MessageUtils.hasExtraValue(chatMessage1, "time")) {
                String time = chatMessage1.getExtraValue("time");
                chatMessage.addExtValue("time", time, false);
            }
            mSdpMessages.set(index, chatMessage);
            // The whole adapter is refreshed instead of a single row.
            mView.getAdapter().notifyDataSetChanged();
        }
    }


    /**
     * 删除消息，消息为null时清除消息列表
     */
    @Override
    public void doDeleteMessage(ISDPMessage chatMessage) {
        // A null message clears everything: the list, the progress row, any playing audio, and
        // then the adapter.
        if (null == chatMessage) {
            mSdpMessages.clear();
            mView.getAdapter().removeMoreProgressBar(true);
            AudioPlayHelper.stopPlaying();
            mView.getAdapter().notifyDataSetChanged();
        } else {
            //更新时间分割的消息
            updateTimeDividerOnDelete(chatMessage);
            // Both helpers look up the message's index in mSdpMessages, so they must run before
            // the removal below.
            updateTimeExtraValueOnDelete(chatMessage);
            int removeAt = mSdpMessages.indexOf(chatMessage);
            if (removeAt > -1) {
                mSdpMessages.remove(removeAt);
                mView.getAdapter().clearLongClickDialog(chatMessage);
                // After the removal the next message slides into this position; rebinding that row
                // shows a time value the helper may have just added to it.
                mView.getAdapter().notifyItemRemoved(removeAt + 1);
                mView.getAdapter().notifyItemChanged(removeAt + 1);
            }
            // Audio playing for this message is stopped even when it was not in the list.
            AudioPlayHelper.stopMessage(chatMessage);
        }
    }

    private void updateTimeDividerOnDelete(ISDPMessage chatMessage) {
        // Acts only when the deleted message carries a divider; the divider then moves to the
        // message just before it, unless that one already has its own.
        if (!MessageUtils.hasExtraValue(chatMessage, "timeDivider"))
            return;
        int index = mSdpMessages.indexOf(chatMessage);
        // Covers both a message missing from the list (-1) and the first entry (0), which has no
        // predecessor.
        if (index < 1) return;

        ISDPMessage preMsg = mSdpMessages.get(index - 1);
        if (preMsg == null || MessageUtils.hasExtraValue(preMsg, "timeDivider"))
            return;

        long time = preMsg.getTime();
        // The upper 32 bits are taken as seconds and scaled to milliseconds to match
        // System.currentTimeMillis(); for example (5 << 32) gives 5000.
        time = (time >> 32) * 1000;
        int[] timeDivider = TimeUtils.getTimeDivider(time, System.currentTimeMillis());
        if (timeDivider == null) return;

        // timeDivider[0] picks the string resource and timeDivider[1] fills its placeholder.
        String timeStr = mView.getHostActivity().getString(ChatFragment.TIME_DIVIDER_STRING_RES[timeDivider[0]], timeDivider[1]);
        preMsg.addExtValue("timeDivider", timeStr, false);
    }

    /**
     * 更新消息列表中的time字段：被删除消息的下一条消息没有时间信息时为其补上
     */
    private void updateTimeExtraValueOnDelete(ISDPMessage chatMessage) {
        // When a deleted message carried a time and the one after it has none, the follower is
        // given a time so the label still appears there.
        if (null == chatMessage || mSdpMessages.isEmpty() || !MessageUtils.hasExtraValue(chatMessage, "time"))
            return;

        int currentMsgIndex = mSdpMessages.indexOf(chatMessage);

        // The last message has no follower, so there is nothing to update.
        if (currentMsgIndex == mSdpMessages.size() - 1) {
            return;
        }

        ISDPMessage nextMessage = mSdpMessages.get(currentMsgIndex + 1);
        if (!MessageUtils.hasExtraValue(nextMessage, "time")) {

            MessageUtils.processMessageTime(nextMessage, 0L);
        }
    }

    /**
     * Drops a message from the multi-select list and greys out the bottom buttons once nothing is
     * left selected. A null or empty selection list returns early.
     */
    public void notifyCheckList(ISDPMessage selectedMessage) {
        if (null == mMultiCheckList || mMultiCheckList.isEmpty()) {
            return;
        }

        if (mMultiCheckList.contains(selectedMessage)) {
            mMultiCheckList.remove(selectedMessage);
        }

        if (mMultiCheckList.isEmpty()) {
            mView.setBtnUnEnable();// 如果所有的item都从check list中取消选择，则把底部栏几个button设为不可用（变灰）
        }
    }

    @Override
    public void doRecallMessage(ISDPMessage chatMessage) {
        // The recall processor is told first in every case; the list is updated only if the
        // message is now flagged as recalled.
        MessageRecallProcessor.INSTANCE.finishRecall(mView.getHostActivity(), chatMessage);
        if (!com.nd.module_im.im.util.MessageUtils.isRecalled(chatMessage)) {
            return;
        }

        AudioPlayHelper.stopMessage(chatMessage);

        // The listed object may differ from the callback's, so the recall flag is copied onto the
        // listed one before its row is rebound.
        int pos = mSdpMessages.indexOf(chatMessage);
        if (pos > -1) {
            ((IRecallMessage) mSdpMessages.get(pos)).setRecallFlag(((IRecallMessage) chatMessage).getRecallFlag());
            mView.getAdapter().clearLongClickDialog(chatMessage);
            mView.getAdapter().notifyItemChanged(pos + 1);
        }

        // 撤回消息带有原始内容时，把它放回编辑框中
        String lastEditValue = chatMessage.getExtraValue("recall");
        // Only a non-empty "recall" extra is written back into the input box.
        if (!TextUtils.isEmpty(lastEditValue)) {
            mView.setEditValue(lastEditValue);
        }
    }

    /**
     * 获取sdp接口的历史消息的封装代码
     */
    private Observable<List<ISDPMessage>> getMessagesObservable(@NonNull IConversation conversation, long timeStamp) {
        // Loads messages after the searched timestamp with -1 as the count argument, then keeps
        // only those MessageUtils.isShowMessage accepts.
        return conversation.getLaterMessages(timeStamp, -1).map(new Func1<List<ISDPMessage>, List<ISDPMessage>>() {
            @Override
            public List<ISDPMessage> call(List<ISDPMessage> sdpMessages) {
                List<ISDPMessage> result = new ArrayList<ISDPMessage>();
                for (ISDPMessage sdpMessage : sdpMessages) {
                    if (com.nd.module_im.im.util.MessageUtils.isShowMessage(sdpMessage)) {
                        result.add(sdpMessage);
                    }
                }
                return result;
            }
        }).map(new Func1<List<ISDPMessage>, List<ISDPMessage>>() {
            @Override
            public List<ISDPMessage> call(List<ISDPMessage> sdpMessages) {
                return sdpMessages;
            }
        });
    }

    @Override
    @NonNull
    public Observable<List<ISDPMessage>> getMessagesObservable(@NonNull final IConversation conversation, final ISDPMessage chatMessage) {
        return Observable.create(new Observable.OnSubscribe<List<ISDPMessage>>() {
            @Override
            public void call(Subscriber<? super List<ISDPMessage>> subscriber) {
                List<ISDPMessage> result = new ArrayList<ISDPMessage>();
                // Runs synchronously when subscribed. A null anchor, as on first load, asks for
                // the latest page; otherwise up to CHAT_PAGE messages before the anchor are
                // loaded.
                List<ISDPMessage> localMessages = conversation.getEarlierMessages(chatMessage, IMGlobalVariable.CHAT_PAGE);
                if (localMessages != null) {
                    for (ISDPMessage sdpMessage : localMessages) {
                        if (MessageUtils.isShowMessage(sdpMessage)) {
                            result.add(sdpMessage);
                        }
                    }
                }
                // One list is emitted in every case, possibly empty, and the stream then
                // completes.
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * 为每个聊天消息设置时间信息
     */
    public void setTimeValue(List<ISDPMessage> messages) {
        // Each message's time processing receives the value returned for the previous counted
        // message, starting from 0. Stream and system messages are skipped and do not move the
        // chain forward.
        long upMessageTime = 0l;
        for (ISDPMessage message : messages) {
            if (MessageUtils.isStreamOrSystemMessage(message)) {
                continue;
            }
            upMessageTime = MessageUtils.processMessageTime(message, upMessageTime);
        }
    }

    /**
     * 为消息列表中每一条消息设置时间分割符如（今天）（多少月多少日）
     */
    public void setTimeDivider(List<ISDPMessage> messages) {
        // Walks from the last message to the first, removing stale dividers, then attaches a
        // divider text for each divider key that has not been seen before.
        for (int i = messages.size() - 1; i >= 0; i--) {
            ISDPMessage message = messages.get(i);
            message.removeExtraValue("timeDivider", false);
            long time = message.getTime();
            // Same seconds-to-milliseconds conversion as in updateTimeDividerOnDelete.
            time = (time >> 32) * 1000;
            int[] timeDivider = TimeUtils.getTimeDivider(time, System.currentTimeMillis());
            if (timeDivider == null) continue;

            // Example: type 2 with value 15 gives the key "2-15"; a later message producing the
            // same pair gets no divider.
            String key = timeDivider[0] + "-" + timeDivider[1];
            if (!mTimeDividers.contains(key)) {
                mTimeDividers.add(key);
                String timeStr = mView.getHostActivity().getString(ChatFragment.TIME_DIVIDER_STRING_RES[timeDivider[0]], timeDivider[1]);
                message.addExtValue("timeDivider", timeStr, false);
            }
        }
    }

    private void firstEnterAfterGetMessage(IConversation conversation, List<ISDPMessage> sdpMessages) {
        // Pending forwarded content from the bundle is sent before the first page is shown. Its
        // keys are removed there, so a later first load after a history clear does not send it
        // again.
        disposeRepost();
        boolean hasData = !ParamUtils.isListEmpty(sdpMessages);
        if (hasData) {

            // The lift scan runs off the main thread; the list itself is filled synchronously by
            // appendMessages.
            liftWhenIn(sdpMessages);

            appendMessages(conversation, sdpMessages);
            doScrollAction(sdpMessages);
        } else {
            // An empty first page means there is no history, so loading-more is switched off and
            // the progress row removed.
            mView.getRvMessages().removeOnScrollListener(mView.getOnGetMoreScrollListener());
            mView.getAdapter().removeMoreProgressBar(!mSdpMessages.isEmpty());
        }

        // The afterGetMessages subclass hook runs whether or not the first page had data.
        afterGetMessages();

        // The tip check is skipped when the screen was opened from search.
        if (!mNaviFromSearch) {
            mView.doCheckTip();
        }
    }

    /*package*/ final PetalInfo getPetalInfoFromMsg(ISDPMessage message) {
        // Returns a lift effect only for non-burn text messages and only when lifting is
        // supported; null means no effect.
        if (message == null) {
            return null;
        }

        if (!isSupportLift()) {
            return null;
        }

        if (!(message instanceof ITextMessage)) {
            return null;
        }

        // Burn-after-read text never triggers the effect.
        if (message.isBurn()) {
            return null;
        }
        ITextMessage iTextMessage = (ITextMessage) message;
        return PetalInfoRepository.instance.findPetalInfo(iTextMessage.getText());
    }

    private void liftWhenIn(final List<ISDPMessage> sdpMessages) {
        if (!isSupportLift()) {
            return;
        }
        // Scans the loaded page off the main thread and lifts for the first message that has an
        // effect; the rest are ignored.
        mCompositeSubscription.add(
                Observable.create(new Observable.OnSubscribe<PetalInfo>() {
                    @Override
                    public void call(Subscriber<? super PetalInfo> subscriber) {
                        for (ISDPMessage message : sdpMessages) {
                            PetalInfo petalInfo = getPetalInfoFromMsg(message);
                            if (petalInfo != null) {
                                subscriber.onNext(petalInfo);
                                break;
                            }
                        }
                        subscriber.onCompleted();
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<PetalInfo>() {
                            @Override
                            public void call(PetalInfo petalInfo) {
                                mView.lift(petalInfo);
                            }
                        })
        );
    }

    public void doScrollAction(List<ISDPMessage> sdpMessages) {
        // Example: if the first visible row is 0 and 20 messages were loaded, the list scrolls to
        // position 21.
        int scrollPosition = computeBottomPosition(sdpMessages);
        mView.getRvMessages().scrollToPosition(scrollPosition);
    }

    @DebugLog
    private int computeBottomPosition(List<ISDPMessage> sdpMessages) {
        int scrollPosition;
        if (mNaviFromSearch) {
            scrollPosition = computeBottomPositionFromSearch(sdpMessages);
        } else {
            // Adds the loaded count plus one for the progress row to the first visible position,
            // which keeps the view roughly where the user was after older messages are prepended.
            scrollPosition = mView.getLayoutManager().findFirstVisibleItemPosition() + sdpMessages.size() + 1;
        }
        return scrollPosition;
    }

    /**
     * Counts rows from 1 (row 0 is the progress row) up to the message whose time equals the
     * searched time. Example: a match at index 1 returns 2; no match returns size + 1.
     */
    private int computeBottomPositionFromSearch(List<ISDPMessage> sdpMessages) {
        long searchedMessageTime = mView.getFragmentArguments().getLong("PARAM_SEARCHED_MSG_TIME", 0);
        int size = ParamUtils.isListEmpty(sdpMessages) ? 0 : sdpMessages.size();
        int navId = 1;
        for (int i = 0; i < size; i++) {
            ISDPMessage sdpMessage = sdpMessages.get(i);
            // Matching uses exact equality of the raw time value with the bundle value.
            if (sdpMessage.getTime() == searchedMessageTime) {
                break;
            }
            navId += 1;
        }
        return navId;
    }

    private void appendMessages(IConversation conversation, List<ISDPMessage> sdpMessages) {
        // Walking backwards and inserting at index 0 keeps the page's order ahead of the existing
        // entries. Example: [D, E] plus page [A, B, C] gives [A, B, C, D, E].
        for (int i = sdpMessages.size() - 1; i >= 0; i--) {
            ISDPMessage chatMessage = sdpMessages.get(i);
            // Messages already in the list are skipped and are not added to the audio helper's
            // head.
            if (!mSdpMessages.contains(chatMessage)) {
                mSdpMessages.add(0, chatMessage);
                mView.getMultiAudioPlayerHelper().addToHead(chatMessage);
            }
        }

        onMessagesChange(conversation, mSdpMessages);

        mView.getAdapter().notifyDataSetChanged();
        // A full page means more history may exist, so the load-more listener is re-attached; a
        // shorter page marks the end, and the progress row is removed.
        if (sdpMessages.size() >= IMGlobalVariable.CHAT_PAGE) {
            mView.getRvMessages().addOnScrollListener(mView.getOnGetMoreScrollListener());
        } else {
            mView.getRvMessages().removeOnScrollListener(mView.getOnGetMoreScrollListener());
            mView.getAdapter().removeMoreProgressBar(!mSdpMessages.isEmpty());
        }

    }

    private void reEnterAfterGetMessage(IConversation conversation, List<ISDPMessage> sdpMessages) {
        boolean hasData = !ParamUtils.isListEmpty(sdpMessages);
        if (hasData) {
            appendMessages(conversation, sdpMessages);//在前面插入
            doScrollAction(sdpMessages);
        } else {
            mView.getRvMessages().removeOnScrollListener(mView.getOnGetMoreScrollListener());
            mView.getAdapter().removeMoreProgressBar(!mSdpMessages.isEmpty());
        }


    }

    @Override
    public void afterGetMessage(IConversation conversation, List<ISDPMessage> sdpMessages) {
        // An empty list marks a first load, which also handles pending forwards and the tip check;
        // any later load only prepends.
        boolean firstEnterAfterGetMessage = mSdpMessages.isEmpty();
        if (firstEnterAfterGetMessage) {
            firstEnterAfterGetMessage(conversation, sdpMessages);
        } else {
            reEnterAfterGetMessage(conversation, sdpMessages);
        }
    }

    private void disposeRepost() {
        // Takes the forward-related keys out of the bundle as it reads them, so the same content
        // is not sent twice.
        Bundle fragmentArguments = mView.getFragmentArguments();
        if (fragmentArguments == null) {
            return;
        }

        String repostData = null;
        String repostContentType = null;

        if (fragmentArguments.containsKey("repost_data")) {
            repostData = fragmentArguments.getString("repost_data");
            fragmentArguments.remove("repost_data");
        }

        if (fragmentArguments.containsKey("repost_content_type")) {
            repostContentType = fragmentArguments.getString("repost_content_type");
            fragmentArguments.remove("repost_content_type");
        }

        // A serialized multi_msg message wins: it is sent as is, and repost_type is discarded
        // along with the key.
        if (fragmentArguments.containsKey("multi_msg")) {
            ISDPMessage multiMessage = (ISDPMessage) fragmentArguments.getSerializable("multi_msg");
            fragmentArguments.remove("multi_msg");
            fragmentArguments.remove("repost_type");
            sendMessage(multiMessage);
        } else {
            if (!TextUtils.isEmpty(repostData) && !TextUtils.isEmpty(repostContentType)) {
                // Without a type in the bundle, repost_type 0 is used: the data is parsed as a
                // message string.
                int repostType = fragmentArguments.getInt("repost_type", 0);
                fragmentArguments.remove("repost_type");
                switch (repostType) {
                    case 0:
                        ISDPMessage sdpMessage = MessageFactory.parseFromString(repostData);

                        // Type 0 treats an unparsable string as fatal, shows the raw data in a
                        // toast and reports a chat error to the host.
                        if (null == sdpMessage) {
                            ToastUtils.display(mView.getHostActivity(), "forward message error:" + repostData);
                            ((ChatFragment.ChatUIInterface) mView.getHostActivity()).onChatError();
                        } else {
                            sendMessage(sdpMessage);
                        }

                        break;
                    case 1:
                        // Type 1 builds an audio, picture or file message from a path, according
                        // to the content type.
                        doSendMessageFromOtherModule(repostContentType, repostData);
                        break;
                    case 2:
                        // Type 2 parses like type 0 but drops an unparsable string without notice.
                        ISDPMessage message = MessageFactory.parseFromString(repostData);
                        if (message != null) {
                            sendMessage(message);
                        }
                        break;

                    case 3:
                        // Type 3 reads a JSON array of items and sends them asynchronously.
                        sendMessages(repostData);
                        break;

                    default:
                        break;

                }
            }

            // repost_datas is handled in addition to the typed data above. Each string is parsed
            // and sent; exceptions are printed, and the key is then removed.
            if (fragmentArguments.containsKey("repost_datas")) {
                try {
                    ArrayList<String> dataList = fragmentArguments.getStringArrayList("repost_datas");
                    if (dataList == null || dataList.isEmpty()) {
                        return;
                    }

                    for (String data : dataList) {
                        ISDPMessage repostMessage = MessageFactory.parseFromString(data);
                        sendMessage(repostMessage);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                fragmentArguments.remove("repost_datas");
            }
        }
    }

    private void sendMessages(final String repostData) {
        // Parses the JSON array on an io thread and sends the resulting messages on the main
        // thread. The subscription is stored in mForwardMsgs so onDestroy can cancel it.
        mForwardMsgs = Observable.create(new Observable.OnSubscribe<List<ISDPMessage>>() {
            @Override
            public void call(Subscriber<? super List<ISDPMessage>> subscriber) {
                try {
                    JSONArray groupFileMsgs = new JSONArray(repostData);
                    int size = groupFileMsgs.length();
                    // An empty array completes without emitting, so nothing is sent.
                    if (size == 0) {
                        subscriber.onCompleted();
                        return;
                    }

                    List<ISDPMessage> messages = new ArrayList<>(size);
                    for (int i = 0; i < size; i++) {
                        JSONObject groupFileMsg = groupFileMsgs.getJSONObject(i);
                        String data = groupFileMsg.optString("data");
                        // An item without "data" is rebuilt as a file message from its md5, name
                        // and size fields.
                        if (TextUtils.isEmpty(data)) {
                            // 按md5转发的文件
                            MessageFileInfo messageFileInfo = new MessageFileInfo();
                            messageFileInfo.md5 = groupFileMsg.optString("md5");
                            messageFileInfo.name = groupFileMsg.optString("name");
                            messageFileInfo.size = groupFileMsg.optLong("size");
                            ISDPMessage sdpMessage = MessageFactory.createFileMessageByMd5(messageFileInfo).create();
                            messages.add(sdpMessage);
                        } else {
                            // 带有消息内容的媒体文件
                            ISDPMessage sdpMessage = MessageFactory.parseFromString(data);
                            messages.add(sdpMessage);
                        }

                    }
                    // The whole list is emitted at once; a failure on any item aborts the batch
                    // through onError, and no message from it is sent.
                    subscriber.onNext(messages);
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ISDPMessage>>() {
                    @Override
                    public void call(List<ISDPMessage> sdpMessages) {
                        // Messages are sent in array order.
                        for (ISDPMessage msg : sdpMessages) {
                            sendMessage(msg);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });

    }

    @Override
    public void sendMessage(ISDPMessage chatMessage) {
        // A null message or missing conversation is dropped silently.
        if (null != chatMessage && null != mConversation) {
            // A message may be split into several by MessageUtils.splitTextMessage with the
            // argument 1000; each part is sent separately, in order.
            final List<ISDPMessage> messages = MessageUtils.splitTextMessage(chatMessage, 1000);

            for (final ISDPMessage sdpMessage : messages) {
                mConversation.sendMessage(sdpMessage);
            }
        }
    }

    @Override
    public void checkConversation() {
        // Reports a chat error to the host activity when no conversation is set.
        if (null == mConversation) {
            ((ChatFragment.ChatUIInterface) mView.getHostActivity()).onChatError();
        }
    }

    @Override
    public void doOnTopMenuItemClicked(IChatTopMenu chatTopMenu) {
        chatTopMenu.onClick(mView.getHostActivity(), mConversation);
    }

    @Override
    public void getChatName() {
        // A name from the bundle is shown at once; otherwise the display name is looked up by
        // contact id. With neither, the title is left unchanged.
        if (!TextUtils.isEmpty(toChatUsername)) {
            mView.getTvTitle().setText(getChatNameString());
        } else if (!TextUtils.isEmpty(mContactId)) {
            // Any earlier lookup is cancelled so an older result cannot overwrite a newer one.
            if (null != mGetNameSub) {
                mGetNameSub.unsubscribe();
            }
            mGetNameSub = ContactCacheManagerProxy.getInstance().getDisplayName(getContactCacheType(), mContactId)
                    .subscribe(new Action1<CharSequence>() {
                        @Override
                        public void call(CharSequence name) {
                            // A null name resets the field, so getChatNameString falls back to the
                            // contact id.
                            toChatUsername = name != null ? name.toString() : null;

                            mView.getTvTitle().setText(getChatNameString());
                        }
                    });
        }

    }

    @Override
    public CharSequence getChatNameString() {
        // The title shows the contact id whenever no name is known.
        return TextUtils.isEmpty(toChatUsername) ? mContactId : toChatUsername;
    }

    @Override
    public void onFinished() {
        if (null != mGetNameSub) {
            mGetNameSub.unsubscribe();
        }
    }

    @Override
    public List<ISDPMessage> getSdpMessages() {
        return mSdpMessages;
    }

    @Override
    public List<ISDPMessage> getMultiCheckList() {
        return mMultiCheckList;
    }

    @Override
    public void setMultiCheckList(List<ISDPMessage> multiCheckList) {
        mMultiCheckList = multiCheckList;
    }

    @Override
    public IConversation getConversation() {
        return mConversation;
    }

    @Override
    public void doSendLocalFile(Intent data) {
        // Each returned path is sent as a picture when it decodes as an image, otherwise as a
        // file; empty paths and paths rejected by isValidUploadPath are skipped.
        if (data == null) {
            Logger.w(ChatFragment.class, "onActivityResult data is null");
            return;
        }

        if (null == mConversation) {
            Logger.w(ChatFragment.class, "onActivityResult mConversation is null");
            return;
        }

        ArrayList<String> file_paths = data.getStringArrayListExtra("paths");
        if (file_paths == null || file_paths.size() == 0) {
            return;
        }

        for (String path : file_paths) {
            if (TextUtils.isEmpty(path)) {
                continue;
            }

            File checkFile = new File(path);

            // The default accepts every path; subclasses can reject some.
            if (isValidUploadPath(path)) {
                if (checkFile.exists()) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // With inJustDecodeBounds only the image header is read, which is enough to
                    // tell an image from other files without loading the pixels.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(path, options);
                    // BitmapFactory leaves the bounds at -1 when the file cannot be decoded, so
                    // such files are sent as generic file messages.
                    if (options.outWidth == -1 || options.outHeight == -1) {
                        try {
                            ISDPMessage fileMessage = MessageFactory.createFileMessage(checkFile.getAbsolutePath()).create();
                            sendMessage(fileMessage);
                        } catch (IMException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ArrayList<String> tmpList = new ArrayList<>();
                        tmpList.add(path);
                        // Images go through the picture path with the original-image flag set.
                        sendSelectedPictures(tmpList, true);
                    }
                } else {
                    ToastUtils.display(mView.getHostActivity(), R.string.im_chat_file_not_exist);
                }
            }
        }
    }

    @Override
    public boolean isValidUploadPath(String path) {
        return true;
    }

    private void doSendMessageFromOtherModule(String repostContentType, String repostData) {
        // Builds a message from a path according to its content type; IMException is printed and
        // nothing is sent.
        if (TextUtils.isEmpty(repostContentType) || TextUtils.isEmpty(repostData)) {
            return;
        }

        try {
            ISDPMessage message = null;
            if (repostContentType.equals(ChatFragment.REPOST_CONTENT_TYPE_AUDIO)) {
                message = MessageFactory.createAudioMessage(repostData).create();
            } else if (repostContentType.equals(ChatFragment.REPOST_CONTENT_TYPE_IMAGE)) {
                message = MessageFactory.createPictureMessage(repostData).create();
            } else if (repostContentType.equals(ChatFragment.REPOST_CONTENT_TYPE_FILE)) {
                message = MessageFactory.createFileMessage(repostData).create();
            } else {
                // Unknown content types are ignored.
                return;
            }

            sendMessage(message);

        } catch (IMException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void afterGetMessages() {
    }

    @Override
    public void sendSelectedPictures(ArrayList<String> originurl, boolean isOriginUrl) {
        // Each path becomes a picture or video message built on an io thread; a null or empty list
        // does nothing.
        if (originurl == null || originurl.isEmpty()) {
            return;
        }

        Context context = mView.getHostActivity().getApplicationContext();
        final ContentResolver contentResolver = context.getContentResolver();
        // The burn flag is read once when the call is made, so switching burn mode while messages
        // are built does not affect them.
        final boolean burnEnabled = mBurnModeManager.isBurnEnabled();
        final boolean isOriginUrlFinal = isOriginUrl;
        Subscription subscribe = Observable.from(originurl).map(new Func1<String, ISDPMessage>() {
            @Override
            public ISDPMessage call(String url) {
                ISDPMessage pictureMessage = null;
                try {
                    if (TextUtils.isEmpty(url)) {
                        return null;
                    }

                    File sourceFile = new File(url);
                    if (!sourceFile.exists()) {
                        return null;
                    }

                    // A zero result from the MediaStore lookup means the path is not a known
                    // video, so a picture message is built; any other id gives a video message.
                    if (isVideo(contentResolver, url) == 0) {
                        pictureMessage = MessageFactory.createPictureMessage(url, isOriginUrlFinal).setIsBurn(burnEnabled).create();
                        return pictureMessage;
                    } else {
                        pictureMessage = MessageFactory.createVideoMessage(null, url, false).setIsBurn(burnEnabled).create();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    pictureMessage = null;
                }
                return pictureMessage;
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Action1<ISDPMessage>() {
            @Override
            public void call(ISDPMessage pictureMessage) {
                // A path that is empty, missing or failed to build gives a null item and a toast;
                // the other items are still sent.
                if (pictureMessage == null) {
                    ToastUtils.display(mView.getHostActivity(), "图片异常,请重新选择");
                } else {
                    sendMessage(pictureMessage);
                }
            }
        });
        mCompositeSubscription.add(subscribe);

    }

    @Override
    public void onSmallVideoResult(Intent data) {
        if (data == null) {
            return;
        }
        final VideoInfo videoInfo = (VideoInfo) data.getSerializableExtra("video_info");
        if (videoInfo == null) {
            return;
        }

        // The video size is formatted for the confirmation text; nothing is sent unless the user
        // confirms.
        String size = Util.getSize(videoInfo.getVideoSize());
        new MaterialDialog.Builder(mView.getHostActivity())
                .title(R.string.im_chat_hint)
                .content(mView.getHostActivity().getString(R.string.im_chat_video_size_confirm_to_send, size))
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        try {

                            // The video message uses the picture and video URLs from VideoInfo,
                            // with true passed as the third factory argument.
                            ISDPMessage btfmessage = MessageFactory.createVideoMessage(videoInfo.getVideoPicUrl(), videoInfo.getVideoUrl(), true).create();
                            sendMessage(btfmessage);

                        } catch (IMException ee) {
                            ee.printStackTrace();
                        }
                    }
                }).show();
    }

    @Override
    public void onNetDiskResult(Intent data) {
        if (data == null) {
            Logger.w(ChatFragment.class, "onActivityResult data is null");
            return;
        }
        // Each entry of send_list that is a HashMap with a non-empty md5 becomes a file message;
        // other entries are skipped.
        ArrayList select_contact = (ArrayList) data.getSerializableExtra("send_list");
        for (Object object : select_contact) {
            if (!(object instanceof HashMap)) {
                continue;
            }
            HashMap<String, Object> sendMessage = (HashMap<String, Object>) object;
            MessageFileInfo fileInfo = new MessageFileInfo();
            fileInfo.md5 = (String) sendMessage.get("md5");
            if (TextUtils.isEmpty(fileInfo.md5)) {
                continue;
            }
            fileInfo.name = (String) sendMessage.get("file_name");
            // file_size is cast straight to Long, so the map must hold a Long under that key.
            fileInfo.size = (Long) sendMessage.get("file_size");
            try {
                ISDPMessage fileMessage = MessageFactory.createFileMessageByMd5(fileInfo).create();
                sendMessage(fileMessage);
            } catch (IMException e) {
                e.printStackTrace();
                ToastUtils.display(mView.getHostActivity(), e.getMessage());
            }
        }
    }

    @Override
    public void onHandWriteResult(Intent data) {
        if (data == null) {
            Logger.w(ChatFragment.class, "onHandWriteResult data is null");
            return;
        }
        Uri uri = data.getData();
        if (uri == null) {
            Logger.w(ChatFragment.class, "onHandWriteResult uri is null");
            return;
        }
        // The path part of the returned URI is sent as a picture with the original flag set.
        String path = uri.getPath();
        if (TextUtils.isEmpty(path)) {
            Logger.w(ChatFragment.class, "onHandWriteResult path is null");
            return;
        }
        try {
            ISDPMessage sdpMessage = MessageFactory.createPictureMessage(path, true).create();
            sendMessage(sdpMessage);
        } catch (IMException e) {
            e.printStackTrace();
            ToastUtils.display(mView.getHostActivity(), "onHandWriteResult:" + e.getMessage());
        }
    }

    @Override
    public void onCollectionResult(Intent data) {
        if (data == null || !data.hasExtra("selected_collection")) {
            Logger.w(ChatFragment.class, "onActivityResult data is null");
            return;
        }
        Map<String, Object> collectionMap = (Map) data.getSerializableExtra("selected_collection");
        ISDPMessage sdpMessage = null;
        // Entries with a "message" key are rebuilt from its JSON through getMsgFromCollection;
        // other entries go through ForwardMessageManager.
        if (collectionMap.containsKey("message")) {
            sdpMessage = getMsgFromCollection(collectionMap);
        } else {
            sdpMessage = ForwardMessageManager.INSTANCE.createMessage(collectionMap);
        }

        if (sdpMessage != null) {
            sendMessage(sdpMessage);
        }

    }

    @Override
    public void doOnGetMoreScrollStateChanged(int newState) {
        // Older messages are requested when the top row (position 0, the progress row) is visible
        // and the new scroll state is 0.
        if (mView.getLayoutManager().findFirstVisibleItemPosition() == 0 && newState == 0) {
            // 拉取更早的消息
            if (null != mConversation && !mSdpMessages.isEmpty()) {
                // A new page is requested only after the previous load's subscription has ended,
                // anchored on the oldest listed message.
                if (mMoreMessageSubscribe.isUnsubscribed()) {
                    getMoreMessage(mConversation, mSdpMessages.get(0), false);
                }
            }
        }
    }

    private Subscription mMultiForwardGetNameSubscription;

    @Override
    public void doOnMultiForwardClicked() {
        if (null == mConversation) {
            return;
        }
        // Returns null when the selection cannot be forwarded. Otherwise the first element is the
        // message list and the second is a pair of ints; both ints are used when building the
        // confirm dialog.
        final Pair<ArrayList<ForwardMessage>, Pair<Integer, Integer>> forwardMessages = MultiForwardUtils.buildForwardMessages(mSdpMessages, mMultiCheckList);
        if (null == forwardMessages) {
            Toast.makeText(mView.getHostActivity(), R.string.im_chat_multi_forward_can_not_forward, Toast.LENGTH_SHORT).show();
            return;
        }
        final ArrayList<ForwardMessage> messageList = forwardMessages.first;
        if (null != messageList) {
            if (messageList.size() == 1) {// only one message: forward it directly
                ISDPMessage forwardMessage = messageList.get(0).getMessage();
                if (MultiForwardUtils.isUnforwardable(forwardMessage)) {
                    Toast.makeText(mView.getHostActivity(), R.string.im_chat_multi_forward_can_not_forward, Toast.LENGTH_SHORT).show();
                } else {
                    SelectContactManager.startSelectContactActivityByForward(mView.getHostActivity(), forwardMessage, -1, 25);
                }
                return;
            }

            // The contact's display name is fetched first, because it is needed for the forward
            // title built in displayConfirmDlg.
            Observable<CharSequence> displayName = ContactCacheManagerProxy.getInstance().getDisplayName(getContactCacheType(), mContactId);
            mMultiForwardGetNameSubscription = displayName.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                    .subscribe(new Action1<CharSequence>() {
                        @Override
                        public void call(CharSequence name) {
                            displayConfirmDlg(forwardMessages, messageList, name);
                        }
                    });

        }
    }

    final void displayConfirmDlg(Pair<ArrayList<ForwardMessage>, Pair<Integer, Integer>> forwardMessages, final ArrayList<ForwardMessage> messageList, CharSequence displayName) {
        // The title is built from the display name, the second int of the pair and the
        // conversation.
        final String title = MultiForwardUtils.buildForwardTitle(mView.getHostActivity(), displayName.toString(), forwardMessages.second.second, mConversation);
        // A nonzero first int shows a prompt chosen by MultiForwardUtils.getForwardTipResId before
        // forwarding; zero forwards right away.
        if (forwardMessages.second.first != 0) {
            new MaterialDialog.Builder(mView.getHostActivity()).title(R.string.im_chat_prompt)
                    .content(MultiForwardUtils.getForwardTipResId(forwardMessages.second.first))
                    .negativeText(R.string.im_chat_cancel).negativeColorRes(R.color.gray)
                    .positiveText(R.string.im_chat_ok).positiveColorRes(R.color.im_chat_light_green)
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        }
                    })
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            multiForwardMessageChoose(messageList, title);
                        }
                    }).build().show();
        } else {
            multiForwardMessageChoose(messageList, title);
        }
    }

    @Override
    public int getEmotionType() {
        return mBurnModeManager.isBurnEnabled() ? 6 : 14;

    }

    @Override
    public int getUnreadMessageAmount() {
        return mUnreadMessageAmount;
    }

    @Override
    public void setUnreadMessageAmount(int unreadMessageAmount) {
        mUnreadMessageAmount = unreadMessageAmount;
    }

    @Override
    public String getContactId() {
        return mContactId;
    }

    /**
     * 判断是否为video，如果是，返回id
     */
    /*package*/ final long isVideo(ContentResolver contentResolver, String path) {
        // Looks the path up in the external video store with a LIKE match on the data column,
        // using the path itself as the pattern.
        Cursor cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Video.Media._ID}, MediaStore.Video.Media.DATA + " LIKE ?", new String[]{path}, null);
        try {
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                // The id of the first matching row is returned, and the cursor is closed in the
                // finally block.
                return cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media._ID));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Zero means no matching video, which sendSelectedPictures reads as "picture".
        return 0l;
    }


    private ISDPMessage getMsgFromCollection(Map<String, Object> collectionMap) {
        // The "message" value must be a JSON array; a missing, empty or unparsable value is logged
        // and yields null.
        String messageJson = (String) collectionMap.get("message");
        if (TextUtils.isEmpty(messageJson)) {
            Logger.w("ChatFragment", " message is empty");
            return null;
        }
        Logger.d("ChatFragment", " message = " + messageJson);

        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(messageJson);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (jsonArray == null || jsonArray.length() == 0) {
            Logger.w("ChatFragment", " message can not to json array:" + messageJson);
            return null;
        }

        JSONObject objects = null;
        try {
            // Only the first object of the array is turned into a message; any others are ignored.
            objects = jsonArray.getJSONObject(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (objects == null) {
            Logger.w("ChatFragment", "object is null! " + messageJson);
            return null;
        }

        return ForwardMessageFactory.INSTANCE.createMessage(objects);
    }

    /*多选转发：只有一条有效消息时直接转发，否则合并转发*/
    final void multiForwardMessageChoose(final ArrayList<ForwardMessage> messageList, final String title) {
        // Finds the first and the last entries that hold a message.
        ISDPMessage msgOne = null;
        for (int i = 0; i < messageList.size(); i++) {
            if (messageList.get(i).getMessage() != null) {
                msgOne = messageList.get(i).getMessage();
                break;
            }
        }

        ISDPMessage msgTwo = null;
        for (int i = messageList.size() - 1; i >= 0; i--) {
            if (messageList.get(i).getMessage() != null) {
                msgTwo = messageList.get(i).getMessage();
                break;
            }
        }

        // When both are the same object, the selection holds one real message, which is forwarded
        // directly instead of as a combined message.
        if (msgOne == msgTwo && msgOne != null) {
            if (MultiForwardUtils.isUnforwardable(msgOne)) {
                Toast.makeText(mView.getHostActivity(), R.string.im_chat_multi_forward_can_not_forward, Toast.LENGTH_SHORT).show();
            } else {
                SelectContactManager.startSelectContactActivityByForward(mView.getHostActivity(), msgOne, -1, 25);
            }
            return;
        }
        // Only the first summary from buildForwardSummaries is used; it is built on an io thread
        // and used on the main thread.
        mForwardMsgChooseSubscription = MultiForwardUtils
                .buildForwardSummaries(mView.getHostActivity(), 20, messageList).first().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence summary) {
                        // The combined message carries the forwarded messages, their time range and the
                        // summary built for them.
                        long startTime = Long.MAX_VALUE;
                        // startTime starts at Long.MAX_VALUE so the first real time replaces it.
                        // Example: times 5, 3 and 9 give a range from 3 to 9.
                        long endTime = 0;
                        for (ForwardMessage forwardMessage : messageList) {
                            ISDPMessage item = forwardMessage.getMessage();
                            if (item != null) {
                                startTime = Math.min(startTime, item.getTime());
                                endTime = Math.max(endTime, item.getTime());
                            }
                        }
                        // A null summary becomes an empty string in the associate message.
                        String trueSummary = summary == null ? null : summary.toString();

                        try {
                            ISDPMessage message = MessageFactory.createAssociateMessage(messageList, startTime, endTime, title,
                                    trueSummary == null ? "" : trueSummary, messageList.size()).create();
                            // Marked as a combined forward, sent through this conversation, and
                            // then passed to the contact picker for forwarding.
                            com.nd.module_im.im.util.MessageUtils.setCombinedMessageForward(message, true);
                            sendMessage(message);
                            SelectContactManager.startSelectContactActivityByForward(mView.getHostActivity(), message, -1, 25);
                        } catch (IMException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    @Override
    public Observable<ISDPMessage> getNeedEffectTextMessage() {
        // Exposed read-only so callers cannot push values into the subject.
        return mEffectTextMessageSubject.asObservable();
    }

    @Override
    public void updateEffectText(ISDPMessage message) {
        // Non-blink messages are ignored here, unlike processEffectTextMessage, which publishes
        // null for them.
        if (MessageUtils.isBlinkMessage(message)) {
            mEffectTextMessageSubject.onNext(message);
        }
    }

    @Override
    public void clearEffectText() {
        // Publishing null tells subscribers that no effect message is active.
        mEffectTextMessageSubject.onNext(null);
    }

    @Override
    public void setAllMessageRead() {
        // Marks every message of the conversation read on an io thread; nothing happens without a
        // conversation.
        if (mConversation != null) {
            if (mSetMsgRead != null && mSetMsgRead.isUnsubscribed()) {
                mSetMsgRead.unsubscribe();
            }
            mSetMsgRead = Observable.create(new Observable.OnSubscribe<Boolean>() {
                @Override
                public void call(Subscriber<? super Boolean> subscriber) {
                    // The conversation is read inside the background task, so it must still be set
                    // when that task runs.
                    mConversation.setAllMessagesRead();
                }
            }).subscribeOn(Schedulers.io()).subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {

                }
            });
        }
    }

    @Override
    public void saveDraft(final String draft) {
        // Stores the draft on an io thread as a draft extension of the conversation; the save
        // result is emitted but ignored.
        if (mConversation != null) {
            if (mSaveDraftSub != null && mSaveDraftSub.isUnsubscribed()) {
                mSaveDraftSub.unsubscribe();
            }
            mSaveDraftSub = Observable.create(new Observable.OnSubscribe<Boolean>() {
                @Override
                public void call(Subscriber<? super Boolean> subscriber) {
                    nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExt_Draft ext =
                            new nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExt_Draft();
                    // The extension is tied to this conversation's id before the draft text is
                    // added and saved.
                    ext.setConversationId(mConversation.getConversationId());
                    ext.addDraft(draft);
                    subscriber.onNext(mConversation.saveOrUpdateExtraInfo(ext));
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io()).subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {

                }
            });
        }
    }
}
