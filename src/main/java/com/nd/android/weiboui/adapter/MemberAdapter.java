/*
 * Shows a list of member user ids, each with an avatar and a display name, followed by marker
 * entries -1 (add icon) and -2 (delete icon) kept in the same list. refreshSpecialItems rebuilds
 * the markers after each change to the members, so positions and the item count include them, and
 * getMembers strips them back out. Binding takes names from the in-memory user cache or, on a
 * miss, from a synchronous lookup on an IO thread whose result is applied on the main thread.
 * Clicks on a row's function or delete area are throttled and forwarded with the uid and position,
 * and editMode decides whether delete badges show.
 */
package com.nd.android.weiboui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.mycontact.common.UserHelper;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.widget.ThrottledClickListener;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.utils.UCUserCacheManager;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MemberAdapter extends RecyclerView.Adapter {
    /**
     * Member ids in display order, followed by the -1 and/or -2 markers.
     */
    private final ArrayList<Long> uids = new ArrayList<>();
    private boolean editMode = false;
    private OnMemberClickListener listener = null;
    private Activity activity;

    public MemberAdapter(Activity mActivity) {
        super();
        activity = mActivity;
    }

    public class MemberViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;
        public final ImageView avatar;
        public final LinearLayout functionContainer;
        public final FrameLayout deleteContainer;
        /**
         * One throttled listener serves both the function area and the delete badge, so the
         * receiver tells them apart by the view passed in. It reads the uid at the current adapter
         * position and skips clicks that arrive while the position is unknown.
         */
        private ThrottledClickListener clickListener = new ThrottledClickListener() {
            @Override
            protected void onThrottledClick(View v) {

                if (listener != null) {
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        listener.onMemberClick(v, uids.get(position), position);
                    }
                }
            }
        };

        public MemberViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_item_name);
            avatar = (ImageView) itemView.findViewById(R.id.iv_item_pic);
            functionContainer = (LinearLayout) itemView.findViewById(R.id.function_item_container);
            deleteContainer = (FrameLayout) itemView.findViewById(R.id.iv_item_delete);
            functionContainer.setOnClickListener(clickListener);
            deleteContainer.setOnClickListener(clickListener);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindMemberHolder((MemberViewHolder) holder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createMemberHolder(viewGroup, i);
    }

    /**
     * 新建成员项
     */
    public MemberViewHolder createMemberHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.weibo_list_item_privacy_member, parent, false);
        final MemberViewHolder itemViewHolder = new MemberViewHolder(view);
        return itemViewHolder;

    }

    /**
     * 设置数据
     */
    public void bindMemberHolder(MemberViewHolder holder, int position) {
        final long uid = uids.get(position);
        // The uid is stored as a tag on several views; the tag on nameText is the one the async
        // name lookup checks later.
        holder.deleteContainer.setTag(uid);
        holder.itemView.setTag(uid);
        holder.nameText.setText(String.valueOf(uid));
        holder.nameText.setTag(uid);


        // Delete badges show only on real members and only in edit mode; the two markers never get
        // one.
        if (uid != -2 && uid != -1) {
            if (editMode) {
                holder.deleteContainer.setVisibility(View.VISIBLE);
            } else {
                holder.deleteContainer.setVisibility(View.GONE);
            }
        } else {
            holder.deleteContainer.setVisibility(View.GONE);
        }
        // Markers show an icon instead of an avatar and hide the name with INVISIBLE, which keeps
        // its space in the layout.
        if (uid == -1) {
            holder.avatar.setImageDrawable(activity.getResources().getDrawable(R.drawable.general_avatar_icon_add_big));
            holder.nameText.setVisibility(View.INVISIBLE);
        } else if (uid == -2) {
            holder.avatar.setImageDrawable(activity.getResources().getDrawable(R.drawable.general_avatar_icon_delete_big));
            holder.nameText.setVisibility(View.INVISIBLE);
        } else {
            ContentServiceAvatarManager.displayAvatar(uid, holder.avatar);
            User user = UCUserCacheManager.getInstance().userInfoFromMemoryWithUid(uid);
            holder.nameText.setVisibility(View.VISIBLE);
            if (user == null) {
                // On a cache miss, a name built from a bare User holding only the uid is shown at
                // once and is replaced when the lookup finishes.
                holder.nameText.setText(UserHelper.getUserDisplayName(new User(uid)));
                Observable.create(new Observable.OnSubscribe<User>() {
                    @Override
                    public void call(Subscriber<? super User> subscriber) {
                        loadUserInfo(subscriber);
                    }

                    public void loadUserInfo(Subscriber<? super User> subscriber) {
                        try {
                            // Any DaoException is passed to onError; the subscriber's error
                            // action keeps the fallback name.
                            User user = UCUserCacheManager.getInstance().userInfoSyncWithUid(uid);
                            subscriber.onNext(user);
                            subscriber.onCompleted();
                        } catch (DaoException e) {
                            e.printStackTrace();
                            subscriber.onError(e);
                        }

                    }


                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<User>() {
                    @Override
                    public void call(User user) {
                        showDisplayName(user);
                    }

                    public void showDisplayName(User user) {
                        // A recycled holder may have been rebound to another uid before the lookup
                        // returned, so the tag check drops results that no longer match this row.
                        if (holder.nameText.getTag() != null && (Long) holder.nameText.getTag() == uid)
                            holder.nameText.setText(UserHelper.getUserDisplayName(user));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The fallback name stays shown when the lookup fails.
                    }
                });// end subscribe
            } else {
                holder.nameText.setText(UserHelper.getUserDisplayName(user));
            }//end else
        }//End else
    }//end bindmember

    @Override
    public int getItemCount() {
        return uids.size();
    }

    public void setOnMemberClickListener(OnMemberClickListener listener) {
        this.listener = listener;
    }

    /**
     * 刷新 - + 等特殊标记，如果有成员，则显示-和+号，如果没有，则只显示+号
     */
    private void refreshSpecialItems() {
        // Boxed Long arguments make remove(Object) drop the first equal element instead of
        // treating -2 as an index.
        uids.remove(new Long(-2));
        uids.remove(new Long(-1));
        // With 1 to 30 members both markers are added, with none only the add marker, and with 31
        // or more only the delete marker. Example: 5 members give 7 entries ending -1, -2, while
        // 31 members give 32 entries ending -2.
        if (uids.size() > 0 && uids.size() < 31) {
            uids.add(new Long(-1));//+号
            uids.add(new Long(-2));//-号
        } else if (uids.size() == 0) {
            uids.add(new Long(-1));//只有+号
        } else {
            uids.add(new Long(-2));//只有-号
        }
    }

    public void toggleEditMode() {
        editMode = !editMode;
        // A full refresh makes every row re-evaluate its delete badge.
        notifyDataSetChanged();
    }

    /**
     * Removes by position, so the position must refer to the current list including markers; the
     * markers are rebuilt afterwards.
     */
    public synchronized void removeMember(long deleteUid, int positon) {
        uids.remove(positon);
        refreshSpecialItems();
        notifyDataSetChanged();
    }

    public void setMembers(List<Long> list) {
        uids.clear();
        // Loading a new member list always leaves edit mode.
        editMode = false;
        if (list != null && list.size() > 0) {
            uids.addAll(list);
        }
        refreshSpecialItems();
        notifyDataSetChanged();
    }

    public List<Long> getMembers() {
        // Returns a copy, so changes to the result do not affect the adapter; the boxed Long
        // removes strip the markers by value.
        List<Long> newList = (List<Long>) uids.clone();
        newList.remove(new Long(-2));
        newList.remove(new Long(-1));
        return newList;
    }

    public interface OnMemberClickListener {
        void onMemberClick(View view, long uid, int position);
    }
}
