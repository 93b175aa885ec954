/*
 * Backs a list of groups that can be split into pinned sections and filtered by a text query. In
 * sectioned mode, setGroups first sorts the groups by pinyin order of each group's sort key and
 * builds one section name per group for a PinnedSectionIndexer. getView recycles GroupViewHolder
 * rows, and bindItem draws the avatar, the name and the header. The name comes from an Rx stream
 * that joins the display name with a level label, and each row's stream is tracked in a
 * CompositeSubscription that clearSubscriptions empties. Scroll events pass through the parent
 * class before reaching an optional outside listener.
 */
package com.nd.module_im.group.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.widget.pinnedListView.PinnedSectionIndexer;
import com.nd.module_im.common.widget.pinnedListView.PinnedSectionListAdapter;
import com.nd.module_im.group.level.GroupLevelNotifier;
import com.nd.module_im.group.util.GroupUtils;
import com.nd.module_im.group.util.PinyinComparator;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 群组带侧边栏列表的Adapter
 *
 */
public class GroupPinnedAdapter extends PinnedSectionListAdapter {
    /**
     * Groups in display order; in sectioned mode the index of each group here matches its section
     * name built in setGroups.
     */
    private List<Group> groups = new ArrayList<>();
    /**
     * Set in the constructor; when false, setGroups keeps the caller's order and rows hide their
     * pinned header.
     */
    private boolean sectioned = true;
    private AbsListView.OnScrollListener scrollListener;
    /**
     * Collects every live row subscription so clearSubscriptions can cancel them all at once.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public Object getItem(int position) {
        return getGroupAt(position);
    }

    /**
     * 创建群组列表的适配器
     *
     * @param sectioned 是否有构建侧边栏
     */
    public GroupPinnedAdapter(boolean sectioned) {
        this.sectioned = sectioned;
        // 永不执行，仅引用 Hack 类
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    static class GroupViewHolder {
        ImageView avatar;
        TextView nameView;
        TextView headerView;
        FrameLayout pinnedHeader;
        /**
         * The name stream currently feeding this row; it is replaced on each bind.
         */
        Subscription subscription;

        public GroupViewHolder(View itemView) {
            this.avatar = (ImageView) itemView.findViewById(R.id.group_head_image);
            this.nameView = (TextView) itemView.findViewById(R.id.group_name);
            this.headerView = (TextView) itemView.findViewById(R.id.header_text);
            this.pinnedHeader = (FrameLayout) itemView.findViewById(R.id.fl_pinned_header);
            // 永不执行，仅引用 Hack 类
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    @Override
    public boolean matchesFilter(Object item, CharSequence constraint) {
        // Items passed in must be Group instances, as the cast requires.
        return matchesQuery((Group) item, constraint);
    }

    /**
     * 具体的表项展示
     */
    private void bindItem(GroupViewHolder holder, Group group, int position) {
        if (group != null && holder != null) {
            holder.avatar.setOnClickListener(new GroupAvatarClickListener(group));
            // A recycled row still carries the stream of the group it showed before. Cancelling it
            // stops a late emission from writing the old group's name over the new one, and
            // removing it keeps dead entries out of the composite.
            if (holder.subscription != null) {
                holder.subscription.unsubscribe();
                subscriptions.remove(holder.subscription);
            }
            // combineLatest emits only after both sources have emitted, so the name appears once a
            // level label is available and again each time the label changes. The label request
            // gets the name view's text size rounded to an int.
            holder.subscription = Observable.combineLatest(Observable.just(GroupUtils.getGroupDisplayName(group)),
                    GroupLevelNotifier.getInstance().observeLevelLabel(holder.nameView.getContext().getApplicationContext(),
                            String.valueOf(group.getGid()),
                            20,
                            Math.round(holder.nameView.getTextSize()),
                            false),
                    new NameSpanCombiner()).subscribe(new GroupNameSubscriber(holder));
            subscriptions.add(holder.subscription);
            if (sectioned) {
                // In sectioned mode the inherited bindSectionHeader handles the header for this
                // position.
                bindSectionHeader(holder.headerView, null, position);
            } else {
                holder.pinnedHeader.setVisibility(View.GONE);
            }
            AvatarManger.instance.displayAvatar(EntityGroupType.GROUP, String.valueOf(group.getGid()), holder.avatar, true);
            // This is the last click listener set on the avatar, so it is the one a tap triggers.
            holder.avatar.setOnClickListener(new GroupSettingClickListener(group));
        }
    }

    @Override
    public CharSequence getSectionTitle(int sectionIndex) {
        // sectionIndex must lie within the array returned by getSections, or this throws.
        return ((PinnedSectionIndexer.Section) getSections()[sectionIndex]).getTitle();
    }

    public boolean matchesQuery(Group group, CharSequence constraint) {
        // A null or empty query matches every group.
        if (TextUtils.isEmpty(constraint)) {
            return true;
        }
        String sortKey = getSortKey(group);
        // Case-insensitive substring test on the sort key in the default locale; for example key
        // "zhangsan" with query "Zhang" becomes "zhangsan".contains("zhang"), which matches.
        return !TextUtils.isEmpty(sortKey)
                && sortKey.toLowerCase(Locale.getDefault()).contains(constraint.toString().toLowerCase(Locale.getDefault()));
    }

    @Override
    public List<Group> getDataList() {
        return groups;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if its tag is a GroupViewHolder; otherwise a new view is
        // inflated and a fresh holder is attached as its tag.
        if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof GroupViewHolder)) {
            convertView = StyleUtils.getThemeInflater(parent.getContext(), R.style.im_chat_IMModuleTheme)
                    .inflate(R.layout.im_chat_groups_list_item, parent, false);
            convertView.setTag(new GroupViewHolder(convertView));
        }
        GroupViewHolder holder = (GroupViewHolder) convertView.getTag();
        // For a position past the end, the returned view keeps whatever it last showed.
        if (groups != null && position < groups.size()) {
            bindItem(holder, groups.get(position), position);
        }
        return convertView;
    }

    public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
        this.scrollListener = onScrollListener;
    }

