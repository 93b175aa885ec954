/*
 * Shows category names as header rows, each followed by its users, in one flattened list. When a
 * non-empty search result is set, that list is shown instead, with member rows only. Tapping a
 * member row flips its checkbox and adds the user to a shared selection set or removes it, up to
 * 100 users. Binding reads the checked state back from that set, and getSelectedUsers hands out a
 * copy of it.
 */
package com.nd.android.weiboplugin.star.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.weiboplugin.star.R;
import com.nd.android.weiboplugin.star.utils.ToastUtil;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.smartcan.accountclient.core.User;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MemberAddFollowingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_MEMBER_ADD_MEMBER = 0;
    private static final int TYPE_MEMBER_ADD_CATEGORY = 1;
    /**
     * The cap applies only to new selections: with 100 users selected, tapping an unchecked row
     * shows a toast and changes nothing.
     */
    private static final int MAX_MEMBER_ADD_COUNT = 100;

    private Context mContext;
    /**
     * Holds String headers and User rows side by side; getItemViewType tells them apart with
     * instanceof String.
     */
    private List<Object> mCombinedDatas = new ArrayList<>();
    /**
     * Neither setDatas nor setSearchResult clears this set, so choices made in search mode carry
     * over to the category view.
     */
    private Set<User> mSelectedUsers = new HashSet<>();
    /**
     * A null or empty list means normal mode; see isInSearchMode.
     */
    private List<User> mSearchResult;

    public MemberAddFollowingAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * If either argument is null the old rows stay and nothing is notified. Empty category names
     * are skipped, and a category missing from the map still shows its header. For example,
     * ["A","","B"] with {A:[u1,u2]} gives ["A",u1,u2,"B"].
     */
    public void setDatas(List<String> following, Map<String, List<User>> suggestion) {
        if (following == null || suggestion == null) {
            return;
        }
        mCombinedDatas.clear();

        for (String grp : following) {
            if (TextUtils.isEmpty(grp)) {
                continue;
            }
            mCombinedDatas.add(grp);
            List<User> users = suggestion.get(grp);
            if (users != null) {
                mCombinedDatas.addAll(users);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Passing null or an empty list switches back to the category rows.
     */
    public void setSearchResult(List<User> users) {
        this.mSearchResult = users;
        notifyDataSetChanged();
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_MEMBER_ADD_CATEGORY) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.weibo_plugin_star_item_member_add_group, parent, false);
            holder = new GroupItemViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.weibo_plugin_star_item_member_add, parent, false);
            holder = new ItemViewHolder(itemView);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The view type comes from the same method that picked the holder class in
        // onCreateViewHolder, so the cast matches.
        int itemType = getItemViewType(position);
        MemberAddHolderStrategy itemHolder;
        if (TYPE_MEMBER_ADD_CATEGORY == itemType) {
            itemHolder = (GroupItemViewHolder) holder;
        } else {
            itemHolder = (ItemViewHolder) holder;
        }

        if (itemHolder != null) {
            itemHolder.bindHolderWithData(position);
        }
    }

    /**
     * Returns -1 for an unknown category; the index refers to the category rows, not to the search
     * rows.
     */
    public int getCategoryPosition(String category) {
        return mCombinedDatas.indexOf(category);
    }

    /**
     * Returns a copy, so callers cannot change the selection; HashSet order is unspecified.
     */
    public List<User> getSelectedUsers() {
        return new ArrayList<>(mSelectedUsers);
    }

    /**
     * Must read the same list as getItemCount, or positions go out of range.
     */
    private Object getItemData(int position) {
        return isInSearchMode() ? mSearchResult.get(position) : mCombinedDatas.get(position);
    }

    @Override
    public int getItemCount() {
        return isInSearchMode() ? mSearchResult.size() : mCombinedDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // In search mode every row is a member row, so no headers are reported.
        if (!isInSearchMode() && mCombinedDatas.get(position) instanceof String) {
            return TYPE_MEMBER_ADD_CATEGORY;
        }
        return TYPE_MEMBER_ADD_MEMBER;
    }
    
    private boolean isInSearchMode() {
        return mSearchResult != null && !mSearchResult.isEmpty();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder implements MemberAddHolderStrategy{
        public final TextView memberNameTv;
        public final ImageView memberAvatorIv;
        public final CheckBox stateCb;

        public ItemViewHolder(View view) {
            super(view);
            memberNameTv = (TextView) view.findViewById(R.id.tv_member_add_name);
            memberAvatorIv = (ImageView) view.findViewById(R.id.iv_member_add_avator);
            stateCb = (CheckBox) view.findViewById(R.id.cb_member_add_state);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The check runs before the toggle, so it blocks only checking a row;
                    // unchecking always passes.
                    if (!stateCb.isChecked() && mSelectedUsers.size() >= MAX_MEMBER_ADD_COUNT) {
                        ToastUtil.show(mContext.getString(R.string.weibo_plugin_star_member_max_choose_to_add));
                        return;
                    }

                    stateCb.setChecked(!stateCb.isChecked());
                    // The tag holds the user last bound to this recycled holder, set in
                    // bindHolderWithData.
                    User selectedUser = (User) stateCb.getTag();

                    if (stateCb.isChecked()) {
                        mSelectedUsers.add(selectedUser);
                    } else {
                        mSelectedUsers.remove(selectedUser);
                    }
                }
            });
        }

        @Override
        public void bindHolderWithData(int position) {
            User user = (User) getItemData(position);
            memberNameTv.setText(user.getNickName());
            ContentServiceAvatarManager.displayAvatar(user.getUid(), memberAvatorIv);
            stateCb.setTag(user);
            // The state is restored from the set rather than trusted from the recycled checkbox.
            stateCb.setChecked(mSelectedUsers.contains(user));
        }
    }

    class GroupItemViewHolder extends RecyclerView.ViewHolder implements MemberAddHolderStrategy {
        public final TextView categoryTv;

        public GroupItemViewHolder(View view) {
            super(view);
            categoryTv = (TextView) view.findViewById(R.id.tv_member_add_group);
        }

        @Override
        public void bindHolderWithData(int position) {
            String categoryStr = (String) getItemData(position);
            categoryTv.setText(categoryStr);
        }
    }

    interface MemberAddHolderStrategy {
        void bindHolderWithData(int position);
    }
}
