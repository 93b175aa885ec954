/*
 * Acts as a single folded row in the recent-conversation list that stands for the "缘分群" community
 * conversations. Its conversation list comes from the full conversation stream, mapped through
 * ForwardConversationFilter. It shows a fixed name string and a fixed system icon, and a click
 * opens CommunityConversationListActivity. Avatar clicks, delete and sort updates do nothing, and
 * a long press is not consumed.
 */
package com.nd.module_im.im.viewmodel;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.nd.module_im.R;
import com.nd.module_im.im.activity.CommunityConversationListActivity;

import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

import rx.Observable;

/**
 * “缘分群”会话的展示数据
 */
public class CommunityRecentConversation extends FoldedRecentConversation {
    @Override
    protected Observable<List<IConversation>> getConversationsObservable() {
        // The filter receives this entry, and its mapping turns each full conversation list into
        // the list folded under this row.
        return getAllConversationObservables().map(new ForwardConversationFilter(this));
    }

    @NonNull
    @Override
    public Observable<CharSequence> getName(Context context, int limit) {
        return Observable.just(context.getString(R.string.im_chat_community_group));
    }

    @Override
    public void showAvatar(ImageView avatarView) {
        avatarView.setImageResource(R.drawable.chat_system_icon_collective);
    }

    @Override
    public void clickAvatar(View v) {

    }

    @Override
    public void onClick(View v) {
        CommunityConversationListActivity.start(v.getContext());
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }

    @Override
    public void delete() {

    }

    @Override
    public void updateSortValue(long newSortValue) {

    }

    @Override
    public long getSortValue() {
        // This is the largest long value. updateSortValue ignores new values, so this row's sort
        // value never changes.
        return Long.MAX_VALUE;
    }

    @Override
    public Observable<Long> getUpTime() {
        return Observable.just(Long.MAX_VALUE);
    }

    @Override
    public boolean equals(Object o) {
        // Equality depends only on the type, so any two instances compare equal and a collection
        // keeps at most one.
        return o instanceof CommunityRecentConversation;
    }
}