    /**
     * 设置群组列表，并构建侧边栏
     */
    public void setGroups(List<Group> groups) {
        // The list is cleared first, so a null or empty argument leaves the adapter empty after
        // the refresh.
        this.groups.clear();
        if (groups == null || groups.isEmpty()) {
            notifyDataSetChanged();
            return;
        }
        if (!sectioned) {
            this.groups.addAll(groups);
            notifyDataSetChanged();
            return;
        }
        PinyinComparator collator = new PinyinComparator();
        // Sorts the caller's list in place before copying it into this adapter.
        Collections.sort(groups, new GroupSortComparator(this, collator));

        this.groups.addAll(groups);
        // Built from the already sorted list, so section name i belongs to row i.
        String[] sectionNames = buildSectionNames(groups);
        setSectionIndexer(new PinnedSectionIndexer(sectionNames, true));
        notifyDataSetChanged();
    }

    public String getSortKey(Group group) {
        // Falls back to the gid as a decimal string when the group has no full sequencer, so the
        // key always has a first character for buildSectionNames.
        String sortKey = group.getFullSequencer();
        if (TextUtils.isEmpty(sortKey)) {
            sortKey = "" + group.getGid();
        }
        return sortKey;
    }

    private String[] buildSectionNames(List<Group> groups) {
        ArrayList<String> sections = new ArrayList<>();
        String value;
        if (groups != null) {
            for (Group group : groups) {
                value = getSortKey(group);
                // Keys that start with a digit or letter are added whole, and any other start
                // gives "#"; for example "beijing" stays "beijing" while "_team" becomes "#".
                if (Character.isDigit(value.charAt(0)) || Character.isLetter(value.charAt(0))) {
                    sections.add(value);
                } else {
                    sections.add("#");
                }
            }
        }
        return sections.toArray(new String[sections.size()]);
    }

    public Group getGroupAt(int position) {
        return groups != null && position < groups.size() ? groups.get(position) : null;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The parent handles the scroll first, then the outside listener, if any, sees the same
        // event.
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    public void clearSubscriptions() {
        // Unsubscribes every tracked row stream; rows bound afterwards start new ones.
        subscriptions.clear();
    }

}
