/*
 * Supplies list rows for LotUserData records, each showing an avatar, a name and a creation time.
 * getView reuses rows through a holder kept in the row's tag. When a record has no name, it asks
 * UserNameFetcher for one and shows the returned value at once. A callback then finds the row
 * again through the record id tagged on its name view. The list given to the constructor is held
 * directly, so clear and addUsers also change the caller's list.
 */
package com.nd.android.u.tast.lottery.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.lottery.R;
import com.nd.android.u.tast.lottery.dataStructure.LotUserData;
import com.nd.android.u.tast.lottery.util.LotteryImageLoader;
import com.nd.android.u.tast.lottery.util.UserNameFetcher;

import java.util.ArrayList;
import java.util.List;

public class LotUserAdapter extends BaseAdapter {

    private Context context;

    /**
     * Starts as an empty list, so a null argument to the constructor still leaves getCount at
     * zero.
     */
    List<LotUserData> users = new ArrayList<LotUserData>();

    public LotUserAdapter(Context context, List<LotUserData> prize) {
        this.context = context;
        if (prize != null) {
            this.users = prize;
        }
    }

    public void clear() {
        users.clear();
        // Notifying makes the attached list re-read getCount and rebind its visible rows.
        LotUserAdapter.this.notifyDataSetChanged();
    }

    public void addUsers(List<LotUserData> users) {
        this.users.addAll(users);
        LotUserAdapter.this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return users.size();
    }

    public LotUserData getUser(int position) {
        return users.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getUser(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift after clear or addUsers.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        UserViewHolder holder = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.lottert_public_detail_list_item, null);
            holder = new UserViewHolder();
            holder.avatar = (ImageView) convertView.findViewById(R.id.lot_user_head);
            holder.nameText = (TextView) convertView.findViewById(R.id.lot_user_name);
            holder.timeText = (TextView) convertView.findViewById(R.id.lot_user_time);

            convertView.setTag(holder);
        } else {
            holder = (UserViewHolder) convertView.getTag();
        }

        final LotUserData user = getUser(position);

        // Tagging the name view with this record's id lets the async callback locate the row with
        // findViewWithTag. If the row has since been rebound to another record, its tag differs
        // and the lookup finds nothing.
        holder.nameText.setTag(user.getId());

        holder.timeText.setText(user.getCreate_dt());
        if (TextUtils.isEmpty(user.getUser_name())) {
            // The returned value is shown immediately; the callback may later replace it with the
            // fetched name.
            String userName = UserNameFetcher.getInstance().fetchUserName(
                    user.getUid(),
                    user.getId(),
                    new UserNameFetcher.NameCallback() {

                        @Override
                        public void afterFetchName(String name, long uid, long logicId) {

                            View targetView = parent.findViewWithTag(logicId);
                            // The name is cached on the record only when the tagged row is still
                            // found; otherwise the record stays nameless and the next bind fetches
                            // again.
                            if (targetView != null && targetView instanceof TextView) {
                                ((TextView) targetView).setText(name);
                                user.setUser_name(name);
                            }
                        }
                    });
            holder.nameText.setText(userName);

        } else {
            holder.nameText.setText(user.getUser_name());
        }

        // The avatar is requested by uid on every bind, including recycled rows.
        LotteryImageLoader.displayAvatar(context, holder.avatar, user.getUid());

        return convertView;
    }

    final static class UserViewHolder {
        ImageView avatar;
        TextView nameText;
        TextView timeText;
    }

}
