/*
 * Supplies a list of user search results, one org_tree_item_user row for each UserHolder. Check
 * state is not stored here. Each getView asks the activity behind the context, when it implements
 * IOnSelectUserListener, whether the uid is checked or force-checked. setUsers replaces the rows
 * and addUsers appends; neither calls notifyDataSetChanged, so the caller must.
 */
package com.nd.android.mycontact.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nd.android.mycontact.R;
import com.nd.android.mycontact.common.UserHelper;
import com.nd.android.mycontact.inter.IOnSelectUserListener;
import com.nd.android.mycontact.model.UserHolder;
import com.nd.sdp.android.common.res.StyleUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择人员页面的搜索结果；勾选状态由宿主 Activity（IOnSelectUserListener）决定
 */
public class SelUserAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<UserHolder> mUsers = new ArrayList<>();

    public SelUserAdapter(Context context) {
        mContext = context;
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
        // A row with no user gets its position as id, and any other row gets the uid. For example,
        // row 3 with no user has id 3.
        return holder.user == null ? position : holder.user.getUid();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, and every field below is set again so it shows nothing of its
        // last user.
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.org_tree_item_user, parent, false);
        UserHolder holder = getItem(position);
        TextView name = (TextView) view.findViewById(R.id.id_treenode_label);
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.item_check_box);
        name.setText(holder.user == null ? "" : UserHelper.getUserDisplayName(holder.user));
        // The context may be a theme wrapper, so it is unwrapped to reach the activity.
        Activity activity = StyleUtils.contextThemeWrapperToActivity(mContext);
        if (activity instanceof IOnSelectUserListener && holder.user != null) {
            IOnSelectUserListener listener = (IOnSelectUserListener) activity;
            String uid = String.valueOf(holder.user.getUid());
            checkBox.setVisibility(View.VISIBLE);
            // A forced uid is always drawn checked and disabled, even when it was not picked.
            checkBox.setChecked(listener.isUserCheck(uid) || listener.isForceUserCheck(uid));
            checkBox.setEnabled(!listener.isForceUserCheck(uid));
            // The check box is not clickable, so taps go to the list row instead.
            checkBox.setClickable(false);
        } else {
            checkBox.setVisibility(View.GONE);
        }
        return view;
    }
}
