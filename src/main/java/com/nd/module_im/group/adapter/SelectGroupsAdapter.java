/*
 * Backs a ListView of groups to choose from, where each row is a SelGroupsItemView bound to the
 * shared GroupMemberList selection and to one group's id. setGroups replaces both the groups and
 * the selection together and refreshes the list, and each row reads the selection when it is
 * bound.
 */
package com.nd.module_im.group.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.module_im.R;
import com.nd.module_im.group.bean.GroupMemberList;
import com.nd.module_im.group.views.SelGroupsItemView;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.group.Group;

/**
 * 群组选择列表适配器
 */
public class SelectGroupsAdapter extends BaseAdapter {
    /**
     * Adapter-owned list; setGroups copies the caller's entries in.
     */
    private List<Group> groups = new ArrayList<Group>();
    private GroupMemberList selection;

    public SelectGroupsAdapter() {
        // 永不执行，仅引用 Hack 类
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object getItem(int position) {
        return getGroupAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are reused as they are; the layout root must be a SelGroupsItemView for
        // the cast below.
        View itemView = convertView;
        if (convertView == null) {
            itemView = StyleUtils.getThemeInflater(parent.getContext(), R.style.im_chat_IMModuleTheme)
                    .inflate(R.layout.im_chat_sel_groups_list_item, parent, false);
        }
        Group group = getGroupAt(position);
        ((SelGroupsItemView) itemView).bind(selection, String.valueOf(group.getGid()));
        return itemView;
    }

    /**
     * 设置群组和选中的群组成员。
     */
    public void setGroups(List<Group> groups, GroupMemberList selection) {
        // The selection object is handed to every row as is, and a null group list leaves no rows.
        this.selection = selection;
        this.groups.clear();
        if (groups != null) {
            this.groups.addAll(groups);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    public Group getGroupAt(int position) {
        return position >= 0 && position < groups.size() ? groups.get(position) : null;
    }

}
