/*
 * Supplies a list of user search results in the same row layout as SelUserAdapter. Here,
 * multi-select is fixed by the constructor and each row's check box is bound through
 * ListenersManager.setAdapterCheckBox with the user's uid. setUsers replaces the rows and addUsers
 * appends without notifying, while unregisterListener empties the list and does notify.
 */
package com.nd.android.mycontact.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nd.android.mycontact.R;
import com.nd.android.mycontact.common.ListenersManager;
import com.nd.android.mycontact.common.UserHelper;
import com.nd.android.mycontact.model.UserHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 人员搜索结果列表；多选模式下每行带勾选框
 */
public class UserPopAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Set at construction; when false, every check box is hidden.
     */
    private final boolean mMultiSelect;
    private final List<UserHolder> mUsers = new ArrayList<>();

    public UserPopAdapter(Context context, boolean multiSelect) {
        mContext = context;
        mMultiSelect = multiSelect;
    }

    /** 替换结果；null 清空 */
    public void setUsers(List<UserHolder> users) {
        mUsers.clear();
        if (users != null) {
            mUsers.addAll(users);
        }
    }

    /** 追加一页结果 */
    public void addUsers(List<UserHolder> users) {
        if (users != null) {
            mUsers.addAll(users);
        }
    }

    @Override
    public int getCount() {
        return mUsers.size();
    }

    @Override
    public UserHolder getItem(int position) {
        return mUsers.get(position);
    }

    @Override
    public long getItemId(int position) {
        UserHolder holder = getItem(position);
        // A row with no user gets its position as id, and any other row gets the uid.
        return holder.user == null ? position : holder.user.getUid();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, and its name and check box are set again for each row.
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.org_tree_item_user, parent, false);
        UserHolder holder = getItem(position);
        TextView name = (TextView) view.findViewById(R.id.id_treenode_label);
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.item_check_box);
        name.setText(holder.user == null ? "" : UserHelper.getUserDisplayName(holder.user));
        if (mMultiSelect && holder.user != null) {
            checkBox.setVisibility(View.VISIBLE);
            // ListenersManager sets the check box state, keyed by uid.
            ListenersManager.getInstance().setAdapterCheckBox(checkBox, holder.user.getUid());
        } else {
            checkBox.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * 页面销毁时调用：清空结果
     */
    public void unregisterListener() {
        // Only empties the rows and refreshes the list, so an attached list shows nothing.
        mUsers.clear();
        notifyDataSetChanged();
    }
}
