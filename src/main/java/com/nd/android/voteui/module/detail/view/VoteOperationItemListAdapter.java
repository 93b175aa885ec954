/*
 * Backs the voting screen's grid of vote options, drawing each option's cover, title and, when
 * enabled, its received vote total, and tracking which options the user picks. The host calls
 * setShowGotNum and setMaxNum, then a setDatas overload, and setVoteId before taps open details. A
 * tap on the check mark or the right-hand button goes through selectClick, which caps picks at
 * mMaxNum, counts them in mSelectedNum and reports the remaining count to the host activity.
 * getSelectedItems later collects the picks from the items' own selected flags.
 */
package com.nd.android.voteui.module.detail.view;

import android.app.Activity;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.votesdk.bean.VoteItem;
import com.nd.android.votesdk.bean.VoteRes;
import com.nd.android.voteui.R;
import com.nd.android.voteui.utils.ImageUtil;
import com.nd.android.voteui.utils.ToastUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class VoteOperationItemListAdapter extends BaseAdapter {
    private Activity mActivity;
    private ArrayList<VoteItem> mVoteItems = new ArrayList<>();
    /** 显示收获票数时,数据来源于 VoteRes中,  */
    private ArrayList<VoteRes> mVoteResList = new ArrayList<>();
    private String mVoteId;

    /**
     * Pixel width of one item, computed once in the constructor from the screen width.
     */
    private int mItemWidth;
    private boolean mShowGotNum;
    /**
     * Maximum picks allowed; 0 makes selectClick ignore every tap.
     */
    private int mMaxNum;
    /**
     * Picks made through selectClick; getRemainNum subtracts it from mMaxNum.
     */
    private int mSelectedNum;

    public VoteOperationItemListAdapter(Activity activity) {
        mActivity = activity;
        // mActivity is assigned first because getItemWidth reads its window and resources.
        mItemWidth = getItemWidth();
    }

    /**
     * Replaces the items only and leaves mVoteResList untouched, so it suits the got-votes-hidden
     * case; a null list is ignored and the current items stay shown.
     */
    public void setDatas(List<VoteItem> voteItemList) {
        if (voteItemList != null) {
            mVoteItems.clear();
            mVoteItems.addAll(voteItemList);
            notifyDataSetChanged();
        }
    }

    /**
     * Rejects the call with a log and no change when items are null or, with got-votes shown,
     * results are null, empty or of a different length. mShowGotNum is read here, so setShowGotNum
     * must be called first; getView then takes the result at each item's own position.
     */
    public void setDatas(List<VoteItem> voteItems,List<VoteRes> voteResList) {

        if(voteItems == null){
            Logger.e("VoteComponent", "VoteOperationItemListAdapter, set wrong datas");
            return ;
        }

        // 需要显示收获票数时,投票项与结果必须一一对应
        if(Boolean.valueOf(mShowGotNum)){
            if(voteResList == null){
                Logger.e("VoteComponent", "VoteOperationItemListAdapter, set wrong datas");
                return ;
            }

            if(voteResList.isEmpty() || !(voteItems.size() == voteResList.size())){
                Logger.e("VoteComponent", "VoteOperationItemListAdapter, set wrong datas");
                return ;
            }
        }

        mVoteItems.clear();
        mVoteItems.addAll(voteItems);

        //放在notifyDataSetChanged()现前;
        mVoteResList.clear();
        // With got-votes hidden, voteResList is never checked, so a null list is skipped here.
        if (voteResList != null) {
            mVoteResList.addAll(voteResList);
        }

        notifyDataSetChanged();

    }

    public void setVoteId(String voteId) {
        mVoteId = voteId;
    }

    /**判断是否需要显示收获票数
     * @param showGotNum true 显示*/
    public void setShowGotNum(boolean showGotNum) {
        mShowGotNum = showGotNum;
    }

    /** 设置最大投票数
     * @param maxNum 0表示不可选择,大于0表示投票*/
    public void setMaxNum(int maxNum) {
        mMaxNum = maxNum;
        // A new cap restarts the pick counter at zero.
        mSelectedNum = 0;
    }

    /**剩余票数*/
    public int getRemainNum() {
        // E.g. mMaxNum 3 with one pick leaves 2.
        return mMaxNum - mSelectedNum;
    }

    /**被选择投票项*/
    public ArrayList<VoteItem> getSelectedItems() {
        // Reads each item's selected flag rather than mSelectedNum.
        ArrayList<VoteItem> selectedItems = new ArrayList<>();
        for (VoteItem item : mVoteItems) {
            if (item.isSelected()) {
                selectedItems.add(item);
            }
        }
        return selectedItems;
    }

    @Override
    public int getCount() {
        return mVoteItems.size();
    }

    @Override
    public VoteItem getItem(int position) {
        return mVoteItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled: a new view is inflated and its child views cached in a ViewHolder
        // tag, otherwise the cached holder is reused.
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.vote_list_item_operation, null);
            holder = new ViewHolder();
            initViewHolder(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final VoteItem voteItem = getItem(position);

        // The cover fills the item width minus a margin on each side at a 5:3 ratio; e.g. item
        // width 500 and margin 10 give 480 by 288.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.coverIv.getLayoutParams();
        layoutParams.width = mItemWidth - 2 * mActivity.getResources().getDimensionPixelSize(R.dimen.vote_vote_item_pic_margin);
        layoutParams.height = layoutParams.width * 3 / 5;
        holder.coverIv.setLayoutParams(layoutParams);

        String imageUrl = voteItem.getImageId();
        ImageUtil.getInstance().displayIconForVoteItem(holder.coverIv, imageUrl, CsManager.CS_FILE_SIZE.SIZE_240);

        holder.titleTv.setText(voteItem.getName());
        if (mShowGotNum) {
            holder.votesGotTv.setVisibility(View.VISIBLE);
            // Takes the result at the same position as the item, relying on setDatas having
            // matched the two lengths.
            holder.votesGotTv.setText(getItemGotNum(mVoteResList.get(position).getTotalNum()));
        } else {
            holder.votesGotTv.setVisibility(View.GONE);
        }

        // Both branches set every visual state because a recycled view may still show the previous
        // item's look.
        if (voteItem.isSelected()) {
            holder.itemContainer.setBackgroundResource(R.drawable.vote_vote_item_background_selected);
            holder.selectIv.setImageResource(R.drawable.vote_hook_select);
            holder.votesGotTv.setTextColor(mActivity.getResources().getColor(R.color.vote_item_got_num_selected));
        } else {
            holder.itemContainer.setBackgroundResource(R.drawable.vote_vote_item_background);
            holder.selectIv.setImageResource(R.drawable.vote_hook_default);
            holder.votesGotTv.setTextColor(mActivity.getResources().getColor(R.color.vote_item_got_num));
        }

        // Listeners are rebound on every call so a recycled row acts on the item now at its
        // position.
        final ViewHolder finalHolder = holder;
        holder.selectIv.setTag(voteItem);
        holder.selectIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectClick(voteItem, finalHolder);
            }
        });
        // A tap elsewhere in the row opens the detail screen for this option, passing detail_type
        // 2 with the vote and option ids.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, VoteDetailActivity.class);
                intent.putExtra("detail_type", 2);
                intent.putExtra("vote_id", mVoteId);
                intent.putExtra("vote_item_id", voteItem.getItemId());
                mActivity.startActivity(intent);
            }
        });
        holder.rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards to the check mark so both targets share selectClick.
                finalHolder.selectIv.performClick();
            }
        });
        return convertView;
    }

    /**
     * Ignores taps when mMaxNum is 0, shows a toast when the item forbids voting, deselects a
     * chosen item, and selects a new one only while picks are below the cap; at the cap, a tap on
     * an unchosen item does nothing. The changing branches update the holder directly and report
     * the remaining count, so the host must be a VoteOperationActivity or the cast throws.
     */
    private void selectClick(VoteItem voteItem, ViewHolder holder) {
        if (mMaxNum == 0) {
            // 不可投票，这里什么都不做
        } else if (voteItem.isDenyVote()) {
            ToastUtils.display(mActivity, R.string.vote_deny_vote);
        } else if (voteItem.isSelected()) {
            //取消选择
            voteItem.setIsSelected(false);
            holder.selectIv.setImageResource(R.drawable.vote_hook_default);
            holder.itemContainer.setBackgroundResource(R.drawable.vote_vote_item_background);
            holder.votesGotTv.setTextColor(mActivity.getResources().getColor(R.color.vote_item_got_num));
            mSelectedNum--;
            ((VoteOperationActivity) mActivity).refreshVoteBtnText(mMaxNum - mSelectedNum);
        } else if (mSelectedNum < mMaxNum) {
            //选择
            voteItem.setIsSelected(true);
            holder.selectIv.setImageResource(R.drawable.vote_hook_select);
            holder.itemContainer.setBackgroundResource(R.drawable.vote_vote_item_background_selected);
            holder.votesGotTv.setTextColor(mActivity.getResources().getColor(R.color.vote_item_got_num_selected));
            mSelectedNum++;
            ((VoteOperationActivity) mActivity).refreshVoteBtnText(mMaxNum - mSelectedNum);
        }
    }

    private String getItemGotNum(int voteCount) {
        // Locale.US keeps the number in ASCII digits whatever the device language.
        return String.format(Locale.US, mActivity.getResources().getString(R.string.vote_item_got_num), voteCount);
    }

    private void initViewHolder(ViewHolder holder, View parent) {
        holder.itemContainer = parent.findViewById(R.id.rl_view_container);
        holder.coverIv = (ImageView) parent.findViewById(R.id.iv_cover);
        holder.titleTv = (TextView) parent.findViewById(R.id.tv_vote_title);
        holder.votesGotTv = (TextView) parent.findViewById(R.id.tv_votes_got);
        holder.selectIv = (ImageView) parent.findViewById(R.id.iv_select);
        holder.rightBtn = parent.findViewById(R.id.right_btn);
    }

    private int getItemWidth() {
        DisplayMetrics metrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;

        int horizontalPadding = mActivity.getResources().getDimensionPixelSize(R.dimen.vote_vote_item_horizontal_padding);
        int itemSpacing = mActivity.getResources().getDimensionPixelSize(R.dimen.vote_vote_item_horizontal_spacing);

        // Takes the screen width minus both side paddings and the single gap between two columns,
        // then halves it; e.g. 1080 px, padding 30 and spacing 20 give (1080 - 60 - 20) / 2 = 500.
        return (screenWidth - 2 * horizontalPadding - (2 - 1) * itemSpacing) / 2;
    }

    /**
     * Caches a row's child views so getView skips repeated findViewById calls.
     */
    private class ViewHolder {
        private ImageView coverIv;
        private TextView titleTv;
        private TextView votesGotTv;
        private ImageView selectIv;
        private View itemContainer;
        private View rightBtn;
    }
}
