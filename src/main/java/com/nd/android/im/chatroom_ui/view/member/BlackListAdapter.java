/*
 * Grid adapter for blacklisted users, built on ChatroomListBaseAdapter, whose items list holds the
 * users. The count is padded up to whole rows, and padding cells are bound with a null user. Every
 * item view it creates is recorded so that release can clear each one and drop the callback.
 */
package com.nd.android.im.chatroom_ui.view.member;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.android.im.chatroom_ui.view.adapter.ChatroomListBaseAdapter;
import com.nd.android.im.chatroom_ui.view.callback.Callback;
import com.nd.android.im.chatroom_ui.view.widget.setting.ChatroomBlackListItemView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.utils.ArrayUtils;

public class BlackListAdapter extends ChatroomListBaseAdapter<IChatUser> {
    private int columns;
    /**
     * Grows with each newly created view, not with the item count, and is only read by release.
     */
    private List<ChatroomBlackListItemView> itemViews = new ArrayList<>();
    private Callback<IChatUser> listener;

    @Override
    public Object getItem(int position) {
        return getUser(position);
    }

    public BlackListAdapter(@NonNull Context context, int columns, Callback<IChatUser> listener) {
        super(context);
        this.columns = columns;
        this.listener = listener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getCount() {
        // pad the count up to a whole number of rows
        int baseCount = super.getCount();
        // Example with columns 4 and 6 users: c is 2, so the count becomes 6 + 4 - 2 = 8, giving
        // two empty cells. columns must be non-zero, or the modulo throws ArithmeticException.
        int c = baseCount % columns;
        return (c == 0) ? baseCount : baseCount + columns - c;
    }

    public IChatUser getUser(int index) {
        // Out-of-range indexes, including the padding positions, return null instead of throwing.
        return (index >= 0 && index < items.size()) ? items.get(index) : null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast assumes any convertView passed back is one this adapter created.
        ChatroomBlackListItemView blackListItemView = (ChatroomBlackListItemView) convertView;
        if (blackListItemView == null) {
            blackListItemView = new ChatroomBlackListItemView(context, listener);
            if (itemViews == null) {
                itemViews = new ArrayList<>();
            }
            itemViews.add(blackListItemView);
        }
        // Padding positions pass null here, so the item view must accept a null user.
        blackListItemView.setData(this.getUser(position));
        return blackListItemView;
    }

    @Override
    public void release() {
        super.release();
        // Each recorded view is cleared before the list is emptied. After this the listener is
        // null, so any view created later gets no callback.
        if(!ArrayUtils.isEmpty(itemViews)) {
            for(ChatroomBlackListItemView v : itemViews) {
                if(v != null) {
                    v.clear();
                }
            }
            itemViews.clear();
        }
        listener = null;
    }
}
