/*
 * Row view for a chat room member list: it inflates its layout with list cell params and a white
 * ripple background, then shows a member's avatar, name and a role badge. setData is the only
 * entry point. It loads the avatar only when a different member object arrives, then sets the name
 * and role. Owners and admins get a coloured badge with their title, and anyone else gets no
 * badge.
 */
package com.nd.android.im.chatroom_ui.view.widget.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomMemberRole;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.android.im.chatroom_ui.R;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

public class ChatroomMemberListItemView extends RelativeLayout {

    private ImageView avatarView;
    private TextView nameView;
    private TextView roleView;

    /**
     * Last member bound; it is compared by reference to skip reloading the avatar.
     */
    private IChatRoomMember member;

    public ChatroomMemberListItemView(Context context) {
        super(context);
        initViews();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.chatroom_select_admin_item_view, this, true);

        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
        setBackgroundResource(R.drawable.bg_white_ripple);

        this.avatarView = (ImageView) findViewById(R.id.iv_avatar);
        this.nameView = (TextView) findViewById(R.id.tv_name);
        this.roleView = (TextView) findViewById(R.id.tv_role);
    }

    public void setData(IChatRoomMember d) {
        // A null member changes nothing, so the row keeps showing the previous member.
        if (d != null) {
            if (this.member != d) {
                setAvatar(d.getId());
            }
            this.member = d;

            // The member is passed as an IChatUser to get its name.
            setName(this.member);
            setRole(this.member.getRole());
        }
    }

    private void setAvatar(String id) {
        AvatarManger.instance.displayAvatar(MessageEntity.getType(id), id, avatarView, true);
    }

    private void setName(IChatUser user) {
        String userName = user == null ? "" : user.getName();
        nameView.setText(userName);
    }

    private void setRole(ChatRoomMemberRole role) {
        // A missing role counts as MEMBER, which falls to the default case and hides the badge.
        if (role == null) {
            role = ChatRoomMemberRole.MEMBER;
        }

        switch (role) {
            case OWNER:
                roleView.setBackgroundResource(R.drawable.chatroom_member_list_owner_bg);
                roleView.setText(R.string.chatroom_creator);
                roleView.setVisibility(View.VISIBLE);
                break;

            case ADMIN:
                roleView.setBackgroundResource(R.drawable.chatroom_member_list_admin_bg);
                roleView.setText(R.string.chatroom_administrator);
                roleView.setVisibility(View.VISIBLE);
                break;

            // Any role other than OWNER and ADMIN, MEMBER included, hides the badge with GONE, so
            // it takes no space.
            default:
                roleView.setVisibility(View.GONE);
                break;
        }
    }

}
