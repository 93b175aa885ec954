/*
 * Shows a checkable list of chat users for inviting. Each row has the name, a gender icon beside
 * it, an avatar and a check box whose state comes from the optional UserFilter. Clicking a row
 * changes nothing here: a MemberClickListener pushes the user and its position into selectSubject,
 * and callers get these through getSelectEvents. The member list and filter are stored as given,
 * so changes to them show only after the adapter is notified.
 */
package com.nd.android.im.chatroom_ui.view.adapter.member;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomUserGender;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.view.activity.room.select.UserFilter;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Observable;
import rx.subjects.PublishSubject;

public class InviteMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<IChatUser> members;
    private UserFilter selector;

    /**
     * Shared by every row's click listener. As a PublishSubject it does not replay, so clicks made
     * before anyone subscribes are lost.
     */
    final PublishSubject<Pair<IChatUser, Integer>> selectSubject = PublishSubject.create();

    public InviteMemberAdapter(Context context, List<IChatUser> members, UserFilter selector) {
        this.context = context;
        this.members = members;
        this.selector = selector;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.chatroom_room_item_create_invite_checkable, parent, false);

        // Every position uses the same layout, so viewType is ignored.
        return new CheckableMemberViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof CheckableMemberViewHolder) {
            // Null entries are skipped without resetting the holder, so a recycled row keeps
            // whatever it last showed.
            if (members != null && members.get(position) != null) {
                IChatUser member = members.get(position);
                CheckableMemberViewHolder memberViewHolder = (CheckableMemberViewHolder) holder;
                memberViewHolder.bind(context, member, position);
            }
        }

    }


    public Observable<Pair<IChatUser,Integer>> getSelectEvents() {
        // asObservable hides the subject, so subscribers can read click events but cannot emit
        // into it.
        return selectSubject.asObservable();
    }




    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return members == null ? 0 : members.size();
    }

    /**
     * Non-static so it can reach the outer adapter, and through it selectSubject, for the click
     * listener.
     */
    final class CheckableMemberViewHolder extends RecyclerView.ViewHolder {

        // the owning adapter, used by the click listener
        final InviteMemberAdapter adapter = InviteMemberAdapter.this;

        CheckBox checkBox;
        ImageView avatar;
        TextView title;

        CheckableMemberViewHolder(View itemView) {

            super(itemView);
            bindViews();
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Looks up the row's views once per holder. The subtitle is hidden because only the name
         * is shown.
         */
        private void bindViews() {

            this.checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
            this.avatar = (ImageView) itemView.findViewById(R.id.ivImage);
            this.title = (TextView) itemView.findViewById(R.id.tvItemTitle);

            TextView subtitle = (TextView) itemView.findViewById(R.id.tvItemSubTitle);
            subtitle.setVisibility(View.GONE);
        }

        void bind(Context context, IChatUser member, int position) {

            title.setText(member.getName());

            String memberId = member.getId();

            // The avatar tag holds the id last loaded into this view, so a recycled row showing
            // the same member skips reloading. A different id starts a new load and retags the
            // view.
            if (avatar==null || !memberId.equals(avatar.getTag())) {
                AvatarManger.instance.displayAvatar(MessageEntity.getType(memberId), memberId, avatar, true);
                avatar.setTag(memberId);
            }

            // Every gender except FEMALE, including unknown values, gets the man icon.
            if (member.getGender() == ChatRoomUserGender.MALE) {
                setGenderIcon(context, R.drawable.anonymous_invitation_icon_man, title);
            } else if (member.getGender() == ChatRoomUserGender.FEMALE) {
                setGenderIcon(context, R.drawable.anonymous_invitation_icon_women, title);
            } else {
                setGenderIcon(context, R.drawable.anonymous_invitation_icon_man, title);
            }


            // A new listener is attached on each bind so the captured member and position match
            // this row, not the one the recycled view showed before.
            itemView.setOnClickListener(new MemberClickListener(this, member, position));

            // Without a filter the check box is left as it was, keeping its state from an earlier
            // binding.
            if (selector==null) {
                return;
            }

            // Rejected members are shown unchecked and disabled. Otherwise the box is enabled and
            // checked exactly when the filter accepts the member.
            if (selector.reject(member)) {
                checkBox.setChecked(false);
                checkBox.setEnabled(false);
            }
            else {
                checkBox.setEnabled(true);
                checkBox.setChecked(selector.accept(member));
            }

        }

        /**
         * Places the icon after the text. setBounds is required because setCompoundDrawables draws
         * with the bounds as given. On API 17 and above the relative variant puts the icon on the
         * trailing side, so it moves to the left in right-to-left layouts.
         */
        private void setGenderIcon(Context context, @DrawableRes int res, TextView textView) {

            Drawable icon = context.getResources().getDrawable(res);
            assert icon != null;
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                textView.setCompoundDrawablesRelative(null, null, icon, null);
            } else {
                textView.setCompoundDrawables(null, null, icon, null);
            }

            textView.setCompoundDrawablePadding(context.getResources()
                    .getDimensionPixelOffset(R.dimen.chatroom_room_member_gender_icon_padding));

        }

    }

}
