/*
 * Member list for a chat room that shows up to three groups in one list: an optional header
 * member, then the selected members, then the rest, which are kept in the base class's items list.
 * select and deselect move a member between the last two groups, and remove drops it from both.
 * Each of these refreshes the list. getCount and getMemberAt are both computed from the header and
 * selected sizes, so positions shift whenever either group changes.
 */
package com.nd.android.im.chatroom_ui.view.member;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;
import com.nd.android.im.chatroom_ui.view.adapter.ChatroomListBaseAdapter;
import com.nd.android.im.chatroom_ui.view.widget.setting.ChatroomMemberListItemView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话 成员列表 adapter
 */
public class ChatRoomMemberAdapter extends ChatroomListBaseAdapter<IChatRoomMember> {
    /**
     * Shown at position 0 when non-null. It is in neither items nor selectedMembers, so select,
     * deselect and remove never touch it.
     */
    private IChatRoomMember header;

    /**
     * Filled by copying in setMembers, so later changes to the caller's list don't reach it.
     * getSelectedMembers returns this list itself.
     */
    private List<IChatRoomMember> selectedMembers = new ArrayList<>();

    @Override
    public Object getItem(int index) {
        return getMemberAt(index);
    }


    public ChatRoomMemberAdapter(@NonNull Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setMembers(IChatRoomMember header, List<IChatRoomMember> selected, List<IChatRoomMember> members) {
        this.header = header;
        // Clearing first makes setMembers a full replace. A null selected list leaves the group
        // empty.
        this.selectedMembers.clear();
        if (selected != null) {
            this.selectedMembers.addAll(selected);
        }
        super.setItems(members);
    }

    public void select(@NonNull IChatRoomMember member) {
        // List.remove drops only the first equal element and does nothing if it is absent, while
        // add always appends. So a member not in items still joins the selected group.
        items.remove(member);
        selectedMembers.add(member);
        notifyDataSetChanged();
    }

    public void deselect(@NonNull IChatRoomMember member) {
        // Appends at the end of items, so a deselected member does not return to its earlier
        // place.
        items.add(member);
        selectedMembers.remove(member);
        notifyDataSetChanged();
    }

    public void remove(IChatRoomMember member) {
        // Removes one occurrence from each group. A member found in neither still triggers a
        // refresh.
        selectedMembers.remove(member);
        items.remove(member);
        notifyDataSetChanged();
    }

    public IChatRoomMember getHeader() {
        return header;
    }

    public List<IChatRoomMember> getSelectedMembers() {
        return selectedMembers;
    }

    /**
     * Only the remaining members, as counted by the base class, without the header or selected
     * group.
     */
    public int getBaseCount() {
        return super.getCount();
    }

    private int getHeaderCount() {
        return header == null ? 0 : 1;
    }

    private int getSelectedCount() {
        return selectedMembers.size();
    }

    @Override
    public int getCount() {
        return getHeaderCount() + getSelectedCount() + getBaseCount();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever members move between groups.
        return position;
    }

    public IChatRoomMember getMemberAt(int position) {
        // Position 0 is read as the header only when there is one. Selected rows subtract
        // the header count, and the rest index into items past both groups. Example: with a header
        // and 2 selected, position 3 maps to items[0].
        return (position<getHeaderCount())? header : (position<getHeaderCount()+getSelectedCount())? selectedMembers.get(position-getHeaderCount()):items.get(position-getHeaderCount()-getSelectedCount());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast assumes any convertView passed back was created by this adapter.
        ChatroomMemberListItemView memberListItemView = (ChatroomMemberListItemView) convertView;
        if (memberListItemView == null) {
            memberListItemView = new ChatroomMemberListItemView(context);
        }
        IChatRoomMember member = this.getMemberAt(position);
        memberListItemView.setData(member);
        return memberListItemView;
    }
}
