/*
 * Feeds an expandable list with three fixed groups of conference members. Group 0 holds the single
 * creator entry. Group 1 holds members that were added with state -9. Group 2 holds all other
 * members, sorted by their local state. addUser passes each incoming member through findANDDelete:
 * a member whose state changed is pulled from its old list and re-added to the list that matches
 * the new state, and an unchanged member stays where it is. The mutators and every view callback
 * all read and change the same two lists and the creator field.
 */
package com.nd.filesystem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.justalk.cloud.sample.android.R;
import com.nd.common.utils.AvatarManger;
import com.nd.filesystem.bean.ViewMember;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collections;

public class ViewMemberAdapter extends BaseExpandableListAdapter {

    private Context context;

    /**
     * Members added with state -9, kept in insertion order. isOnline and removeOnlineUser search
     * only this list.
     */
    private ArrayList<ViewMember> m1DataList;//参与人列表
    /**
     * Members added with any other state. This list is re-sorted by ViewMember.compareTo after
     * each add, so members with a higher local state come first.
     */
    private ArrayList<ViewMember> m2DataList;//待参会人列表
    /**
     * Shown as the only child of group 0 when it is non-null. setNetName and getUids check it
     * before either list.
     */
    private ViewMember mCreator;
    /**
     * Full width and 1 pixel high; used together with GONE to collapse a header row that has
     * nothing to show.
     */
    private AbsListView.LayoutParams mGoneParams;
    private AbsListView.LayoutParams mVisibleParams;

