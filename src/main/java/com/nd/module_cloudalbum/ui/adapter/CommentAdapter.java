/*
 * Displays a list of comments in a RecyclerView, one row per comment. Binding a row fills in the
 * description and time right away. It also starts a lookup of the comment's author in the
 * background. When the user record arrives, the author's display name and avatar are written into
 * the row on the main thread. Each view holder keeps the subscription for its own lookup, so a
 * rebind can cancel it first. Long presses are passed to a listener set from outside, along with
 * the bound position.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Comment;
import com.nd.module_cloudalbum.ui.util.ImUserUtil;
import com.nd.module_cloudalbum.ui.util.TimeFormatUtil;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * comment适配器
 */
public class CommentAdapter extends RecyclerView.Adapter {

    private final Context context;
    /**
     * Held by reference, not copied. getItemCount and bindItem read it directly, so changes the
     * owner makes show up once the adapter is notified.
     */
    private final ArrayList<Comment> comments;
    private OnItemLongClickListener listener;

    public CommentAdapter(Context context, ArrayList<Comment> comments) {
        this.context = context;
        this.comments = comments;
    }

    /**
     * Looks up the author's user record on the io scheduler and sets the name and avatar on the
     * main thread. The author id must parse as a long. A non-numeric id, a DaoException or a
     * missing user all end in the error action. That action does nothing, so the name and avatar
     * views are left as they were.
     */
    private void loadAuthor(final CommentViewHolder holder, final Comment comment) {
        // Holders are recycled, so any lookup started for an earlier comment is cancelled here.
        // Otherwise its late result could write another author's name into this row.
        if (holder.authorSubscription != null) {
            holder.authorSubscription.unsubscribe();
        }
        holder.authorSubscription = Observable.create(new Observable.OnSubscribe<User>() {
            @Override
            public void call(Subscriber<? super User> subscriber) {
                try {
                    User user = UCManager.getInstance().getUserById(Long.valueOf(comment.getAuthor()), null);
                    if (user == null) {
                        subscriber.onError(new Throwable(""));
                    } else {
                        subscriber.onNext(user);
                    }
                } catch (DaoException | NumberFormatException e) {
                    Log.e("CommentAdapter", "Exception: ", e);
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<User>() {
            @Override
            public void call(User user) {
                holder.nameView.setText(ImUserUtil.getUserDisplayName(user));
                // The avatar is only requested after the user record resolves, at the 320 size.
                ContentServiceAvatarManager.displayAvatar(Long.valueOf(comment.getAuthor()), holder.avatarView, true, CsManager.CS_FILE_SIZE.SIZE_320);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
    }

    class CommentViewHolder extends RecyclerView.ViewHolder {

        public ImageView avatarView;

        public TextView nameView;

        public TextView contentView;

        public TextView timeView;

        /**
         * Subscription of the latest author lookup for this row, replaced on every bind.
         */
        Subscription authorSubscription;

        public CommentViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_item_comment_avatar);
            nameView = (TextView) itemView.findViewById(R.id.tv_item_comment_name);
            contentView = (TextView) itemView.findViewById(R.id.tv_item_comment_content);
            timeView = (TextView) itemView.findViewById(R.id.tv_item_comment_time);
        }
    }

    public CommentViewHolder createCommentViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cloudalbum_item_comment,null);
        return new CommentViewHolder(view);
    }

    /**
     * Fills one row: the author is loaded asynchronously, the description goes through
     * TimeFormatUtil, and the creation time is formatted with an ISO-style pattern with
     * milliseconds and zone.
     */
    public void bindItem(final CommentViewHolder holder, final int position) {

        final Comment comment = comments.get(position);

        loadAuthor(holder, comment);
        TimeFormatUtil.setText(holder.contentView, comment.getDescription());
        String time = comment.getCreateTime();
        String commentTime = TimeFormatUtil.formatTime(context, time, "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        // If the time cannot be formatted, the raw string is shown instead. It is cut to its first
        // 10 characters when it has at least 10; a string of 9 characters or fewer is shown whole.
        if (TextUtils.isEmpty(commentTime)) {
            if (time.length() > 9) {
                time = time.substring(0, 10);
            }
            holder.timeView.setText(time);
        } else {
            holder.timeView.setText(commentTime);
        }

        if (holder.itemView != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Passes the position captured at bind time. Returning false reports the long
                    // press as not consumed. A listener must be set before any long press, because
                    // it is called without a null check.
                    listener.onItemLongClick(position, v);
                    return false;
                }
            });
        }
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position, View view);
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates CommentViewHolder instances.
        bindItem((CommentViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCommentViewHolder(parent, viewType);
    }
}
