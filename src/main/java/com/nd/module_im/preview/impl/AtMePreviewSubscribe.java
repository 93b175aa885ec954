/*
 * Emits the at-me prefix for a burn-group notification title, once per subscription. It reads the
 * conversation's at-message list and emits a formatted resource string when mentions exist, or an
 * empty string otherwise, then completes.
 */
package com.nd.module_im.preview.impl;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.nd.module_im.R;

import java.util.ArrayList;

import nd.sdp.android.im.sdk.im.conversation.AtMeInfo;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_At;

import rx.Observable;
import rx.Subscriber;

class AtMePreviewSubscribe implements Observable.OnSubscribe<CharSequence> {
    private final BurnGroupPreview owner;
    private final IConversation conversation;
    private final Context context;

    AtMePreviewSubscribe(BurnGroupPreview burnGroupPreview, IConversation conversation1, Context context1){
        owner = burnGroupPreview;
        conversation = conversation1;
        context = context1;
    }

    @Override
    public void call(Subscriber<? super CharSequence> subscriber) {
        emitText(subscriber);
    }

    protected void emitText(Subscriber<? super CharSequence> subscriber) {
        // Assumes the conversation carries the at-extension; the list inside it may be null or
        // empty.
        IConversationExt_At ext = conversation.getExtraInfo(IConversationExt_At.class);
        ArrayList<AtMeInfo> list = ext.getAtMsgList();
        if (list != null && !list.isEmpty()) {
            int colorPrimary = ContextCompat.getColor(context, R.color.im_chat_someone_at_you);
            // Masks off alpha and formats six hex digits, e.g. 0xFF3366CC becomes #3366CC, for
            // insertion into the string resource.
            String hex = String.format("#%06X", (0xFFFFFF & colorPrimary));
            subscriber.onNext(context.getString(R.string.im_chat_someone_at_you, hex));
        } else {
            // An empty value still lets the title zip produce a result.
            subscriber.onNext("");
        }
        subscriber.onCompleted();
    }
}
