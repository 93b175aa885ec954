/*
 * Backs the group member list. refresh copies and sorts the members, stores the roles, rebuilds
 * the section indexer from display names and redraws. getView binds each row's avatar, nickname,
 * role label, check box and section header. The nickname comes from an asynchronous look-up that
 * is collected so unsubscribeAll can stop it. When built with a DataSetObserver, check-box
 * selection is kept in selectedMembers and that observer is told of changes, and matchesFilter
 * supports search by name.
 */
package com.nd.module_im.group.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.R;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.utils.ContactSdkUtil;
import com.nd.module_im.common.widget.pinnedListView.PinnedSectionAdapter;
import com.nd.module_im.common.widget.pinnedListView.StringSectionIndexer;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.group.roles.GroupRoleLabels;
import com.nd.module_im.group.util.PinyinComparator;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import nd.sdp.android.im.core.utils.ObservableArrayList;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Pinned-section member list sorted by display name, with optional check-box selection.
 */
public class GroupMemberListAdapter extends PinnedSectionAdapter<GroupMember> {

    /**
     * Null marks read-only mode; which constructor ran fixes it for the adapter's life.
     */
    @Nullable
    final ObservableArrayList<GroupMember> selectedMembers;
    Context context;
    /**
     * Null until the first refresh, and getView returns null before then.
     */
    protected List<GroupMember> members;
    /**
     * Holds the nickname subscriptions made by getView so they can be cancelled together.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * One listener shared by every row's check box.
     */
    private CompoundButton.OnCheckedChangeListener checkedListener = new CheckedChangeListener(this);
    /**
     * Used to look the group up again whenever roles are updated.
     */
    private long groupId;
    /**
     * Only passed to the role-label builder; whether check boxes show depends on selectedMembers
     * instead.
     */
    private boolean checkable;
    /**
     * Null until the first refresh; passed to GroupRoleLabels for each row's label.
     */
    private List<RoleInfo> roles;
    private Group group;

    public GroupMemberListAdapter(Context context, DataSetObserver datasetObserver, long groupId) {

        this.context = context;
        this.groupId = groupId;

        // A non-null selection list turns on check boxes; the observer is notified as selection
        // changes.
        this.selectedMembers = new ObservableArrayList<>(datasetObserver);
    }

