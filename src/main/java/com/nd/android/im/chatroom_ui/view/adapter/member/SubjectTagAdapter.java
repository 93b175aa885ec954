/*
 * Renders chat room subject tags. RoomTagCellFactory decides each subject's view type and builds
 * its view. Each bound view that implements RoomTagBindable receives the whole subject list, its
 * own subject and an action that refreshes this adapter. Views that don't implement it are shown
 * with no data bound. The holder is an empty wrapper because all state lives in the item view.
 */
package com.nd.android.im.chatroom_ui.view.adapter.member;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.im.chatroom_ui.chatRoomEntry.ChatRoomSubjectWrapper;
import com.nd.android.im.chatroom_ui.view.widget.room.roomtag_cell.RoomTagBindable;
import com.nd.android.im.chatroom_ui.view.widget.room.roomtag_cell.RoomTagCellFactory;
import com.nd.android.im.chatroom_ui.view.widget.room.roomtag_cell.RoomTagCellFactoryImpl;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class SubjectTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<ChatRoomSubjectWrapper> subjects;

    private RoomTagCellFactory cellFactory;

    public SubjectTagAdapter(Context context, List<ChatRoomSubjectWrapper> subjects) {
        this.context = context;
        this.subjects = subjects;
        cellFactory = new RoomTagCellFactoryImpl();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Assumes subjects is non-null. This holds whenever the count is positive.
        return cellFactory.getItemViewType(subjects.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The factory gets back the viewType it returned from getItemViewType and builds the
        // matching view, using the constructor's context rather than the parent's.
        View itemView = cellFactory.createViewCreator(parent, viewType).createView(context);
        return new SubjectViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder.itemView instanceof RoomTagBindable) {
            RoomTagBindable bindable = ((RoomTagBindable) holder.itemView);
            // Each bind passes a fresh NotifyDataChangedAction. The cell gets the full list as
            // well as its own item.
            bindable.bindData(subjects, subjects.get(position), new NotifyDataChangedAction(this));
        }

    }

    @Override
    public int getItemCount() {
        return subjects == null ? 0 : subjects.size();
    }

    private static final class SubjectViewHolder extends RecyclerView.ViewHolder {

        SubjectViewHolder(View itemView) {
            super(itemView);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

    }

}
