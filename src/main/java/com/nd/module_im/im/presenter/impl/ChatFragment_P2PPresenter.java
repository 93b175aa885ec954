/*
 * Drives a one-to-one chat screen. It binds a P2P view, resolves the conversation from either a
 * contact id or a conversation key, and then, in afterInitConversation, starts the online-status
 * query, the intimacy level icon, the flower thank-you phrases, the title lookup and the
 * read-receipt stream. Receipts arrive through an Rx observable and through message-list changes,
 * and both paths call setMessageReadExt, which tags each message's "messageRead" extra value as
 * "read", "unread" or the read time. A typing control message from the peer starts a 5-second
 * timer on a single-thread scheduler, and the next ordinary message from the peer cancels it.
 * onViewAttached must run before anything that touches mView, and onDestroy releases the
 * subscriptions, the scheduler and the pending timer.
 */
package com.nd.module_im.im.presenter.impl;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nd.android.sdp.im_plugin_sdk.chatIntimacy.IChatIntimacyFunction;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.IMComponent;
import com.nd.module_im.common.helper.ParamsBuilder;
import com.nd.module_im.common.utils.GlideUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.activity.FriendDetailActivity;
import com.nd.module_im.im.presenter.IChatFragmentPresenter;
import com.nd.module_im.im.presenter.IChatFragment_P2PPresenter;
import com.nd.module_im.im.theme.ChatTheme;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.util.PrivilegeManager;
import com.nd.module_im.im.widget.lift.PetalInfo;
import com.nd.module_im.im.widget.lift.PetalInfoFactory;
import com.nd.module_im.plugin2.PluginFunctions;
import com.nd.module_im.viewInterface.chat.bottomMenu.IChatBottomFactory;
import com.nd.module_im.viewInterface.chatbottom.BottomMenuFactory;
import com.nd.sdp.android.ucx.BusinessNickNameHelper;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.userinfoview.single.UserInfoView;
import com.nd.sdp.userinfoview.single.di.UserInfoViewDagger;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Receipt;
import nd.sdp.android.im.sdk.im.conversation.IConversation_P2P;
import nd.sdp.android.im.sdk.im.enumConst.ControlType;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.IControlMessage;
import nd.sdp.android.im.sdk.im.message.IControlMessage_UploadToServerResponse;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ChatFragment_P2PPresenter extends ChatFragmentPresenter implements IChatFragment_P2PPresenter {

    private static final String TAG = "ChatFragment_P2PPresent";//类名过长需缩减(<=23)

    public static final int REWARD_REQUEST_CODE = 10;
    /**
     * The same object as the base presenter's view, typed as the P2P view. It is set in
     * onViewAttached and stays null before that call.
     */
    IChatFragment_P2PPresenter.IView mView;

    /**
     * Runs only the typing-timeout task. onDestroy shuts it down and sets it to null.
     */
    private ScheduledExecutorService mExecutorService = Executors.newSingleThreadScheduledExecutor();
    /**
     * Handle of the typing timeout scheduled after a peer TYPING message. It is cancelled and
     * nulled when an ordinary message from the peer arrives, when a newer TYPING message restarts
     * it, or on destroy.
     */
    private ScheduledFuture<?> mScheduledFuture;
    /**
     * Subscription to the receipt observable opened in afterInitConversation. It is released in
     * onDestroy.
     */
    private Subscription mReadStatusSubscription;
    private Subscription mQueryOnlineSubscription;
    private Subscription mChatLevelSub;

    @Override
    public void onViewAttached(IChatFragmentPresenter.IView view) {
        super.onViewAttached(view);

        // Fails with this message when the attached view is not the P2P view type, before the
        // unchecked cast below.
        ParamUtils.checkInstanceOf(view, IChatFragment_P2PPresenter.IView.class, "ChatFragment_P2PPresenter should bind IChatFragment_P2PPresenter.IView.");

        mView = (IChatFragment_P2PPresenter.IView) view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mReadStatusSubscription != null) {
            mReadStatusSubscription.unsubscribe();
        }

        if (mExecutorService != null) {
            mExecutorService.shutdown();
            mExecutorService = null;
        }

        // The pending timeout is cancelled on its own because shutdown() of a scheduled executor
        // by default still runs delayed tasks that are already queued.
        if (mScheduledFuture != null) {
            mScheduledFuture.cancel(true);
            mScheduledFuture = null;
        }

        if (mQueryOnlineSubscription != null) {
            mQueryOnlineSubscription.unsubscribe();
        }

        if (RxJavaUtils.isSubscribed(mChatLevelSub)) {
            mChatLevelSub.unsubscribe();
        }
    }


    @Override
    public void initConversation(String key) {
        // Stays null when there is no contact id, so the view receives a null flower view in that
        // case.
        View flowerView = null;
        mConversation = _IMManager.instance.getConversation(key);
        if (!TextUtils.isEmpty(mContactId)) {
            ChatTheme chatThemeType = mView.getChatThemeType();
            // mContactId must parse as a decimal long here; otherwise Long.parseLong throws
            // NumberFormatException.
            flowerView = IMComponent.triggerEventGetFlowerCircleView(mView.getHostActivity(), Long.parseLong(mContactId),
                true, true, chatThemeType);
            // With a contact id, the conversation is looked up by contact and P2P type, replacing
            // the lookup by key.
            mConversation = _IMManager.instance.getConversation(mContactId, EntityGroupType.P2P);
        } else {
            mConversation = _IMManager.instance.getConversation(key);
            if (mConversation != null) {
                // Without a contact id, the id is taken from the conversation's chatter URI. It
                // stays empty when no conversation is found for the key.
                mContactId = mConversation.getChatterURI();
            }
        }
        mView.initSendFlowerView(flowerView);
        // Runs even when mConversation is null; afterInitConversation and notifyOnlineStatus each
        // check for that themselves.
        afterInitConversation();
    }

    @Override
    public void afterInitConversation() {
        // Called before the null check below because notifyOnlineStatus guards against a missing
        // conversation on its own.
        notifyOnlineStatus();
        super.afterInitConversation();
        if (mConversation == null) {
            return;
        }
        // 会话ID以0_开头时不显示亲密度图标
        if (!mConversation.getConversationId().startsWith("0_")) {
            setChatIntimacyIcon(mConversation.getConversationId());
        }

        // Reads the thank-you phrases from the fragment arguments and shows them after a short
        // delay.
        initSendFlowerThkLang();

        // The title is fetched only when no name is known yet.
        if (TextUtils.isEmpty(toChatUsername)) {
            getChatName();
        }

        // Casts to the P2P conversation to get receipt updates. The work subscribes on the io
        // scheduler and delivers on the main thread, so the adapter is touched only on the UI
        // thread.
        mReadStatusSubscription = ((IConversation_P2P) mConversation).getReceiptObservable().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Action1<IConversationExt_Receipt>() {

            @Override
            public void call(IConversationExt_Receipt iMessageReadExt) {
                // Drops updates once the host activity is gone or finishing, so a closing screen
                // is not redrawn.
                if (mView.getHostActivity() == null || mView.getHostActivity().isFinishing()) {
                    return;
                }
                // Recomputes the read markers over the whole current message list, then redraws
                // every row.
                setMessageReadExt(mSdpMessages, iMessageReadExt);

                mView.getAdapter().notifyDataSetChanged();
            }

        }, new Action1<Throwable>() {

            @Override
            public void call(Throwable throwable) {
                // Errors are only printed, and the subscription ends with them.
                throwable.printStackTrace();
            }

        });

        // The bottom functions are refreshed only once the server-side conversation id is known.
        // doOnReceiveBroadcast refreshes them again later.
        if (!TextUtils.isEmpty(((IConversation_P2P) mConversation).getServerConversationId())) {
            mView.refreshBottomFunction(mConversation);
        }
        setUserInfoConfig();
    }

    /**
     * Asks the user-info-view component for views for the contact under "A05" with default params,
     * then appends each one centred with a 5-pixel left margin and makes the container visible.
     * Nothing changes when the contact id is empty or no views come back.
     */
    protected void setUserInfoConfig() {
        String userInfoId = mContactId;
        if (!TextUtils.isEmpty(userInfoId)) {
            ParamsBuilder builder = ParamsBuilder.createDefault();
            LayoutInflater inflater = LayoutInflater.from(mView.getHostActivity());

            List<UserInfoView> userInfoViews = UserInfoViewDagger.instance.getUserInfoViewCmp()
                .manager()
                .getUserInfoView("A05",
                    StringUtils.getLong(userInfoId), builder.getParams(), 3, inflater);

            if (null != userInfoViews && !userInfoViews.isEmpty()) {
                LinearLayout userInfoLayout = mView.getUserInfoContainer();
                userInfoLayout.setVisibility(View.VISIBLE);
                for (UserInfoView userInfoView : userInfoViews) {
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.gravity = Gravity.CENTER;
                    lp.leftMargin = 5;
                    userInfoLayout.addView(userInfoView.getView(), lp);
                }
            }
        }
    }

    /**
     * Skipped when the intimacy plugin is absent or an earlier level request is still subscribed,
     * so at most one request is in flight. The mapped pair carries the icon source for Glide in
     * first and a bonus-animation flag in second.
     */
    private void setChatIntimacyIcon(final String cid) {
        final IChatIntimacyFunction chatIntimacy = PluginFunctions.getChatIntimacyFunction();
        if (chatIntimacy != null && !RxJavaUtils.isSubscribed(mChatLevelSub)) {
            mChatLevelSub = chatIntimacy.getChatLevelIcon(cid)
                .map(new ChatFragmentP2PPresenterLevelIconDownloadFunc(this))
                .compose(RxJavaUtils.applyDefaultSchedulers())
                .subscribe(new Subscriber<Pair<String, Boolean>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure is only logged, and the icon keeps its current state.
                        Log.w(TAG, "get chat developing icon failed.", e);
                    }

                    @Override
                    public void onNext(Pair<String, Boolean> pair) {
                        // A null pair or an empty icon source hides the level icon instead.
                        if (pair != null && !TextUtils.isEmpty(pair.first)) {
                            GlideUtils.loadImage(mView.getChatLevelIcon(), pair.first);

                            if (pair.second) {
                                final PetalInfo petalInfo = PetalInfoFactory.createPetalInfo(pair.first, 1);
                                if (petalInfo != null) {
                                    // The bonus is marked as played only when the view accepted
                                    // the lift, so a refused animation can run on a later call.
                                    if (mView.lift(petalInfo)) {
                                        chatIntimacy.setBonusPlayed(cid);
                                    }
                                }
                            }
                        } else {
                            mView.getChatLevelIcon().setVisibility(View.GONE);
                        }
                    }
                });
        }
    }

    /**
     * 获取在线状态
     */
    @Override
    public void notifyOnlineStatus() {
        // showOnlineStatus() returns true in this class, so here the outcome depends on the
        // conversation being a P2P conversation.
        boolean showOnlineStatus = showOnlineStatus();
        if (showOnlineStatus && this.mConversation != null && this.mConversation instanceof IConversation_P2P) {
            // Drops any running query first, so only one online-status query is live at a time.
            if (mQueryOnlineSubscription != null && !mQueryOnlineSubscription.isUnsubscribed()) {
                mQueryOnlineSubscription.unsubscribe();
            }
            mQueryOnlineSubscription = ((IConversation_P2P) this.mConversation).getQueryOnlineStatusObservable().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new ChatFragmentP2PPresenterOnlineStatusAction(this),
                            new ChatFragmentP2PPresenterOnlineStatusErrorAction(this));
        }
    }

    @Override
    public IChatBottomFactory getBottomMenusFactory() {
        // Burn mode gets its own bottom menu factory, built on the bottom view and the burn mode
        // manager.
        if (mBurnModeManager.isBurnEnabled()) {
            return new BottomMenuFactory(mView.getBottomView(), mBurnModeManager);
        } else {
            return new ChatFragmentP2PPresenterBottomMenuFactory(this);
        }
    }

    @Override
    public boolean isSupportLift() {
        return true;
    }

    @Override
    public boolean specialProcess(ISDPMessage message) {
        // Returns true only for control messages that processControlMessage treats as handled.
        // Ordinary messages always give false.
        boolean result = false;
        if (message instanceof IControlMessage) {
            result = processControlMessage((IControlMessage) message);
        } else if (!message.isFromSelf()) {
            if (mScheduledFuture != null) {
                mScheduledFuture.cancel(true);
                mScheduledFuture = null;
                mView.changeTypingStatus(false);
            }
        }
        return result;
    }

    private boolean processControlMessage(IControlMessage msg) {
        // Shaking messages and upload responses return false. Every other control message returns
        // true, even when it is not TYPING.
        if (!MessageUtils.isShaking(msg) && !(msg instanceof IControlMessage_UploadToServerResponse)) {
            if (ControlType.TYPING.equals(msg.getControlType())) {
                // Our own typing notice is consumed with no change to the UI.
                if (msg.isFromSelf()) {
                    return true;
                } else {
                    mView.changeTypingStatus(true);
                    // Restarts the timer on each peer typing notice. For example, notices at t=0 s
                    // and t=3 s cancel the first task and leave one that runs at t=8 s.
                    if (mScheduledFuture != null) {
                        mScheduledFuture.cancel(true);
                        mScheduledFuture = null;
                    }
                    mScheduledFuture = mExecutorService.schedule(new ChatFragmentP2PPresenterTypingTimeoutRunnable(this), 5, TimeUnit.SECONDS);
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public ContactCacheType getContactCacheType() {
        return ContactCacheType.USER;
    }


    @Override
    public void showForbiddenString() {
        ToastUtils.display(mView.getHostActivity(), R.string.im_chat_forbidden_p2p);
    }

    @Override
    public boolean showOnlineStatus() {
        return true;
    }

    @Override
    public boolean isBurnEnabled() {
        return true;
    }

    @Override
    public void getQuickPhone() {
        // Requests the contact's phone number only when the phone privilege is enabled, passing
        // the contact id as workId.
        PrivilegeManager manager = PrivilegeManager.getInstance();
        if (manager.isPhonePrivilegeEnabled()) {
            MapScriptable params = new MapScriptable();
            params.put("workId", mContactId);
            AppFactory.instance().triggerEvent(mView.getHostActivity(), "com.nd.social.ERP/getUserPhoneNubmerEvent", params);
        }
    }

    /**
     * Query parameter names and the module id used to build the reward panel URI in goRedEvenlope.
     */
    static final String RPOT_ITEM_TYPE_CHOICE = "reward_type";
    static final String RPOT_ITEM_TYPE = "reward_biz_type";
    static final String RPOT_PARAM_RECEIVER = "reward_recv_user_id";
    static final String RPOT_PARAM_RECEIVER_TYPE = "reward_id";
    static final String RPOT_PARAM_SUMMARY = "reward_summary";
    static final String RPOT_MODULE_ID = "playingreward";

    @Override
    public void goRedEvenlope() {
        try {
            StringBuilder builder = new StringBuilder();
            builder.append("cmp://com.nd.social.").append(RPOT_MODULE_ID).append("/rewardPanel");
            String charset = "UTF-8";
            builder.append("?").append(RPOT_ITEM_TYPE).append("=").append(URLEncoder.encode("IM", charset));
            builder.append("&").append(RPOT_ITEM_TYPE_CHOICE).append("=").append(URLEncoder.encode("2,3", charset));
            // The contact id fills both the receiver and the reward_id parameter. A null id makes
            // URLEncoder throw, which the catch below absorbs, so no page opens.
            builder.append("&").append(RPOT_PARAM_RECEIVER).append("=").append(URLEncoder.encode(mContactId, charset));
            builder.append("&").append(RPOT_PARAM_RECEIVER_TYPE).append("=").append(URLEncoder.encode(mContactId, charset));
            String summarize = mView.getHostActivity().getString(R.string.im_chat_reward);
            builder.append("&").append(RPOT_PARAM_SUMMARY).append("=").append(URLEncoder.encode(summarize, charset));
            PageUri pageUri = new PageUri(builder.toString());
            // The panel's result is handed to the reward callback listener, which holds this
            // presenter.
            AppFactory.instance().goPageForResult(pageUri, new ChatFragmentP2PPresenterRewardCallBackListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads "custom", a JSON string with title, voice and text, and "system", a string array, from
     * the fragment arguments and merges them into one list of phrases. For example, custom
     * {"text":"hi"} with system ["a",""] gives [default title, "a"], with voice "" and text "hi".
     */
    private void initSendFlowerThkLang() {
        Bundle bundle = mView.getFragmentArguments();
        if (bundle == null)
            return;
        String custom = bundle.getString("custom");
        String[] systems = bundle.getStringArray("system");
        String title = "";
        String voice = "";
        String text = "";
        List<String> mSystemList = new ArrayList<>();
        if (!TextUtils.isEmpty(custom)) {
            try {
                JSONObject jsonObject = new JSONObject(custom);
                title = jsonObject.optString("title");
                voice = jsonObject.optString("voice");
                text = jsonObject.optString("text");
            } catch (Exception e) {
                Logger.w("initSendFlowerThkLang", "initSendFlowerThkLang custom to json error, custom = " + custom);
            }
        }
        // The custom entry is listed first, and only when it has voice or text. Its title falls
        // back to the default title string.
        if (!TextUtils.isEmpty(voice) || !TextUtils.isEmpty(text))
            mSystemList.add(TextUtils.isEmpty(title) ? mView.getHostActivity().getString(R.string.im_chat_thx_flower_default_title) : title);
        if (systems != null && systems.length > 0) {
            for (String system : systems) {
                if (!TextUtils.isEmpty(system))
                    mSystemList.add(system);
            }
        }
        if (!mSystemList.isEmpty()) {
            final String[] finalSystems = mSystemList.toArray(new String[mSystemList.size()]);
            final String finalVoice = voice;
            final String finalText = text;
            // Waits 500 ms, then shows the phrases only if the fragment is still added, so a
            // detached fragment is left untouched.
            mView.getBottomView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mView.isFragmentAdded())
                        mView.getBottomView().showFlowerThanksLanguages(finalSystems, finalVoice, finalText);
                }
            }, 500);
        }
    }

    /**
     * 给消息列表显示发送给对方后的已读未读状态
     *
     * @param list 消息列表
     */
    final void setMessageReadExt(List<ISDPMessage> list, IConversationExt_Receipt receiptInfo) {

        // -1 means no message gets the read-time marker.
        int lastReadMessageIndex = -1;

        // Returns early for an empty list, a missing conversation, the chatter "281474976720003",
        // or a chat with the current user.
        if (list == null || list.isEmpty() || this.mConversation == null
                || this.mConversation.getChatterURI().equals("281474976720003")
                || this.mConversation.getChatterURI().equals(IMSDKGlobalVariable.getCurrentUri())) {
            return;
        }

        ISDPMessage lastSdpMessage = list.get(list.size() - 1);
        // When the receipt id is beyond the last message, every message is read (else branch).
        // Otherwise the list is walked from the oldest message up to the receipt point.
        if (lastSdpMessage.getMsgId() >= receiptInfo.getMsgId()) {
            {
                for (int i = 0; i < list.size(); i++) {
                    // A receipt with both id and read time 0 means nothing has been read. This is
                    // checked on the first pass of the loop, so every message becomes "unread".
                    if (receiptInfo.getMsgId() == 0 && receiptInfo.getReadTime() == 0) {
                        setAllUnread(list);
                        break;
                    }

                    ISDPMessage msg = list.get(i);
                    // Clears any earlier marker before re-tagging, so a stale "read" or read time
                    // does not survive.
                    msg.removeExtraValue("messageRead", false);
                    // 跳过发送失败或被禁止发送的消息
                    if (msg.getStatus() == MessageStatus.SEND_FAIL || msg.getStatus() == MessageStatus.SEND_FORBIDDEN) {
                        continue;
                    }

                    // 消息ID大于回执ID时，取其前面的消息作为最后已读消息
                    if (msg.getMsgId() > receiptInfo.getMsgId()) {
                        // The marker moves to the nearest earlier message that is not
                        // status-displayable. For example, ids [5,7,9] with receipt 8 mark 5 and 7
                        // "read", then break at 9 with index 1 if message 7 qualifies.
                        lastReadMessageIndex = selectNoRecall(list, i);
                        // No qualifying earlier message leaves nothing to mark, so all messages,
                        // including those just tagged "read", become "unread".
                        if (lastReadMessageIndex == -1) {
                            setAllUnread(list);
                        }
                        break;
                    } else if (msg.getMsgId() == receiptInfo.getMsgId()) {
                        // 消息ID等于回执ID时，以该消息作为最后已读消息
                        lastReadMessageIndex = i;
                        // A status-displayable match cannot carry the marker, so it moves to an
                        // earlier message, the same way as above.
                        if (MessageUtils.isStatusDisplayable(msg)) {
                            lastReadMessageIndex = selectNoRecall(list, i);
                            if (lastReadMessageIndex == -1) {
                                setAllUnread(list);
                            }
                        }
                        break;
                    }
                    // Messages before the receipt point are tagged "read". Messages after the
                    // break get their tags in the final pass.
                    msg.addExtValue("messageRead", "read", false);

                }
            }

        } else {

            // Every message except failed or forbidden ones is tagged "read", and the last message
            // is the marker candidate.
            for (ISDPMessage tempMsg : list) {
                tempMsg.removeExtraValue("messageRead", false);
                if (tempMsg.getStatus() != MessageStatus.SEND_FAIL && tempMsg.getStatus() != MessageStatus.SEND_FORBIDDEN) {
                    tempMsg.addExtValue("messageRead", "read", false);
                }
            }
            lastReadMessageIndex = list.size() - 1;
            if (MessageUtils.isStatusDisplayable(lastSdpMessage)) {
                // If no earlier message qualifies, the index becomes -1, and the messages keep
                // their "read" tags with no read-time marker.
                lastReadMessageIndex = selectNoRecall(list, lastReadMessageIndex);
            }
        }

        if (lastReadMessageIndex != -1) {
            //设置已读未读
            {
                // The chosen message's value becomes the read time as text, and every later
                // message is tagged "unread", including failed ones.
                ISDPMessage msg = list.get(lastReadMessageIndex);
                msg.addExtValue("messageRead", String.valueOf(receiptInfo.getReadTime()), false);

                for (int i = lastReadMessageIndex + 1; i < list.size(); i++) {
                    ISDPMessage tempMsg = list.get(i);
                    tempMsg.addExtValue("messageRead", "unread", false);
                }
            }
        }
    }

    // 从index前一条开始向前查找，返回第一条isStatusDisplayable为false的消息位置，找不到返回-1
    private int selectNoRecall(List<ISDPMessage> list, int index) {
        // Index 0 or below has nothing before it, so the result is -1. Each recursive step moves
        // one position back, so the recursion depth can reach the starting index. For example,
        // index 3 with messages 2 and 1 displayable and message 0 not displayable returns 0.
        if (index <= 0) {
            return -1;
        }
        index--;
        ISDPMessage msg = list.get(index);
        if (MessageUtils.isStatusDisplayable(msg)) {
            return selectNoRecall(list, index);
        }
        return index;
    }

    private void setAllUnread(List<ISDPMessage> list) {
        // Tags every message "unread", including failed and forbidden ones.
        for (int i = 0; i < list.size(); i++) {
            ISDPMessage tempMsg = list.get(i);
            tempMsg.addExtValue("messageRead", "unread", false);
        }
    }

    @Override
    protected void onMessagesChange(@NonNull IConversation conversation, @NonNull List<ISDPMessage> messageList) {
        super.onMessagesChange(conversation, messageList);
        // Re-reads the receipt from the conversation's extra info on every list change, so newly
        // added messages get tags too.
        IConversationExt_Receipt receiptInfo = conversation.getExtraInfo(IConversationExt_Receipt.class);
        setMessageReadExt(mSdpMessages, receiptInfo);
    }

    @Override
    public void getChatName() {
        // Only one name lookup runs at a time. mGetNameSub is reset only on error, so after a
        // success later calls do nothing.
        if (null == mGetNameSub) {
            mGetNameSub = ContactCacheManagerProxy.getInstance()
                .getDisplayName(ContactCacheType.USER, mContactId)
                .subscribe(new Subscriber<CharSequence>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mGetNameSub = null;
                        // On failure the title falls back to getChatNameString, which shows the
                        // contact id while no name is known.
                        mView.getTvTitle().setText(getChatNameString());
                    }

                    @Override
                    public void onNext(CharSequence chatUserName) {
                        toChatUsername = chatUserName.toString();
                        mView.getTvTitle().setText(getChatNameString());
                    }
                });
        }
    }

    @Override
    public CharSequence getChatNameString() {
        // Shows the raw contact id until a name is known. After that it shows the business
        // nickname rendered at the title's current text size, rounded to whole pixels.
        return TextUtils.isEmpty(toChatUsername) ? mContactId : BusinessNickNameHelper.getBusinessNickNameSpannableString(mView.getHostActivity(), toChatUsername, 10, Math.round(mView.getTvTitle().getTextSize() * 1.0f));
    }

    @Override
    public void gotoDetail() {
        // Without a conversation there is no id to pass, so a toast is shown instead of opening
        // the detail screen.
        if (mConversation == null) {
            ToastUtils.display(mView.getHostActivity(), R.string.im_chat_conversation_init_id_fail);
            return;
        }

        Intent intent = new Intent(mView.getHostActivity(), FriendDetailActivity.class);
        intent.putExtra("CONVERSATION_ID", mConversation.getConversationId());
        intent.putExtra("FRIEND_ID", mContactId);
        intent.putExtra("CONVERSATION_NAME", toChatUsername);
        mView.jumpActivity(intent);
    }

    @Override
    public void doOnReceiveBroadcast(Intent intent) {
        if (intent != null) {
            String customerId = intent.getStringExtra("RESULT_CONTACT_ID");
            // The detail menu is shown again only when the result concerns the current contact.
            if (mContactId.equals(customerId) && mView.getDetailMenu() != null) {
                mView.getDetailMenu().setVisible(true);
            }
            String convId = intent.getStringExtra("RESULT_CONVERSATION_ID");
            // Stores the conversation id from the result globally as the current chat, then
            // refreshes the menu, the bottom functions and the no-disturb state for it.
            IMGlobalVariable.setCurrChatConversationId(convId);
            mView.refreshDetailMenu();
            mView.refreshBottomFunction(mConversation);
            setNoDisturbState(convId);

            // Re-fetches the intimacy icon for the returned conversation. Like any call to
            // setChatIntimacyIcon, it is skipped while an earlier level request is still
            // subscribed.
            setChatIntimacyIcon(convId);
        }
    }
}