    public GroupMemberListAdapter(Context context, long groupId) {

        this.context = context;
        this.groupId = groupId;

        // Without a selection list, check boxes stay hidden and check changes are ignored.
        this.selectedMembers = null;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void updateRoles(List<RoleInfo> roles) {
        this.roles = roles;
        // The group is looked up again on each role update.
        group = ContactSdkUtil.getGroupByGid(groupId);
    }

    @Override
    public CharSequence getSectionTitle(int sectionIndex) {
        // The cast holds because setMembers always installs a StringSectionIndexer.
        final StringSectionIndexer.Section section = (StringSectionIndexer.Section) getSections()[sectionIndex];
        return section.getTitle();
    }

    /**
     * Does not store the list: only the indexer changes, and members is set by refresh.
     */
    public void setMembers(List<GroupMember> members) {
        // The section indexer is built from the same display names used for sorting, so headers
        // follow the sorted order.
        String[] names = toNameArray(members);
        final StringSectionIndexer indexer = new StringSectionIndexer(names, true);

        setSectionIndexer(indexer);
    }

    /**
     * A null list gives an empty array and so an indexer with no sections.
     */
    private String[] toNameArray(List<GroupMember> members) {
        ArrayList<String> names = new ArrayList<>();
        if (members != null) {
            for (GroupMember member : members) {
                // Names are added in list order, so index i of the array matches row i.
                names.add(getDisplayName2(member));
            }
        }

        return names.toArray(new String[names.size()]);
    }

    /**
     * Uses the simple-sequence name, falling back to the uri when it is empty.
     */
    String getDisplayName2(GroupMember member) {
        // For example, a member with an empty simple name and uri "1001" is shown, sorted and
        // searched as "1001".
        String name = member.getNameSimpleSequencer();
        if (TextUtils.isEmpty(name)) {
            name = member.getUri();
        }

        return name;
    }

    @Override
    public boolean matchesFilter(GroupMember data, CharSequence query) {

        // An empty query matches every member.
        if (TextUtils.isEmpty(query)) {
            return true;
        }

        //按简单群昵称搜索
        String displayName = getDisplayName2(data);
        // A member with neither name nor uri never matches a non-empty query.
        if (TextUtils.isEmpty(displayName)) {
            return false;
        }

        String key = query.toString();
        // Case-insensitive substring match in the default locale; "li" matches "Lily".
        return displayName.toLowerCase(Locale.getDefault()).contains(key.toLowerCase(Locale.getDefault()));
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        // members.get(position) still throws when position equals members.size(), because the test
        // uses > rather than >=.
        if (members == null || position > members.size()) {
            return null;
        }
        ViewHolder holder;
        // A row is inflated once and then reused; everything not set in this branch is rebound on
        // every call.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context)
                    .inflate(R.layout.im_chat_group_members_list_item, parent, false);

            holder.avatar = (ImageView) view.findViewById(R.id.group_member_head_image);
            holder.nameView = (TextView) view.findViewById(R.id.group_member_name);
            holder.headerView = (TextView) view.findViewById(R.id.header_text);
            holder.addTypeView = (TextView) view.findViewById(R.id.group_member_addtype);
            holder.checkBox = (CheckBox) view.findViewById(R.id.checkbox);
            // Visibility is set only when the row is inflated, which is enough because
            // selectedMembers never changes for an adapter.
            holder.checkBox.setVisibility(selectedMembers != null ? View.VISIBLE : View.GONE);
            // The listener is attached once per inflated view; the member it acts on is found
            // through the check box tag.
            holder.checkBox.setOnCheckedChangeListener(checkedListener);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        //绑定头像.
        AvatarManger.instance.displayAvatar(MessageEntity.PERSON,
                members.get(position).getUri(), holder.avatar, true);
        final int s = position;
        // The listener keeps the position, so a click after the list changes opens whoever is at
        // that index then.
        holder.avatar.setOnClickListener(new AvatarClickListener(this,s));

        if (holder.nickSubscription != null) {
            // Drops the lookup for the member this recycled view showed before, so a late reply
            // cannot overwrite the new name.
            holder.nickSubscription.unsubscribe();
        }

        //bind name
        final String uri = members.get(position).getUri();
        // Each bind starts a new display-name look-up for this row's uri, and NicknameSubscriber
        // gets the holder and uri.
        holder.nickSubscription = ContactCacheManagerProxy
                .getInstance()
                .getDisplayName(ContactCacheType.USER, uri)
                .subscribe(new NicknameSubscriber(this,holder,uri));

        // Collected so that unsubscribeAll can cancel lookups that are still running.
        subscriptions.add(holder.nickSubscription);

        GroupMember member = members.get(position);

        // The label depends on checkable and the roles stored by the latest refresh.
        bindRoleTag(view, holder, member);

        if (selectedMembers != null) {
            // Setting the checked state fires the listener; bindRoleTag has already set the tag,
            // so it acts on this member.
            holder.checkBox.setChecked(selectedMembers.contains(member));
        }

        bindHeader(holder.headerView, null, position);

        return view;
    }

    private void bindRoleTag(View view, ViewHolder holder, GroupMember member) {
        // A null label hides the add-type view; otherwise it is shown with the label text.
        CharSequence tag = GroupRoleLabels.buildMemberLabel(view.getContext(), member, checkable, roles);

        if (tag == null) {
            holder.addTypeView.setVisibility(View.GONE);
        } else {
            holder.addTypeView.setText(tag);
            holder.addTypeView.setVisibility(View.VISIBLE);
        }

        // The check box tag must be the member before its checked state changes, because the
        // listener reads it.
        holder.checkBox.setTag(member);
    }

    @Override
    public List<GroupMember> getItems() {
        // Returns the adapter's own list, which refresh clears and refills in place.
        return members;
    }

    /**
     * Roles are updated first, so the labels built during rebinding see the new roles.
     */
    public void refresh(List<GroupMember> members, List<RoleInfo> roles) {
        // The group is looked up again here, on every refresh.
        updateRoles(roles);

        // The same list object is kept across refreshes, so a holder of getItems sees the new
        // contents.
        if (this.members != null) {
            this.members.clear();
        } else {
            this.members = new ArrayList<>();
        }

        // The list is copied into this adapter's own list; the caller's list is left untouched.
        this.members.addAll(members);

        PinyinComparator sorter = new PinyinComparator();
        Collections.sort(this.members, new MemberComparator(this,sorter));

        setMembers(this.members);
        // Called after the indexer is replaced, so the redraw uses the new sections.
        notifyDataSetChanged();
    }

    /**
     * Only read when a row is bound, so visible labels change at the next notifyDataSetChanged or
     * refresh.
     */
    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    /**
     * target must be a row view made by getView, whose tag is a ViewHolder.
     */
    public void toggleMember(View target) {
        ViewHolder holder = (ViewHolder) target.getTag();
        // A simulated click toggles the box, and the selection updates through the listener.
        holder.checkBox.performClick();
    }

    /**
     * RxJava's CompositeSubscription unsubscribes any subscription added after unsubscribe, so
     * look-ups started by later binds are cancelled at once.
     */
    public void unsubscribeAll() {
        // Every subscription added to the composite is cancelled.
        subscriptions.unsubscribe();
    }

    @Nullable
    public ObservableArrayList<GroupMember> getSelectedMembers() {
        // Null in read-only mode.
        return selectedMembers;
    }


    /**
     * Stored in the row view's tag so a reused view finds its child views without searching again.
     */
    static class ViewHolder {
        ImageView avatar;
        TextView nameView;
        TextView headerView;
        TextView addTypeView;
        CheckBox checkBox;

        /**
         * The nickname look-up feeding this row now; it is cancelled when the row is bound again.
         */
        Subscription nickSubscription;

        ViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
