/*
 * Backs a hall tab's grid of rooms. Position 0 uses a single-room cell and the other rooms use
 * double cells. When there is at least one room, a footer after the last room shows footerState.
 * Room cells are kept in itemViews as they are created, so that release can unsubscribe each one.
 */
package com.nd.android.im.chatroom_ui.view.adapter.hall;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.android.im.chatroom_ui.state.LoadStateHolder.LoadState;
import com.nd.android.im.chatroom_ui.view.widget.hall.ChatroomListItemBaseView;
import com.nd.android.im.chatroom_ui.view.widget.hall.ChatroomListItemDoubleView;
import com.nd.android.im.chatroom_ui.view.widget.hall.ChatroomListItemFooterView;
import com.nd.android.im.chatroom_ui.view.widget.hall.ChatroomListItemSingleView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The rooms of a hall tab in a two-column grid: the first room as a wide cell, the others as
 * half-width cells, and a footer showing the paging state (loading / no more).
 */
public class ChatroomRoomListAdapter extends RecyclerView.Adapter<ChatroomRoomListAdapter.Holder> {

    /**
     * These are the view types: the first room, any later room, and the trailing footer.
     */
    private static final int TYPE_FIRST = 1;
    private static final int TYPE_ROOM = 2;
    private static final int TYPE_FOOTER = 3;

    private final Context context;
    private final List<IChatRoom> rooms = new ArrayList<>();
    /**
     * Holds every room cell created so far, so that release can unsubscribe them; footer views are
     * not added.
     */
    private final List<ChatroomListItemBaseView> itemViews = new ArrayList<>();
    /**
     * Starts as NORMAL; setItems leaves it unchanged, so the footer shows it once rooms arrive.
     */
    private LoadState footerState = LoadState.NORMAL;

    public ChatroomRoomListAdapter(@NonNull Context context) {
        this.context = context;
    }

    public void setItems(Collection<IChatRoom> items) {
        rooms.clear();
        if (items != null) {
            rooms.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Only the new range is announced: with 4 rooms and 3 added, positions 4 to 6 are inserted.
     */
    public void addItems(Collection<IChatRoom> items) {
        if (items != null && !items.isEmpty()) {
            int start = rooms.size();
            rooms.addAll(items);
            notifyItemRangeInserted(start, items.size());
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<IChatRoom> getItems() {
        return rooms;
    }

    public void setFooterState(@NonNull LoadState state) {
        footerState = state;
        // The footer sits at rooms.size(). With no rooms there is no footer row to refresh, but
        // the state is still kept.
        if (!rooms.isEmpty()) {
            notifyItemChanged(rooms.size());
        }
    }

    public LoadState getFooterState() {
        return footerState;
    }

    /** The footer follows the rooms; there is none while the list is empty. */
    public boolean isFooterPosition(int position) {
        // With 3 rooms the footer is at position 3 and getItemCount returns 4; with no rooms there
        // is neither a footer nor any items.
        return !rooms.isEmpty() && position == rooms.size();
    }

    @Override
    public int getItemCount() {
        return rooms.isEmpty() ? 0 : rooms.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (isFooterPosition(position)) {
            return TYPE_FOOTER;
        }
        // Position 0 gets the wide first cell; every other room gets the half-width cell.
        return position == 0 ? TYPE_FIRST : TYPE_ROOM;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_FOOTER) {
            view = new ChatroomListItemFooterView(context);
        } else {
            ChatroomListItemBaseView itemView = viewType == TYPE_FIRST
                    ? new ChatroomListItemSingleView(context) : new ChatroomListItemDoubleView(context);
            // The cell is recorded so release can stop it later. Recycled holders reuse their
            // views, so this list grows only when a new view is built.
            itemViews.add(itemView);
            view = itemView;
        }
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The holder's view class, not the position, decides how it is bound. Room cells take the
        // room at the same index, because the footer always comes last.
        if (holder.itemView instanceof ChatroomListItemFooterView) {
            ((ChatroomListItemFooterView) holder.itemView).setState(footerState);
        } else {
            ((ChatroomListItemBaseView) holder.itemView).setData(rooms.get(position));
        }
    }

    /** Stops the cells' room updates; the adapter shows nothing afterwards. */
    public void release() {
        for (ChatroomListItemBaseView itemView : itemViews) {
            itemView.unsubscribe();
        }
        itemViews.clear();
        // The rooms are cleared without a notify call.
        rooms.clear();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
