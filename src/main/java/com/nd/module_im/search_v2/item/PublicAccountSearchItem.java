/*
 * Search result for a public account. It keys on the account id, shows a fixed title with no
 * label, and draws the public-number avatar. It is its own avatar click listener and passes taps
 * to AvatarManger with the same id.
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

public class PublicAccountSearchItem extends BaseSearchItem implements View.OnClickListener {

    private final String title;
    private final String accountId;
    /**
     * detail is exposed through getDetail but not read by this class's display methods.
     */
    private final String detail;

    public String getDetail() {
        return detail;
    }

    public String getTitle() {

        return title;
    }

    public String getAccountId() {
        return accountId;
    }

    private PublicAccountSearchItem(String userId, String title, String detail, MatchType rankInfo) {
        // The factory's userId argument is stored as accountId, the equality key.
        this.accountId = userId;
        this.title = title;
        this.detail = detail;
        this.rankInfo = rankInfo;
    }

    public static PublicAccountSearchItem create(String userId, String title, String detail, MatchType rankInfo) {
        return new PublicAccountSearchItem(userId, title, detail, rankInfo);
    }

    @Override
    public void loadAvatar(ImageView avatarView) {
        AvatarManger.instance.displayAvatar(MessageEntity.PUBLIC_NUMBER, accountId, avatarView, true);
        // Binding the item as the listener ties each tap to this account's id.
        avatarView.setOnClickListener(this);
    }

    @Override
    public void bindLabel(TextView labelView) {
        labelView.setVisibility(View.GONE);
    }

    @Override
    public Observable<CharSequence> buildTitle(Context context) {
        return Observable.just(title);
    }

    @Override
    public String getKey() {
        // Equality and hashing use this id, so duplicate hits for one account collapse in sets.
        return accountId;
    }

    @Override
    public void onClick(View v) {
        AvatarManger.instance.clickAvatar(MessageEntity.PUBLIC_NUMBER, getKey(), v.getContext());
    }
}