    public ViewMemberAdapter(Context context) {
        this.context = context;
        m1DataList = new ArrayList<ViewMember>();
        m2DataList = new ArrayList<ViewMember>();
        mGoneParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1);
        mVisibleParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                                                      AbsListView.LayoutParams.WRAP_CONTENT);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Null is ignored. A member already present with the same user id and state is left as it is.
     * Otherwise the member is appended to the list that matches its state. For example, if u1 is
     * stored in m2DataList with state 0 and is added again with state -9, findANDDelete removes it
     * from m2DataList and it is appended to m1DataList.
     */
    public void addUser(ViewMember user) {
        if (user == null) {
            return;
        }
        if (!findANDDelete(user)) {
            if (user.getState() == -9) {
                m1DataList.add(user);
            } else {
                m2DataList.add(user);
                // Sorting after every insert keeps group 2 ordered; m1DataList is never sorted.
                Collections.sort(m2DataList);
            }
        }
    }

    /**
     * 从在线用户列表移除该用户
     */
    public void removeOnlineUser(String uid) {
        // Removes only the first entry with a matching id, and only from m1DataList. The break
        // ends the loop at the removal, so the loop never continues over the shifted list.
        for (int i = 0; i < m1DataList.size(); i++) {
            if (m1DataList.get(i).getUserId().equals(uid)) {
                m1DataList.remove(i);
                break;
            }
        }
    }

    /**
     * 是否在线
     * @param uid
     */
    public boolean isOnline(String uid) {
        // Checks m1DataList only. The creator and m2DataList are not consulted, so a creator in
        // state -9 still gives false unless it is also in m1DataList.
        boolean isOnline = false;
        for (int i = 0; i < m1DataList.size(); i++) {
            if (m1DataList.get(i).getUserId().equals(uid)) {
                isOnline = true;
                break;
            }
        }
        return isOnline;
    }

    /**
     * 查找用户
     */
    public boolean findANDDelete(ViewMember model) {
        // m1DataList is searched before m2DataList, and the first id match decides the result. A
        // match with the same state returns true and changes nothing; a match with a different
        // state removes that entry and returns false; no match returns false. False therefore
        // tells addUser to insert the member.
        for (int i = 0; i < m1DataList.size(); i++) {
            if (m1DataList.get(i).getUserId().equals(model.getUserId())) {
                if (m1DataList.get(i).getState() == model.getState()) {
                    return true;
                } else {
                    m1DataList.remove(i);
                    return false;
                }
            }
        }
        for (int i = 0; i < m2DataList.size(); i++) {
            if (m2DataList.get(i).getUserId().equals(model.getUserId())) {
                if (m2DataList.get(i).getState() == model.getState()) {
                    return true;
                } else {
                    m2DataList.remove(i);
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * 设置名字
     */
    public void setNetName(String uid, String name) {
        // Renames only the first match, checking the creator, then m1DataList, then m2DataList. An
        // unknown uid changes nothing.
        if (mCreator != null && mCreator.getUserId().equals(uid)) {
            mCreator.setNickname(name);
            return;
        }
        for (int i = 0; i < m1DataList.size(); i++) {
            if (m1DataList.get(i).getUserId().equals(uid)) {
                m1DataList.get(i).setNickname(name);
                return;
            }
        }
        for (int i = 0; i < m2DataList.size(); i++) {
            if (m2DataList.get(i).getUserId().equals(uid)) {
                m2DataList.get(i).setNickname(name);
                return;
            }
        }
    }

    /**
     * 获得上线用户列表
     */
    public String[] getUids() {
        // The array has room for every listed member plus one for the creator. Only entries in
        // state -9 or -1 are written, packed from index 0, so unused trailing slots stay null.
        // Example: a creator in -9, two -9 members in m1DataList, and one 0 and one -1 member in
        // m2DataList give a length-5 array holding four ids and one null.
        String[] uids = new String[m1DataList.size() + m2DataList.size() + 1];
        int index = 0;
        if (mCreator !=null && (mCreator.getState() == -9 || mCreator.getState() == -1)) {
            uids[index] = mCreator.getUserId();
            index++;
        }
        for (int i = 0; i < m1DataList.size(); i++) {
            if (m1DataList.get(i).getState() == -9 ||m1DataList.get(i).getState() == -1) {
                uids[index] = m1DataList.get(i).getUserId();
                index++;
            }
        }
        for (int i = 0; i < m2DataList.size(); i++) {
            if (m2DataList.get(i).getState() == -9 || m2DataList.get(i).getState() == -1) {
                uids[index] = m2DataList.get(i).getUserId();
                index++;
            }
        }
        return uids;
    }

    @Override
    public int getGroupCount() {
        // There are always three groups, even when some are empty; getGroupView hides empty ones
        // instead of dropping them.
        return 3;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int count = 0;

        switch (groupPosition) {
            case 0:
                // Group 0 has one child exactly when a creator is set, so getChildView never
                // reaches a null creator through a valid position.
                count = mCreator != null ? 1 : 0;
                break;

            case 1:
                count = m1DataList.size();
                break;

            case 2:
                count = m2DataList.size();
                break;
        }
        return count;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        Object obj = null;
        switch (groupPosition) {
            case 0:
                obj = mCreator;
                break;

            case 1:
                obj = m1DataList.get(childPosition);
                break;

            case 2:
                obj = m2DataList.get(childPosition);
                break;

            default:
                break;
        }
        return obj;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Encodes the position as group*1000+child; for example, group 2, child 5 gives 2005. Ids
        // stay distinct across groups only while each group has fewer than 1000 children.
        return (groupPosition * 1000 + childPosition);
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent) {

        TextView mTextViewGroupName;
        // The title TextView is stored as the row's tag, so recycled header rows skip
        // findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.conf_chat_list_parent, null);
            mTextViewGroupName = (TextView)convertView.findViewById(R.id.tv_title);
            convertView.setTag(mTextViewGroupName);
        } else {
            mTextViewGroupName = (TextView)convertView.getTag();
        }

        switch (groupPosition) {
            case 0:
                // Group 0 never shows a header, and its text is not set; its child row is still
                // drawn.
                convertView.setVisibility(View.GONE);
                convertView.setLayoutParams(mGoneParams);
                break;

            case 1:
                mTextViewGroupName.setText(
                        context.getResources().getString(R.string.groupmember_conference_people));
                // Visibility and layout params are set in both branches because a recycled header
                // may arrive already collapsed from another group.
                if (m1DataList.size() == 0) {
                    convertView.setVisibility(View.GONE);
                    convertView.setLayoutParams(mGoneParams);
                } else {
                    convertView.setVisibility(View.VISIBLE);
                    convertView.setLayoutParams(mVisibleParams);
                }
                break;

            case 2:
                mTextViewGroupName.setText(
                        context.getResources().getString(R.string.groupmember_conference_invite));
                if (m2DataList.size() == 0) {
                    convertView.setVisibility(View.GONE);
                    convertView.setLayoutParams(mGoneParams);
                } else {
                    convertView.setVisibility(View.VISIBLE);
                    convertView.setLayoutParams(mVisibleParams);
                }
                break;

            default:
                break;
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {

        View view = null;
        ViewMember member;
        switch(groupPosition) {
            case 0:
                member = mCreator;
                break;

            case 1:
                member = (ViewMember)m1DataList.get(childPosition);
                break;

            case 2:
                member = (ViewMember)m2DataList.get(childPosition);
                break;

            default:
                // An unknown group returns null without inflating a row.
                return view;
        }

        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.conf_chat_list_item, null);
            viewHolder.tv_chat = (TextView)convertView.findViewById(R.id.tv_chat);
            viewHolder.tv_uid = (TextView)convertView.findViewById(R.id.tv_uid);
            viewHolder.tv_state = (TextView)convertView.findViewById(R.id.tv_state);
            viewHolder.imgvHead = (ImageView)convertView.findViewById(R.id.head_imgv);
            viewHolder.vLinear = convertView.findViewById(R.id.linearView);
            // 绑定到ConvertView
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        // The divider shows under every child except the group's last. With three children,
        // positions 0 and 1 show it and position 2 hides it. The creator group's single row always
        // hides it.
        if (childPosition < (getChildrenCount(groupPosition) - 1)) {
            viewHolder.vLinear.setVisibility(View.VISIBLE);
        }
        else {
            viewHolder.vLinear.setVisibility(View.GONE);
        }
        AvatarManger.instance.displayAvatar(member.getUserId(), viewHolder.imgvHead, true);
        viewHolder.tv_chat.setText(member.getNickname());
        GroupMembersActivity.updateState(member.getState(), viewHolder.tv_state);
        // Builds the id label as a space, an open parenthesis, the id and a close parenthesis; for
        // example, id 123 is shown as " (123)".
        StringBuffer uid = new StringBuffer();
        uid.append(" ("); 
        uid.append(member.getUserId()); 
        uid.append(")");
        viewHolder.tv_uid.setText(uid);
        
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Holds the child row's subviews; it is stored as the row's tag so recycled rows reuse the
     * lookups.
     */
    static class ViewHolder{
        ImageView imgvHead;
        TextView tv_chat;
        TextView tv_uid;
        TextView tv_state;// 用户状态
        View vLinear;// 分隔线

        ViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

}
