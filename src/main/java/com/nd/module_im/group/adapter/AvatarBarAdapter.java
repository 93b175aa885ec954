/*
 * Feeds a RecyclerView with one group avatar per uid. Callers change the uid list through setUids,
 * addUid and removeUid, and each change calls notifyDataSetChanged so every row rebinds. Rows are
 * themed ImageViews whose images come from AvatarManger. When an OnAvatarActionListener is set,
 * each bound row reports taps and long presses to it by position.
 */
package com.nd.module_im.group.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.module_im.R;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

public class AvatarBarAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Backing list owned by the adapter; setUids copies entries in rather than keeping the
     * caller's list.
     */
    private List<String> uids = new ArrayList<>();

    public AvatarBarAdapter(Context context) {
        this.context = context;
        // 永不执行，仅引用 Hack 类
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setUids(List<String> uids) {
        // A null or empty list returns early and leaves the current avatars in place, so this
        // method cannot clear the bar; removeUid is the way to drop entries.
        if (uids == null || uids.size() == 0) {
            return;
        }
        this.uids.clear();
        this.uids.addAll(uids);
        notifyDataSetChanged();
    }

    /**
     * Returns false and skips the refresh when the uid is absent; otherwise it removes the first
     * equal entry and rebinds all rows.
     */
    public boolean removeUid(String uid) {
        if (!uids.contains(uid)) {
            return false;
        }
        uids.remove(uid);
        notifyDataSetChanged();
        return true;
    }

    /**
     * Out-of-range positions, including negative ones, yield null instead of throwing.
     */
    public String getUidAt(int position) {
        return position >= 0 && position < uids.size() ? uids.get(position) : null;
    }

    /**
     * Rejects a uid already in the list by returning false, so entries added through this method
     * are never duplicated.
     */
    public boolean addUid(String uid) {
        if (uids.contains(uid)) {
            return false;
        }
        uids.add(uid);
        notifyDataSetChanged();
        return true;
    }

    class AvatarViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;

        public AvatarViewHolder(View itemView) {
            super(itemView);
            // The root of the inflated layout must itself be an ImageView, or this cast fails.
            this.avatarView = (ImageView) itemView;
            // 永不执行，仅引用 Hack 类
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the IM module theme applied, so themed attributes in the layout resolve
        // against that theme.
        View itemView = StyleUtils.getThemeInflater(context, R.style.im_chat_IMModuleTheme)
                .inflate(R.layout.im_chat_sel_group_bottom_content_avatar, parent, false);
        return new AvatarViewHolder(itemView);
    }

    public interface OnAvatarActionListener {
        public void onItemClick(int position);

        public void onItemLongClick(int position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String uid = uids.get(position);
        AvatarViewHolder avatarHolder = (AvatarViewHolder) holder;
        // The uid is passed to AvatarManger as a group-type entity id.
        AvatarManger.instance.displayAvatar(EntityGroupType.GROUP, uid, avatarHolder.avatarView, true);
        if (listener != null) {
            // Listeners capture the position at bind time; because every data change calls
            // notifyDataSetChanged, rows rebind and the captured positions stay current. With no
            // listener set, no click handlers are attached here.
            holder.itemView.setOnClickListener(new AvatarBarClickListener(this, position));
            holder.itemView.setOnLongClickListener(new AvatarLongClickListener(this, position));
        }
    }

    @Override
    public int getItemCount() {
        return uids.size();
    }

    /**
     * Package-visible so the long-click listener can read it at press time.
     */
    OnAvatarActionListener listener;

    public void setListener(OnAvatarActionListener listener) {
        this.listener = listener;
    }
}
