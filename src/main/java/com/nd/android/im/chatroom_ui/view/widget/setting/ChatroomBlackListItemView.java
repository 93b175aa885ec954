/*
 * Row view for a chat room black list: it inflates its layout, gives itself list cell params that
 * fill both ways, and shows a user's avatar and name with a delete button. setData fills the row
 * or hides it. The delete button hands the bound user to the callback through a separate click
 * listener, which reads the package-visible user and callback fields.
 */
package com.nd.android.im.chatroom_ui.view.widget.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.view.callback.Callback;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

public class ChatroomBlackListItemView extends RelativeLayout {

    private ImageView avatarView;
    private ImageView deleteView;
    private TextView nameView;

    /**
     * Last bound user. The delete listener reads it, and it is kept when setData gets null.
     */
    IChatUser user;
    Callback<IChatUser> callback;

    public ChatroomBlackListItemView(Context context, Callback<IChatUser> callback) {
        super(context);
        this.callback = callback;
        initViews();
        initListeners();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.chatroom_black_list_item_view, this, true);

        // When no params are set yet, list cell params that fill both width and height are
        // created; params that are already set are kept.
        AbsListView.LayoutParams params = (AbsListView.LayoutParams) getLayoutParams();
        if (params == null) {
            params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
        }

        setLayoutParams(params);
        setBackgroundResource(R.color.chatroom_black_list_item_bg);

        this.avatarView = (ImageView) findViewById(R.id.iv_avatar);
        this.deleteView = (ImageView) findViewById(R.id.iv_delete);
        this.nameView = (TextView) findViewById(R.id.tv_name);
    }

    private void initListeners() {
        deleteView.setOnClickListener(new BlackListDeleteClickListener(this));
    }

    public void setData(IChatUser d) {
        if (d == null) {
            // A null user hides the views but keeps the previous user; the delete button is GONE,
            // so it cannot be tapped.
            avatarView.setVisibility(View.INVISIBLE);
            deleteView.setVisibility(View.GONE);
            nameView.setVisibility(View.INVISIBLE);
        } else {
            avatarView.setVisibility(View.VISIBLE);
            deleteView.setVisibility(View.VISIBLE);
            nameView.setVisibility(View.VISIBLE);

            // Reference check: binding the same user object again skips reloading the avatar, but
            // the name is still set.
            if (this.user != d) {
                final String id = d.getId();
                AvatarManger.instance.displayAvatar(MessageEntity.getType(id), id, avatarView, true);
            }
            this.user = d;

            nameView.setText(this.user.getName());
        }
    }

    public void clear() {
    }

}
