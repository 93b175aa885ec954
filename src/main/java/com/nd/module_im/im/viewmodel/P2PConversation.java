/*
 * One-to-one chat entry in the recent list. Names come from the user contact cache, chats open in
 * the P2P fragment, and the list uses the personal user info item type. Read status combines
 * receipt message ids, the unread count and the latest message's receipt id. It checks them with
 * EndTimeValidityCheck and debounces the result.
 */
package com.nd.module_im.im.viewmodel;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.adapter.RecentConversationAdapter;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.fragment.ChatFragment_P2P;
import com.nd.module_im.im.util.MessageUtils;

import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversation_P2P;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.functions.Func1;

/**
 * 用户1对1会话类型
 *
 */
public class P2PConversation extends RecentConversation {

    public P2PConversation(@NonNull IConversation conversation, @NonNull String contactId) {
        super(conversation, contactId);
    }

    @Override
    @NonNull
    public Observable<CharSequence> loadName(Context context, boolean isAlone) {
        // When alone, the full display-name stream is used; otherwise getDisplayNameExceptKey
        // supplies the name.
        if (isAlone) {
            return ContactCacheManagerProxy.getInstance().getDisplayName(ContactCacheType.USER, contactId);
        }

        return ContactCacheManagerProxy.getInstance().getDisplayNameExceptKey(ContactCacheType.USER, contactId);
    }

    @Override
    public Class<? extends ChatFragment> getChatClass() {
        return ChatFragment_P2P.class;
    }

    @Override
    public Observable<Boolean> getLastMessageReadStatus(Context context, int callerId) {
        // The cast requires the wrapped conversation to be a P2P conversation, or it throws
        // ClassCastException. getLatestMsgInfo supplies the latest summary map.
        return getReadStatus((IConversation_P2P) getConversation(), getLatestMsgInfo(context, callerId));
    }

    @NonNull
    public Observable<Boolean> getReadStatus(final IConversation_P2P conversation, Observable<ArrayMap<String, Object>> latestMsg) {
        //读状态由回执、未读数和最新消息共同决定
        Observable<Long> receiptMsgIds = getReceiptStream(conversation);

        // combineLatest emits only after all three sources have emitted once. debounce then passes
        // on only the last value of each burst, once 300 ms pass with no newer value.
        return Observable.combineLatest(
                receiptMsgIds, getUnreadCount(), latestMsg
                .filter(new IsNotEmptyMapFilter(this))
                .switchMap(new Func1<ArrayMap<String, Object>, Observable<Long>>() {
                    @Override
                    public Observable<Long> call(ArrayMap<String, Object> msgInfo) {
                        return getReceiptMessageId(msgInfo);
                    }

                    // The latest message id is used only when that message's status is not
                    // displayable, and the chatter is neither the literal 281474976720003 nor the
                    // current user. Otherwise -1 is emitted. switchMap drops the previous inner
                    // stream when a new map arrives.
                    public Observable<Long> getReceiptMessageId(ArrayMap<String, Object> msgInfo) {
                        ISDPMessage msgContent = (ISDPMessage) msgInfo.get("msg");
                        String chatterUri = conversation.getChatterURI();
                        if (msgContent != null && !MessageUtils.isStatusDisplayable(msgContent)
                                && !chatterUri.equals("281474976720003") &&
                                !chatterUri.equals(IMSDKGlobalVariable.getCurrentUri())) {
                            return Observable.just(msgContent.getMsgId());
                        } else {
                            return Observable.just(-1L);
                        }
                    }
                }),
                new EndTimeValidityCheck(this))
                .debounce(300, TimeUnit.MILLISECONDS);
    }

    /**
     * Each receipt notification is mapped through ReceiptMsgIdMapper, with switchMap dropping the
     * older inner stream. The stream built by ReceiptMsgIdOnSubscribe is merged in.
     */
    private Observable<Long> getReceiptStream(final IConversation_P2P conversation) {
        return conversation.getReceiptObservable()
                .switchMap(new ReceiptMsgIdMapper(this))
                .mergeWith(Observable.create(new ReceiptMsgIdOnSubscribe(this, conversation)));
    }

    @Override
    public int getItemType() {
        return RecentConversationAdapter.TYPE_PSN_USER_INFO;
    }
}
