/*
 * Search result for a message hit. It shows a fixed title with no label and draws the avatar for
 * the given entity kind and user id. It keys on userId, so several hits from one user count as
 * equal. Unlike the other items, it sets no avatar click listener.
 */
package com.nd.module_im.search_v2.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.search_v2.match.MatchType;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Observable;

public class MessageSearchItem extends BaseSearchItem {
    private final String title;
    private final String detail;
    private final String userId;
    /**
     * Kind of entity passed with userId to AvatarManger when the avatar is drawn.
     */
    private final MessageEntity entity;

    private MessageSearchItem(MessageEntity entity, String userId, String detail, String title, MatchType matchType){
        this.entity = entity;
        this.userId = userId;
        this.detail = detail;
        this.title = title;
        this.rankInfo = matchType;
    }

    public static MessageSearchItem create(MessageEntity entity, String userId, String detail, String title, MatchType matchType){
        return new MessageSearchItem(entity, userId, detail, title, matchType);
    }

    public String getTitle() {
        return title;
    }

    public String getUserId() {
        return userId;
    }

    public String getDetail() {
        // detail is stored and exposed here but read by none of this class's display methods.
        return detail;
    }

    @Override
    public void loadAvatar(ImageView avatarView) {
        AvatarManger.instance.displayAvatar(entity, userId, avatarView, true);
    }

    @Override
    public Observable<CharSequence> buildTitle(Context context) {
        return Observable.just(title);
    }

    @Override
    public void bindLabel(TextView labelView) {
        labelView.setVisibility(View.GONE);
    }

    /**
     * The key is the user, not the message, so equals and hashCode merge all hits from the same
     * user.
     */
    @Override
    public String getKey() {
        return userId;
    }
}
