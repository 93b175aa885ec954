/*
 * Lists blocked users by user id, each row showing an avatar, a name looked up through
 * ContactCacheManagerProxy and, in edit mode, a delete button. getView subscribes a
 * DisplayNameSubscriber bound to the row's holder, which writes the result into the name view.
 * Each row's subscription is cancelled before the row is rebound and is also kept in one
 * composite, so release cancels every pending lookup.
 */
package com.nd.module_im.friend.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.R;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class BlacklistAdapter extends BaseAdapter {
    /**
     * User ids in display order; getCount and getItem treat null as an empty list.
     */
    private List<String> names;
    private boolean editable = false;

    private View.OnClickListener deleteListener;

    private CompositeSubscription subscriptions = new CompositeSubscription();

    public BlacklistAdapter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        notifyDataSetChanged();
    }

    public void setDeleteListener(View.OnClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Does not refresh the list, unlike setEditable, so callers call notifyDataSetChanged after
     * swapping ids.
     */
    public void setNames(List<String> names) {
        this.names = names;
    }

    @Override
    public int getCount() {
        return names != null ? names.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Out-of-range or missing data gives null rather than throwing, e.g. i = -1 or i = size.
        return names != null && i > -1 && i < names.size() ? names.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        BlacklistViewHolder holder;
        if (view == null) {
            holder = new BlacklistViewHolder();
            view = View.inflate(viewGroup.getContext(), R.layout.im_chat_blacklist_manager_item, null);
            holder.nameView = (TextView) view.findViewById(R.id.tv_blacklist_name);
            holder.deleteButton = (ImageView) view.findViewById(R.id.iv_delete_blacklist);
            holder.avatar = (ImageView) view.findViewById(R.id.iv_face);
            view.setTag(holder);
        } else {
            holder = (BlacklistViewHolder) view.getTag();
        }
        String userId = names.get(i);
        AvatarManger.instance.displayAvatar(MessageEntity.PERSON, userId, holder.avatar, true);

        if (editable) {
            holder.deleteButton.setVisibility(View.VISIBLE);
            // The row's user id rides on the button's tag, so the one shared listener can tell
            // which user to remove.
            holder.deleteButton.setTag(userId);
            holder.deleteButton.setOnClickListener(deleteListener);
        } else {
            holder.deleteButton.setVisibility(View.GONE);
        }

        // A recycled row may still be waiting on a name for the user it showed before; cancelling
        // stops that late result overwriting the new name.
        if (holder.subscription != null) {
            holder.subscription.unsubscribe();
        }

        holder.subscription = ContactCacheManagerProxy.getInstance()
                .getDisplayName(ContactCacheType.USER, userId)
                .subscribe(new DisplayNameSubscriber(this, holder, userId));
        subscriptions.add(holder.subscription);

        return view;
    }

    /**
     * In RxJava an unsubscribed CompositeSubscription cancels anything added afterwards at once,
     * so names stop loading for rows bound after this call.
     */
    public void release() {
        subscriptions.unsubscribe();
    }

    static class BlacklistViewHolder {
        ImageView deleteButton;
        ImageView avatar;
        TextView nameView;
        Subscription subscription;

        private BlacklistViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
