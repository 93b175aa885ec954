package com.nd.module_im.im.viewmodel;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.Pair;
import android.view.View;
import android.widget.ImageView;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import rx.Observable;

/**
 * One row of the recent conversation list: a conversation (or a folded group of conversations)
 * with the streams its row shows and the actions its row takes. The natural order is the list's
 * order, highest sort value first.
 */
public interface IRecentConversation extends Comparable<IRecentConversation> {

    IConversation getConversation();

    String getConversationId();

    String getContactId();

    /** the row layout, one of the RecentConversationAdapter types */
    int getItemType();

    @NonNull
    Observable<CharSequence> getName(Context context, int callerId);

    /** map of the latest message or draft: "msg", "time", "content" */
    Observable<ArrayMap<String, Object>> getLatestMsgInfo(Context context, int callerId);

    Observable<Integer> getUnreadCount();

    /** true when unread messages are shown as a dot rather than a count */
    Observable<Boolean> getUnreadDot();

    /** true when the conversation is set to no-disturb */
    Observable<Boolean> getUnDisturb();

    /** the pin-to-top time, 0 when not pinned */
    Observable<Long> getUpTime();

    /** a title label (text, colour) shown beside the name, or a pair of nulls */
    Observable<Pair<String, String>> getBigTitle();

    /** true when the other side has read the latest message sent */
    Observable<Boolean> getLastMessageReadStatus(Context context, int callerId);

    void showAvatar(ImageView avatarView);

    void clickAvatar(View v);

    void onClick(View v);

    boolean onLongClick(View v);

    void delete();

    void updateSortValue(long sortValue);

    long getSortValue();
}
