/*
 * Shows friends in a pinned-section list, sorted and grouped by a pinyin name key, each row
 * hosting a user info group view plus an optional chat level icon. sortFriends copies and sorts
 * the input, then updateFriends builds a section indexer from the names in that order, and getView
 * binds rows against it. The level icon loads through the intimacy plugin when one is present, and
 * every load is tracked so release can cancel all of them. nameOf is the one key for sorting,
 * sectioning and search filtering.
 */
package com.nd.module_im.friend.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.sdp.im_plugin_sdk.chatIntimacy.IChatIntimacyFunction;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.ParamsBuilder;
import com.nd.module_im.common.widget.pinnedListView.PinnedSectionAdapter;
import com.nd.module_im.common.widget.pinnedListView.PinnedSectionIndexer;
import com.nd.module_im.group.util.PinyinComparator;
import com.nd.module_im.plugin2.PluginFunctions;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.group.IGroupViewManager;
import com.nd.sdp.userinfoview.group.IUserInfoGroupView;
import com.nd.sdp.userinfoview.group.di.UserInfoGroupDagger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk.friend.Friend;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class FriendListAdapter extends PinnedSectionAdapter<Friend> {

    private Context context;
    /**
     * Held as given to updateFriends, or as the sorted copy made by sortFriends.
     */
    protected List<Friend> friends;

    private CompositeSubscription subscriptions = new CompositeSubscription();
    private IGroupViewManager groupViewManager;

    public FriendListAdapter(Context context) {
        this.context = context;
        groupViewManager = UserInfoGroupDagger.instance.getUserInfoGroupCmp().manager();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public CharSequence getSectionTitle(int position) {
        // position here indexes the section array, not the rows.
        PinnedSectionIndexer.Section section = (PinnedSectionIndexer.Section) getSections()[position];
        return section.getTitle();
    }

    /**
     * Sections are built from names in the list's current order; nothing is sorted or notified
     * here, so sortFriends sorts first and notifies after calling this.
     */
    public void updateFriends(List<Friend> friends) {
        this.friends = friends;
        String[] names = buildNameArray(friends);
        PinnedSectionIndexer sections = new PinnedSectionIndexer(names, true);
        setSectionIndexer(sections);
    }

    private String[] buildNameArray(List<Friend> friends) {
        ArrayList<String> list = new ArrayList<String>();
        if (friends != null) {
            for (Friend friend : friends) {
                list.add(nameOf(friend));
            }

        }
        return list.toArray(new String[list.size()]);
    }

    /**
     * Sort key: the friend's simple sequencer name, or the user id when that is null or empty.
     */
    String nameOf(Friend friend) {
        String name = friend.getNameSimpleSequencer();
        if (TextUtils.isEmpty(name)) {
            name = friend.getUserId();
        }
        return name;
    }

    public void sortFriends(List<Friend> friends) {
        // Copying leaves the caller's list in its own order; a null argument throws from the
        // ArrayList constructor.
        this.friends = new ArrayList<Friend>(friends);

        PinyinComparator comparator = new PinyinComparator();
        Collections.sort(this.friends, new FriendNameComparator(this, comparator));

        updateFriends(this.friends);

        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Friend friend = getItem(position);
        ParamsBuilder params = ParamsBuilder.createDefault();
        FriendViewHolder holder;
        if (convertView == null) {
            holder = new FriendViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.im_chat_friendlist_item_userinfo, parent, false);
            holder.headerView = (TextView) convertView.findViewById(R.id.header_text);
            holder.levelIcon = (ImageView) convertView.findViewById(R.id.chatLevelIcon);
            holder.container = (FrameLayout) convertView.findViewById(R.id.container);
            // A new row creates its group view for the friend being shown; later reuses of the row
            // rebind that same view to the new friend instead of creating another.
            IUserInfoGroupView groupView = groupViewManager.getGroupView(context, "A01",
                    StringUtils.getLong(friend.getUserId()), params.getParams(), 0, null);

            holder.container.addView(groupView.getView(), -2, -2);
            holder.groupView = groupView;
            convertView.setTag(holder);
        } else {
            holder = (FriendViewHolder) convertView.getTag();
            groupViewManager.bindGroupView(holder.groupView, "A01",
                    StringUtils.getLong(friend.getUserId()), params.getParams(), 0, null);
        }
        bindChatLevel(holder, friend);
        // The container carries the friend it currently shows, replaced on each bind.
        holder.container.setTag(friend);
        bindSectionHeader(holder.headerView, null, position);
        return convertView;
    }

    private void bindChatLevel(FriendViewHolder holder, Friend friend) {
        // Cancels a level icon load still pending for the friend this recycled row showed before,
        // so its result cannot land on the new friend.
        if (holder.subscription != null) {
            holder.subscription.unsubscribe();
        }
        // Hidden until a result arrives; it stays hidden when getChatIntimacyFunction returns
        // null.
        holder.levelIcon.setVisibility(View.GONE);

        IChatIntimacyFunction func = PluginFunctions.getChatIntimacyFunction();
        if (func == null) {
            return;
        }
        holder.subscription = func.getChatLevelIcon(friend.getConvId())
                .compose(RxJavaUtils.applyDefaultSchedulers())
                .subscribe(new ChatLevelSubscriber(this, holder));

        // After release, RxJava cancels subscriptions added to the unsubscribed composite at once.
        subscriptions.add(holder.subscription);
    }

    static class FriendViewHolder {
        TextView headerView;
        FrameLayout container;
        ImageView levelIcon;
        Subscription subscription;
        IUserInfoGroupView groupView;

        private FriendViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    @Override
    public boolean matches(Friend friend, CharSequence query) {
        boolean ret = true;
        if (!TextUtils.isEmpty(query)) {
            String name = nameOf(friend);

            // Case-insensitive substring match in the default locale: name "Alice" with query "LI"
            // becomes "alice" containing "li", so it matches; an empty query matches every friend.
            ret = !TextUtils.isEmpty(name)
                    && name.toLowerCase(Locale.getDefault())
                    .contains(query.toString().toLowerCase(Locale.getDefault()));
        }
        return ret;
    }

    @Override
    public List<Friend> getDataList() {
        return friends;
    }

    public void release() {
        subscriptions.unsubscribe();
    }
}
