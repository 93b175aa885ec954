/*
 * Builds an (ads icon, ads text) pair for a conversation's big title from three combined sources:
 * the unread count, the end-time extension state and the latest message.
 */
package com.nd.module_im.im.viewmodel;

import android.support.v4.util.Pair;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversationExt_EndTime;
import nd.sdp.android.im.sdk.im.message.IArticleMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_EndTime;

import rx.functions.Func3;

class ArticleAdsCombiner implements Func3<Integer, Pair<IConversationExt_EndTime, Boolean>, ISDPMessage, Pair<String, String>> {

    final PspConversationViewModel viewModel;

    ArticleAdsCombiner(PspConversationViewModel viewModel) {
        this.viewModel = viewModel;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Pair<String, String> call(Integer unreadCount, Pair<IConversationExt_EndTime, Boolean> expired, ISDPMessage message) {
        // Ads appear only when the latest message is an unread article and both the conversation's
        // end-time extension and the message's end-time header report valid.
        if (message instanceof IArticleMessage && !message.isRead()
                && expired.first.isValid() && message.getHeader(MessageHeader_EndTime.class).isValid()) {
            String adsIcon = ((IArticleMessage) message).getAdsIcon();
            String ads = ((IArticleMessage) message).getAds();
            return new Pair<>(adsIcon, ads);
        } else {
            // When any of these conditions fails, the result is a pair of empty strings, never
            // null.
            return new Pair<>("", "");
        }
    }
}
