/*
 * Lists group search results in a RecyclerView and colors the first case-insensitive match of the
 * keyword in each group name. setKeywordAndGroups replaces the results, while appendGroups adds
 * results to the end; both update the keyword used for highlighting and refresh every row. Each
 * bound row also shows the member count and introduction when the group detail map holds them. A
 * tap opens SearchGroupDetailActivity for that row's group through SearchResultClickListener.
 */
package com.nd.module_im.group.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.group.util.GroupUtils;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * 搜索群组结果列表适配器
 *
 */
public class SearchGroupAdapter extends RecyclerView.Adapter {
    /**
     * Package-visible so SearchResultClickListener can read the group at a tapped position.
     */
    List<Group> groups = new ArrayList<>();
    /**
     * Applies to every row; appendGroups overwrites it, so earlier rows rebind with the newest
     * keyword.
     */
    private String keyword;

    public SearchGroupAdapter(String key, List<Group> groups) {
        setKeywordAndGroups(key, groups);
        // 永不执行，仅引用 Hack 类
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void appendGroups(String keyword, List<Group> groups) {
        this.keyword = keyword;
        // Null or empty input adds nothing but still updates the keyword and refreshes.
        if (groups != null && groups.size() > 0) {
            this.groups.addAll(groups);
        }
        notifyDataSetChanged();
    }

    public void setKeywordAndGroups(String keyword, List<Group> groups) {
        this.keyword = keyword;
        // Cleared before the null check, so a null list leaves no results.
        this.groups.clear();
        if (groups != null && groups.size() > 0) {
            this.groups.addAll(groups);
        }
        notifyDataSetChanged();
    }

    public static class SearchResultViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView nameView;
        TextView memberCountView;
        TextView introView;

        public SearchResultViewHolder(View itemView) {
            super(itemView);
            this.avatar = (ImageView) itemView.findViewById(R.id.chat_search_group_result_head_image);
            this.nameView = (TextView) itemView.findViewById(R.id.chat_search_group_result_name);
            this.memberCountView = (TextView) itemView.findViewById(R.id.chat_search_group_member_count);
            this.introView = (TextView) itemView.findViewById(R.id.chat_search_group_intro);
            // 永不执行，仅引用 Hack 类
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public SearchResultViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = StyleUtils.getThemeInflater(parent.getContext(), R.style.im_chat_IMModuleTheme)
                .inflate(R.layout.im_chat_search_group_list_item, parent, false);
        return new SearchResultViewHolder(itemView);
    }

    public void bindHolder(SearchResultViewHolder holder, int position) {
        if (groups != null && groups.size() > position) {
            Group group = groups.get(position);
            if (group != null) {
                String name = group.getGroupName();
                // Both sides are upper-cased to find the match, and the start from the upper-cased
                // name is applied to the original. Example: name "Study Group" with keyword "grou"
                // gives "STUDY GROUP".indexOf("GROU") = 6 and end 6 + 4 = 10, so "Grou" is
                // colored.
                if (!TextUtils.isEmpty(keyword) && name.toUpperCase().contains(keyword.toUpperCase())) {
                    SpannableString hl = new SpannableString(name);
                    int res = holder.itemView.getContext().getResources().getColor(R.color.im_chat_search_group_key_span_color);
                    int keywordStart = name.toUpperCase().indexOf(keyword.toUpperCase());
                    int keywordEnd = keywordStart + keyword.length();
                    hl.setSpan(new ForegroundColorSpan(res), keywordStart, keywordEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The highlighted name goes through GroupUtils to get the department icon
                    // prefix; the other branch uses the group display name.
                    holder.nameView.setText(GroupUtils.prefixDepartmentIcon(hl, group));
                } else {
                    holder.nameView.setText(GroupUtils.getGroupDisplayName(group));
                }
                if (group.getGroupDetail() != null) {
                    Map<String, Object> detail = group.getGroupDetail();
                    // The member_num value must be an Integer, since the cast unboxes it.
                    // Visibility is set in every branch because holders are recycled and may still
                    // show an earlier group's values.
                    if (detail.containsKey("member_num")) {
                        int memberCount = (int) detail.get("member_num");
                        String memberCountStr =
                                holder.itemView.getContext().getString(R.string.im_chat_group_member_count_display, memberCount);
                        holder.memberCountView.setText(memberCountStr);
                        holder.memberCountView.setVisibility(View.VISIBLE);
                    } else {
                        holder.memberCountView.setVisibility(View.GONE);
                    }
                    // Hidden when the key is missing or its text is empty; the stored value must
                    // be a String.
                    if (detail.containsKey("introduction") && !TextUtils.isEmpty((String) detail.get("introduction"))) {
                        holder.introView.setText((String) detail.get("introduction"));
                        holder.introView.setVisibility(View.VISIBLE);
                    } else {
                        holder.introView.setVisibility(View.GONE);
                    }
                } else {
                    holder.memberCountView.setVisibility(View.GONE);
                    holder.introView.setVisibility(View.GONE);
                }
                AvatarManger.instance.displayAvatar(EntityGroupType.GROUP, String.valueOf(group.getGid()), holder.avatar, true);
                // Passes the bind-time position; the listener looks up the group again on click.
                holder.itemView.setOnClickListener(new SearchResultClickListener(this, holder, position));
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever the list changes.
        return position;
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((SearchResultViewHolder) holder, position);
    }

}
