/*
 * Shows the avatars of selected users in a RecyclerView, one image per user, loaded through
 * AvatarManger by user id. The list is stored as given. release empties that same list, so the
 * caller's list is cleared too, and drops the context.
 */
package com.nd.android.im.chatroom_ui.view.adapter.member;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.android.im.chatroom_ui.R;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

public class SelectedMembersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<IChatUser> members;

    public SelectedMembersAdapter(Context context, List<IChatUser> members) {
        this.context = context;
        this.members = members;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.im_chat_item_selected_members, parent, false);
        return new AvatarViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof AvatarViewHolder) {
            // Assumes members is non-null. This holds here because binding only happens when
            // getItemCount is above zero, and that needs a non-null list.
            String uid = members.get(position).getId();
            // There is no tag check as in the invite rows, so every bind reloads the avatar.
            AvatarManger.instance.displayAvatar(MessageEntity.getType(uid), uid, ((AvatarViewHolder) holder).avatar, true);
        }
    }

    @Override
    public int getItemCount() {
        return members==null? 0:members.size();
    }

    /**
     * Clears the shared list in place, so getItemCount returns 0. onCreateViewHolder needs the
     * context, so it must not run after this.
     */
    public void release() {
        if (members!=null) {
            members.clear();
        }
        context = null;
    }

    private class AvatarViewHolder extends RecyclerView.ViewHolder {

        ImageView avatar;

        public AvatarViewHolder(View itemView) {
            super(itemView);
            this.avatar = (ImageView) itemView.findViewById(R.id.img);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }


}
