/*
 * Search result for a group. It keys on the group id, shows a fixed title and never a label, and
 * draws the group avatar. It is its own avatar click listener and hands taps to AvatarManger with
 * the same id.
 */
package com.nd.module_im.search_v2.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.search_v2.match.MatchType;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

import rx.Observable;

/**
 * 群组检索项
 */
public class GroupSearchItem extends BaseSearchItem implements View.OnClickListener {

    private final String title;
    private final String groupId;
    private final String groupName;

    public String getGroupName() {
        return groupName;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getTitle() {

        return title;
    }

    /**
     * The first argument is named userId but becomes groupId, which is also the equality key, so
     * two hits for one group count as equal.
     */
    public static GroupSearchItem create(String userId, String groupName, String title, MatchType rankInfo) {
        return new GroupSearchItem(userId, groupName, title, rankInfo);
    }

    private GroupSearchItem(String groupId, String groupName, String title, MatchType rankInfo) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.title = title;
        this.rankInfo = rankInfo;
    }

    @Override
    public void loadAvatar(ImageView avatarView) {
        AvatarManger.instance.displayAvatar(EntityGroupType.GROUP, groupId, avatarView, true);
        // The listener is this item, so onClick always uses this group's key; rebinding a reused
        // view replaces the previous listener.
        avatarView.setOnClickListener(this);
    }

    @Override
    public void bindLabel(TextView labelView) {
        // GONE rather than INVISIBLE also frees the label's space in the row.
        labelView.setVisibility(View.GONE);
    }

    @Override
    public Observable<CharSequence> buildTitle(Context context) {
        return Observable.just(title);
    }

    @Override
    public String getKey() {
        return groupId;
    }

    @Override
    public void onClick(View v) {
        AvatarManger.instance.clickAvatar(EntityGroupType.GROUP, getKey(), v.getContext());
    }
}
