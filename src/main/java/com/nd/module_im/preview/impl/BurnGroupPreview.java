/*
 * Preview for burn-after-reading group messages: the title joins the group's display name, an
 * at-me prefix and a fixed resource notice, and tapping it opens the burn-group chat fragment.
 */
package com.nd.module_im.preview.impl;

import android.content.Context;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.R;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.fragment.ChatFragment_BurnMsgGroup;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;

/**
 * Title: 阅后即焚会话预览信息<br>
 */
public class BurnGroupPreview extends BaseConversationPreview {
    public BurnGroupPreview(ISDPMessage message) {
        super(message);
    }

    @Override
    protected Observable<CharSequence> getTitle(Context context) {
        String conversationId = message.getConversationId();
        IConversation conversation = _IMManager.instance.getConversation(conversationId);
        // The chatter URI is the group key for the display-name cache lookup.
        String uri = conversation.getChatterURI();

        Observable<CharSequence> block = ContactCacheManagerProxy.getInstance().getDisplayNameExceptKey(
                ContactCacheType.GROUP, uri);
        Observable<CharSequence> prefix = Observable.create(new AtMePreviewSubscribe(this, conversation, context));
        Observable<CharSequence> suffix = Observable.just(context.getString(R.string
                .im_chat_burn_msg_group_notification_content));
        // zip pairs the first value of each source, and the one-shot suffix caps it at one title,
        // e.g. "Team", "" and notice give "Team:notice".
        return Observable.zip(block, prefix, suffix, new PreviewTextJoiner(this));
    }

    @Override
    protected Class<?> getChatClass2() {
        return ChatFragment_BurnMsgGroup.class;
    }

}
