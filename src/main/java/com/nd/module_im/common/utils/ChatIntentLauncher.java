/*
 * An OnSubscribe that, on each subscription, picks the chat fragment class for a person or group,
 * emits one intent and completes. Any exception while picking or building the intent ends the
 * stream in onError instead.
 */
package com.nd.module_im.common.utils;

import android.content.Context;
import android.content.Intent;

import com.nd.module_im.group.util.GroupUtils;
import com.nd.module_im.im.fragment.ChatFragment_BurnMsgGroup;
import com.nd.module_im.im.fragment.ChatFragment_Group;
import com.nd.module_im.im.fragment.ChatFragment_P2P;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

/**
 * Builds the intent of a person or group chat (a burn group gets its own chat screen).
 */
final class ChatIntentLauncher implements Observable.OnSubscribe<Intent> {
    final boolean isGroup;
    final String contactId;
    final Context context;
    final String conversationId;
    final String name;

    ChatIntentLauncher(boolean isGroup, String contactId, Context context, String conversationId, String name) {
        this.isGroup = isGroup;
        this.contactId = contactId;
        this.context = context;
        this.conversationId = conversationId;
        this.name = name;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Intent> subscriber) {
        // The body runs again for each subscriber, on that subscriber's thread, so the burn-group
        // check is repeated every time.
        try {
            Class<?> target;
            if (isGroup) {
                // A group contactId must be numeric: "123" is checked as group 123, while a
                // non-numeric id throws NumberFormatException and reaches onError.
                target = GroupUtils.isBurnGroup(Long.parseLong(contactId)) ? ChatFragment_BurnMsgGroup.class : ChatFragment_Group.class;
            } else {
                target = ChatFragment_P2P.class;
            }
            // Unlike the one-to-one opener, this intent carries no custom or system extras.
            subscriber.onNext(ActivityUtil.getChatIntent(context, contactId, conversationId, name, target));
            subscriber.onCompleted();
        } catch (Exception e) {
            subscriber.onError(e);
        }
    }
}
