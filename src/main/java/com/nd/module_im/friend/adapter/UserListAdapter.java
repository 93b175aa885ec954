/*
 * Shows account users in a pinned-section list, sorted and sectioned by a short nickname key with
 * the uid as fallback. sortUsers sorts through SortUtil with a UserNameComparator, then
 * updateUsers builds the section indexer from the keys in sorted order and the view is notified.
 * Rows show the full display name from UserHelper, which can differ from the sort and search key,
 * plus the user's avatar.
 */
package com.nd.module_im.friend.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.mycontact.common.UserHelper;
import com.nd.module_im.R;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.utils.SortUtil;
import com.nd.module_im.common.widget.pinnedListView.PinnedSectionAdapter;
import com.nd.module_im.common.widget.pinnedListView.PinnedSectionIndexer;
import com.nd.module_im.group.util.PinyinComparator;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

public class UserListAdapter extends PinnedSectionAdapter<User> {

    private Context context;
    private List<User> users;

    public UserListAdapter(Context context) {
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Builds sections from names in the list's current order without sorting or notifying;
     * sortUsers does both around this call.
     */
    public void updateUsers(List<User> users) {
        this.users = users;
        String[] names = buildNameArray(users);
        PinnedSectionIndexer sections = new PinnedSectionIndexer(names, true);
        setSectionIndexer(sections);
    }

    private String[] buildNameArray(List<User> users) {
        ArrayList<String> list = new ArrayList<String>();
        if (users != null) {
            for (User user : users) {
                list.add(nameOf(user));
            }

        }
        return list.toArray(new String[list.size()]);
    }

    /**
     * Key for sorting, sections and search; an empty short nickname falls back to the numeric uid,
     * e.g. uid 1001 gives "1001".
     */
    String nameOf(User user) {
        String name = UserHelper.getNickNameShort(user);
        if (TextUtils.isEmpty(name)) {
            name = "" + user.getUid();
        }
        return name;
    }

    /**
     * When a list is already held, it is replaced by a copy of the new users; the sort and
     * updateUsers then act on the held list.
     */
    public void sortUsers(List<User> users) {
        if (this.users != null) {
            this.users = new ArrayList<User>(users);
        } else {
            // With no list held yet, the caller's own list object is kept, so later changes the
            // caller makes to it are seen by the adapter.
            this.users = users;
        }

        PinyinComparator comparator = new PinyinComparator();

        SortUtil.sort(this.users, new UserNameComparator(this, comparator));

        updateUsers(this.users);
        this.notifyDataSetChanged();
    }

    @Override
    public boolean matches(User user, CharSequence query) {
        boolean ret = true;
        if (!TextUtils.isEmpty(query)) {
            String name = nameOf(user);

            // Same case-insensitive contains test on nameOf as the friend list: an empty query
            // matches all users, and query "Bo" matches key "Bob".
            ret = !TextUtils.isEmpty(name)
                    && name.toLowerCase(Locale.getDefault())
                    .contains(query.toString().toLowerCase(Locale.getDefault()));
        }
        return ret;
    }

    @Override
    public List<User> getDataList() {
        return users;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserViewHolder holder;
        if (convertView == null) {
            holder = new UserViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.im_chat_cloud_user_item, parent, false);

            holder.avatar = (ImageView) convertView.findViewById(R.id.user_item_img_face);
            holder.nameView = (TextView) convertView.findViewById(R.id.user_item_tx_name);

            holder.headerView = (TextView) convertView.findViewById(R.id.header_text);

            convertView.setTag(holder);
        } else {
            holder = (UserViewHolder) convertView.getTag();
        }

        // Row contents are filled on every call, for new and recycled rows alike.
        User user = getItem(position);
        String name = UserHelper.getUserDisplayName(user);
        // Looked up on each bind rather than kept in the holder; the friendView carries the user
        // currently shown.
        convertView.findViewById(R.id.friendView).setTag(user);
        holder.nameView.setText(name);

        // 头像
        AvatarManger.instance.displayAvatar(MessageEntity.PERSON, user.getUid() + "", holder.avatar, true);
        bindSectionHeader(holder.headerView, null, position);

        return convertView;
    }

    private static class UserViewHolder {
        public ImageView avatar;
        TextView nameView;
        TextView headerView;

        private UserViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
