package com.nd.android.flower.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.android.backpacksystem.sdk.bean.SendFlowerData;
import com.nd.android.backpacksystem.sdk.bean.SendFlowerPostData;
import com.nd.android.flower.R;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.core.restful.ClientResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 回赠列表：头部一行（可显示小贴士），中间每个送花人一格（头像、送的花数），尾部一行加载中。
 * 一键回赠时按送花人生成回赠数据，每组最多 GROUP_SIZE 人。
 */
public class FlowerRebateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** 头像被点 */
    public interface OnAvatarClickListener {
        void onAvatarClick(String pUserId);
    }

    /** 小贴士被点 */
    public interface OnTipClickListener {
        void onTipClick();
    }

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;
    private static final int GROUP_SIZE = 20;

    private final Context mContext;
    private final List<SendFlowerData> mData = new ArrayList<>();
    private boolean mShowTip;
    private boolean mShowLoading;
    private OnAvatarClickListener mAvatarClickListener;
    private OnTipClickListener mTipClickListener;

    public FlowerRebateAdapter(Context context, List<SendFlowerData> data) {
        mContext = context;
        if (data != null) {
            mData.addAll(data);
        }
    }

    public void setShowTip(boolean showTip) {
        mShowTip = showTip;
        notifyDataSetChanged();
    }

    public void setOnAvatarClickListener(OnAvatarClickListener listener) {
        mAvatarClickListener = listener;
    }

    public void setOnTipClickListener(OnTipClickListener listener) {
        mTipClickListener = listener;
    }

    public void setData(List<SendFlowerData> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void appendData(List<SendFlowerData> data) {
        if (data != null && !data.isEmpty()) {
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void showLoadingFooter() {
        mShowLoading = true;
        notifyItemChanged(getItemCount() - 1);
    }

    public void hideLoadingFooter() {
        mShowLoading = false;
        notifyItemChanged(getItemCount() - 1);
    }

    /** 送花人数 */
    public int getDataCount() {
        return mData.size();
    }

    /** 等量回赠所需的花数：每人送了多少回赠多少 */
    public int getRewardCount() {
        int count = 0;
        for (SendFlowerData data : mData) {
            count += data.getMount();
        }
        return count;
    }

    /**
     * 回赠数据：pRebateFlowerAmount 大于 0 时每人回赠该数，否则等量回赠；每组最多 GROUP_SIZE 人
     */
    public List<SendFlowerPostData> getRebatePostData(int pRebateFlowerAmount) {
        List<SendFlowerPostData> groups = new ArrayList<>();
        SendFlowerPostData group = null;
        List<SendFlowerPostData.SendFlowerPostDataItem> items = null;
        int groupAmount = 0;
        for (SendFlowerData data : mData) {
            if (TextUtils.isEmpty(data.getFromUid())) {
                continue;
            }
            if (group == null || items.size() >= GROUP_SIZE) {
                if (group != null) {
                    group.setItems(items);
                    group.setRebateFlowerAmount(groupAmount);
                }
                group = new SendFlowerPostData();
                group.setPlatFrom("android");
                group.setAddition("");
                group.setLanguage(ClientResourceUtils.getMafAcceptLanguage());
                items = new ArrayList<>();
                groupAmount = 0;
                groups.add(group);
            }
            int amount = pRebateFlowerAmount > 0 ? pRebateFlowerAmount : data.getMount();
            SendFlowerPostData.SendFlowerPostDataItem item = new SendFlowerPostData.SendFlowerPostDataItem();
            item.setUid(data.getFromUid());
            item.setAmount(amount);
            item.setLastTime(data.getLastTime());
            items.add(item);
            groupAmount += amount;
        }
        if (group != null) {
            group.setItems(items);
            group.setRebateFlowerAmount(groupAmount);
        }
        return groups;
    }

    @Override
    public int getItemCount() {
        return mData.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        return position == getItemCount() - 1 ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int padding = (int) (8 * parent.getResources().getDisplayMetrics().density);
        if (viewType == TYPE_ITEM) {
            LinearLayout cell = new LinearLayout(mContext);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            cell.setPadding(padding, padding, padding, padding);
            ImageView avatar = new ImageView(mContext);
            int size = (int) (48 * parent.getResources().getDisplayMetrics().density);
            cell.addView(avatar, new LinearLayout.LayoutParams(size, size));
            TextView amount = new TextView(mContext);
            amount.setGravity(Gravity.CENTER);
            cell.addView(amount);
            return new ItemHolder(cell, avatar, amount);
        }
        View view;
        if (viewType == TYPE_HEADER) {
            TextView tip = new TextView(mContext);
            tip.setPadding(padding, padding, padding, padding);
            tip.setText(R.string.flower_rebate_tip);
            view = tip;
        } else {
            ProgressBar progressBar = new ProgressBar(mContext);
            view = progressBar;
        }
        StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setFullSpan(true);
        view.setLayoutParams(params);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_HEADER) {
            holder.itemView.setVisibility(mShowTip ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mTipClickListener != null) {
                        mTipClickListener.onTipClick();
                    }
                }
            });
        } else if (type == TYPE_FOOTER) {
            holder.itemView.setVisibility(mShowLoading ? View.VISIBLE : View.GONE);
        } else {
            final SendFlowerData data = mData.get(position - 1);
            ItemHolder itemHolder = (ItemHolder) holder;
            itemHolder.amount.setText(String.valueOf(data.getMount()));
            long uid = 0;
            try {
                uid = Long.parseLong(data.getFromUid());
            } catch (NumberFormatException ignored) {
                // 非数字 id 不显示头像
            }
            if (uid > 0) {
                ContentServiceAvatarManager.displayAvatar(uid, itemHolder.avatar, CsManager.CS_FILE_SIZE.SIZE_160);
            }
            itemHolder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAvatarClickListener != null) {
                        mAvatarClickListener.onAvatarClick(data.getFromUid());
                    }
                }
            });
        }
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView amount;

        ItemHolder(View itemView, ImageView avatar, TextView amount) {
            super(itemView);
            this.avatar = avatar;
            this.amount = amount;
        }
    }
}
