/*
 * Lists group members' albums, one row per album showing its title, cover, the owner's avatar and
 * the owner's name. The owner name first appears as the numeric user id. It is then replaced by
 * the display name from the user service once the asynchronous lookup returns. The name view is
 * tagged with the owner's id so that a late result for a recycled row is ignored. The last row
 * uses view type 1 and gets extra bottom space, while every other row is type 0. Row clicks go to
 * a single listener along with the row position.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.ui.util.ImUserUtil;
import com.nd.module_cloudalbum.ui.util.ImageLoader2;
import com.nd.module_cloudalbum.ui.util.RxSchedulerUtil;
import com.nd.module_cloudalbum.ui.util.ScreenUtil;
import com.nd.module_cloudalbum.ui.util.TimeFormatUtil;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class GroupMemberAlbumListAdapter extends RecyclerView.Adapter
{
    private final Context context;
    private final List<Album> albums;

    private OnAlbumClickListener listener;

    public GroupMemberAlbumListAdapter(Context context, List<Album> albums)
    {
        this.context = context;
        this.albums = albums;
    }

    class GroupMemberViewHolder extends RecyclerView.ViewHolder
    {
        public TextView ownerNameView; //相册的昵称
        public TextView titleView; //相册标题
        public ImageView avatarView; //相册头像
        public ImageView photoView; //相册封面图

        public LinearLayout operateLayout;

        public TextView deleteView;

        public TextView renameView;

        /**
         * Subscriber of the latest owner-name lookup, cancelled and replaced on every bind.
         */
        public Subscriber userSubscription;

        public GroupMemberViewHolder(View view)
        {
            super(view);
            bindViews(view);
        }

        private void bindViews(View view)
        {
            if (view != null)
            {
                ownerNameView = (TextView) view.findViewById(R.id.tv_owner_name);
                titleView = (TextView) view.findViewById(R.id.tv_album_title);
                avatarView = (ImageView) view.findViewById(R.id.iv_avatar);
                photoView = (ImageView) view.findViewById(R.id.iv_photo);
                operateLayout = (LinearLayout) view.findViewById(R.id.rl_operate_album);
                deleteView = (TextView) view.findViewById(R.id.tv_delete_album);
                renameView = (TextView) view.findViewById(R.id.tv_rename_album);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view;
        // Inflated without a parent. Only the last row (type 1) gets explicit layout params: full
        // width, wrap height and a 65dp bottom margin.
        view = View.inflate(context, R.layout.cloudalbum_item_group_member_albumlist, null);
        GroupMemberViewHolder myAlbumViewHolder = new GroupMemberViewHolder(view);
        if (viewType == 1)
        {
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, ScreenUtil.dp2px(parent.getContext(), 65.0F));
            view.setLayoutParams(params);
        }
        return myAlbumViewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position)
    {
        GroupMemberViewHolder groupMemberViewHolder = (GroupMemberViewHolder) holder;
        int viewType = getItemViewType(position);
        // Both types bind identically; the type only affects the margin set at creation.
        if (viewType == 0 || viewType == 1)
        {
            Album album = albums.get(position);
            // A null album leaves the row's views as they were, but the row still gets a click
            // listener.
            if (album != null)
            {
                if(album.getCategory() == 1)
                {
                    groupMemberViewHolder.titleView.setText(R.string.cloudalbum_default_album);
                }
                else if (album.getCategory() == 3)
                {
                    groupMemberViewHolder.titleView.setText(R.string.cloudalbum_portrait_my_portrait);
                }
                else
                {
                    // Same width as in the group album grid: half the screen minus two
                    // name-decoration insets and one grid spacing, with an ellipsis at the end
                    // when the title is longer.
                    int width = (ScreenUtil.getScreenWidth(context) / 2) - (2 * context.getResources().getDimensionPixelSize(R.dimen.cloudalbum_main_album_name_item_decoration)) - context.getResources().getDimensionPixelSize(R.dimen.cloudalbum_staggered_grid_spacing_item_decoration);
                    CharSequence ellipsize = TextUtils.ellipsize(album.getTitle(), groupMemberViewHolder.titleView.getPaint(), width, TextUtils.TruncateAt.END);
                    TimeFormatUtil.setText(groupMemberViewHolder.titleView, (String) ellipsize);
                }
                // Category 3 albums fall back to the bundled default portrait picture when there
                // is no cover. Other albums pass null to ImageLoader2.
                if (album.getCategory() == 3) {
                    if (album.getImage() != null && !TextUtils.isEmpty(album.getImage().getSrc())) {
                        String url = TimeFormatUtil.formatUrl(album.getImage().getSrc(), TimeFormatUtil.URL_FORMAT);
                        ImageLoader2.displayImage(groupMemberViewHolder.photoView, url);
                    } else {
                        groupMemberViewHolder.photoView.setImageResource(R.drawable.cloudalbum_portrait_mine_picture_default);
                    }
                }
                else
                {
                    if (album.getImage() != null && !TextUtils.isEmpty(album.getImage().getSrc()))
                    {
                        String url = TimeFormatUtil.formatUrl(album.getImage().getSrc(), TimeFormatUtil.URL_FORMAT);
                        ImageLoader2.displayImage(groupMemberViewHolder.photoView, url);
                    }
                    else
                    {
                        ImageLoader2.displayImage(groupMemberViewHolder.photoView, null);
                    }
                }
                // The owner id must be a decimal long string. Anything else throws
                // NumberFormatException here, and it is not caught.
                long ownerID = Long.parseLong(album.getUserId());
                ContentServiceAvatarManager.displayAvatar(ownerID, groupMemberViewHolder.avatarView, true, CsManager.CS_FILE_SIZE.SIZE_320);
                bindOwnerName(ownerID, groupMemberViewHolder);
            }
            if (listener != null)
            {
                final int clickPosition = position;
                holder.itemView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        listener.onAlbumClick(holder.itemView, clickPosition);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount()
    {
        // A null list counts as empty.
        return albums == null ? 0 : albums.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        // Every row but the last is type 0, and the last is type 1. For example, with 3 albums
        // positions 0 and 1 are type 0 and position 2 is type 1; a single album is type 1.
        return getItemCount() != 0 && position < albums.size() - 1 ? 0 : 1;
    }

    /**
     * Shows the id immediately, then looks the user up through UCManager on the scheduling from
     * RxSchedulerUtil.newThreadTransformer. When the lookup returns, the text becomes the display
     * name.
     */
    private void bindOwnerName(final long userId, final GroupMemberViewHolder holder) {
        // Cancels the lookup for this recycled holder's previous owner so it stops delivering
        // results.
        if (holder.userSubscription != null) {
            holder.userSubscription.unsubscribe();
            holder.userSubscription = null;
        }
        // The tag records which owner the row currently shows. The callbacks compare against it
        // rather than the captured id.
        holder.ownerNameView.setTag(userId);
        holder.ownerNameView.setText(String.valueOf(userId));
        holder.userSubscription = new Subscriber<User>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("Mira", "GroupAlbumDisplayAdapter :: dispatchViewFromUC", e);
                // On failure the row keeps showing the numeric id.
                holder.ownerNameView.setText(String.valueOf(holder.ownerNameView.getTag()));
            }

            @Override
            public void onNext(User user) {
                // A null user, or one whose uid differs from the tag, falls back to the id. This
                // stops a stale result from showing another user's name in a reused row.
                if (user == null || !(holder.ownerNameView.getTag() instanceof Long) || user.getUid() != ((Long) holder.ownerNameView.getTag()).longValue()) {
                    holder.ownerNameView.setText(String.valueOf(holder.ownerNameView.getTag()));
                    return;
                }
                String userDisplayName = ImUserUtil.getUserDisplayName(user);
                // An empty display name also falls back to the id.
                if (TextUtils.isEmpty(userDisplayName))
                {
                    userDisplayName = String.valueOf(holder.ownerNameView.getTag());
                }
                holder.ownerNameView.setText(userDisplayName);
            }
        };
        Observable.create(new Observable.OnSubscribe<User>() {
            @Override
            public void call(Subscriber<? super User> subscriber) {
                try {
                    User user = UCManager.getInstance().getUserById(userId, null);
                    // A null user is passed on as a value rather than an error, and onNext handles
                    // it.
                    subscriber.onNext(user);
                } catch (DaoException e) {
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).compose(RxSchedulerUtil.newThreadTransformer()).subscribe(holder.userSubscription);
    }

    public void setOnAlbumClickListener(OnAlbumClickListener listener)
    {
        this.listener = listener;
    }

    public interface OnAlbumClickListener
    {
        void onAlbumClick(View itemView, int clickPosition);
    }
}
