/*
 * Supplies the recent list as streams, either as raw SDK conversations, declared non-null, or as
 * wrapped recent-conversation entries.
 */
package com.nd.module_im.im.viewmodel;

import android.support.annotation.NonNull;

import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

import rx.Observable;

public interface RecentConversationSource {
    @NonNull
    Observable<List<IConversation>> getConversations();

    Observable<List<IRecentConversation>> getRecentConversations();
}
