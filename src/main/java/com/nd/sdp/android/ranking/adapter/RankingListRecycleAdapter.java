/*
 * Feeds a RecyclerView with ranking rows in three parts: an optional "my rank" head at position 0,
 * the rows of mRankingList, and a footer that appears once the last page has been added to a
 * non-empty list. getItemCount, getItemViewType and setItemData must all apply the same one-place
 * shift for the head. isRank picks grade or normal row views, and the first item's style type
 * picks the org variants when it equals 1. addDataList inserts pages and clearData resets the list
 * and the footer.
 */
package com.nd.sdp.android.ranking.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.android.ranking.common.RankingConstants;
import com.nd.sdp.android.ranking.entiy.RankingItemData;
import com.nd.sdp.android.ranking.entiy.RankingUserInfo;
import com.nd.sdp.android.ranking.itemView.RankListGradeItemView;
import com.nd.sdp.android.ranking.itemView.RankListNormalItemView;
import com.nd.sdp.android.ranking.itemView.RankOrgListGradeItemView;
import com.nd.sdp.android.ranking.itemView.RankOrgListNormalItemView;
import com.nd.sdp.android.ranking.itemView.RankingHeadView;
import com.nd.sdp.android.ranking.userInterface.IRankHeadClickCallBack;
import com.nd.sdp.android.ranking.widget.view.RankListNoMoreDataView;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜列表
 */
public class RankingListRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids returned by getItemViewType and handled in onCreateViewHolder.
     */
    public static int TYPE_SPECIAL = 11;
    public static int TYPE_NORMAL = 12;
    public static int TYPE_HEAD = 14;
    public static int TYPE_FOOTER = 16;

    private Context mContext;

    /**
     * 底部提示文字
     */
    private String mstrEndText = "";

    /**
     * 列表数据
     */
    private List<RankingItemData> mRankingList;

    /**
     * 是否最后一页
     */
    private boolean mbContainsLastPage;

    private RankingUserInfo userInfo;
    private int mStyleType;

    private IRankHeadClickCallBack mCallBack;
    /**
     * Taken from the latest addDataList call and passed to the head view's setData.
     */
    private boolean mbNeedClear;

    private boolean mbShowMyRankView;

    /**
     * Passed to every row view before its data is bound. It starts empty.
     */
    private  String mstrCurUid;

    public RankingListRecycleAdapter(final Context context) {
        mContext = context;
        mbContainsLastPage = false;
        mbShowMyRankView = false;
        mRankingList = new ArrayList<>();
        mbNeedClear = false;
        mstrCurUid = "";
    }

    /**
     * 展示我的排名数据
     * @param userInfo 用户数据
     * @param styleType 排行榜类型
     */
    public void setUserInfo(final RankingUserInfo userInfo, final int styleType) {
        this.userInfo = userInfo;
        mStyleType = styleType;
    }

    /**
     * 插入列表数据
     * @param position 插入位置
     * @param listData 列表数据
     * @param bIsLastPage 是否最后一页
     * @param bNeedClear 是否需要清空
     */
    public void addDataList(final int position, final List<RankingItemData> listData, final boolean bIsLastPage,
                            final boolean bNeedClear) {
        mbNeedClear = bNeedClear;
        // Rows go in at the given list index, so a page can be inserted ahead of existing rows.
        mRankingList.addAll(position, listData);
        // The last-page flag is only ever set here and only cleared in clearData, so once set the
        // footer stays until the list is cleared.
        if (bIsLastPage) {
            mbContainsLastPage = true;
        }
        notifyDataSetChanged();
    }

    /**
     * 获取普通列表数据
     * @return  列表数据
     */
    public List<RankingItemData> getRankingList() {
        return mRankingList;
    }

    /**
     * 清空列表数据
     * @param bNeedClearMyRankHead 是否需要清空我的排名数据
     */
    public void clearData(final boolean bNeedClearMyRankHead) {
        // The head flag is reset only on request. userInfo is kept either way.
        mbContainsLastPage = false;
        if (bNeedClearMyRankHead) {
            mbShowMyRankView = false;
        }
        mRankingList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Example: with the head shown, 10 rows and the last page loaded, the count is 10 + 1 + 1
        // = 12.
        int ret;
        if (isExistHead()) {
            ret = mRankingList.size() + 1;
        } else {
            ret = mRankingList.size();
        }
        if (mbContainsLastPage && !mRankingList.isEmpty()) {
            ret++;
        }
        return ret;
    }

    /**
     * 判断是否存在排名头部
     * @return  是否存在排名头部
     */
    private boolean isExistHead(){
        // The head needs both the show flag and RankingConstants.MY_RANK_FIX being false.
        return mbShowMyRankView && !RankingConstants.MY_RANK_FIX;
    }

    /**
     * 获得列表数据的真实位置（排除分割标题）
     * @return 列表数据的真实位置
     */
    public int getFirstRealPosition() {
        // Returns the list index, not the adapter position, of the first row whose row type is 0.
        // It returns 0 for an empty list and 1 when no row has type 0.
        int iFirstRealPos = 0;
        if (mRankingList == null || mRankingList.isEmpty()) {
            return iFirstRealPos;
        }
        int size = mRankingList.size();
        for (int i = 0; i < size; i++) {
            if (mRankingList.get(i).getRowType() == 0) {
                iFirstRealPos = i;
                return iFirstRealPos;
            }
        }
        return 1;
    }

    /**
     * 设置当前用户id
     * @param strCurUid 当前用户id
     */
    public void setCurUid(String strCurUid){
        mstrCurUid = strCurUid;
    }

    /**
     * 显示我的排名数据
     * @param bShowMyRankView 是否显示我的排名数据
     */
    public void setShowMyRankView(final boolean bShowMyRankView) {
        mbShowMyRankView = bShowMyRankView;
    }

    /**
     * 设置我的排名点击事件回调
     * @param callBack 回调事件
     */
    public void setHeadClickListener(final IRankHeadClickCallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * 设置领取按钮
     * @param bIsReward 是否成功领取
     * @param iRewardStatus 领取状态
     */
    public void setRetrieveBtn(final boolean bIsReward, final int iRewardStatus){
        // Changes the reward state on userInfo itself, then rebinds so the head shows it. It does
        // nothing when there is no head or no userInfo.
        if (isExistHead() && userInfo != null) {
            userInfo.setReward(bIsReward);
            userInfo.setRewardStatus(iRewardStatus);
            notifyDataSetChanged();
        }
    }

    /**
     * 获得列表数据最后一项位置（排除分割标题）
     * @return 列表数据最后一项位置（排除分割标题）
     */
    public int getLastRealPosition() {
        int iLastRealPos = 0;
        if (mRankingList == null || mRankingList.isEmpty()) {
            return iLastRealPos;
        }
        // Scans from the end, so it finds the last row of type 0. Its empty and not-found results
        // match getFirstRealPosition.
        for (int i = mRankingList.size() - 1; i >= 0; i--) {
            if (mRankingList.get(i).getRowType() == 0) {
                iLastRealPos = i;
                return iLastRealPos;
            }
        }
        return 1;
    }

    @Override
    public int getItemViewType(final int position) {
        // Example: with 12 items as traced in getItemCount, position 11 is the footer and position
        // 0 is the head. Position 5 maps to list index 4 and becomes TYPE_SPECIAL if that row
        // isRank.
        if (mbContainsLastPage && !mRankingList.isEmpty() && position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            int iRealPos = position;
            if (isExistHead()) {
                if (position == 0) {
                    return TYPE_HEAD;
                }
                iRealPos = position - 1;
            }
            RankingItemData rankItemData = mRankingList.get(iRealPos);
            return rankItemData.isRank() ? TYPE_SPECIAL : TYPE_NORMAL;
        }
    }

    @Override
    public long getItemId(final int position) {
        return super.getItemId(position);
    }

    @Override
    public void onViewRecycled(final RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Footer holders are not bound here; their text is set once when onCreateViewHolder
        // creates them.
        if (holder instanceof HeadViewHolder) {
            setUserData(holder);
        } else if (holder instanceof ItemViewHolder) {
            setItemData(position, holder);
        }
    }

    /**
     * 获取排行榜类型
     * @return 排行榜类型（-1：列表为空，1：机构成绩排名）
     */
    private int getType(){
        // Returns the first row's style type, or -1 when the list is empty or its first entry is
        // null.
        if(mRankingList == null || mRankingList.isEmpty() || mRankingList.get(0) == null){
            return -1;
        }
        else{
            return mRankingList.get(0).getStyleType();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        if (viewType == TYPE_HEAD) {
            view = new RankingHeadView(mContext);
            holder = new HeadViewHolder(view);
        } else if (viewType == TYPE_SPECIAL) {
            // The org or plain row class is chosen from the first row when the holder is created,
            // not from the row being bound.
            if (getType() == 1){
                view = new RankOrgListGradeItemView(mContext);
            }
            else{
                view = new RankListGradeItemView(mContext);
            }
            holder = new ItemViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            RankListNoMoreDataView rankListNoMoreDataView = new RankListNoMoreDataView(mContext);
            rankListNoMoreDataView.setBottomText(mstrEndText);
            holder = new FootViewHolder(rankListNoMoreDataView);
        } else {
            if (getType() == 1){
                view = new RankOrgListNormalItemView(mContext);
            }
            else{
                view = new RankListNormalItemView(mContext);
            }
            holder = new ItemViewHolder(view);
        }
        return holder;
    }

    /**
     * 设置底部提示文字
     * @param strEndText 底部提示文字
     */
    public void setEndText(final String strEndText) {
        // Null or empty text is ignored, so the previous footer text stays.
        if (!TextUtils.isEmpty(strEndText)) {
            mstrEndText = strEndText;
        }
    }

    /**
     * 设置排行头部数据
     * @param holder 包含排行头部
     */
    private void setUserData(final RecyclerView.ViewHolder holder) {
        // The head view is filled only when userInfo has been set; otherwise it stays as created.
        if (userInfo != null) {
            ((RankingHeadView) ((HeadViewHolder) holder).itemView).setData(userInfo, mStyleType, mbNeedClear);
            ((RankingHeadView) ((HeadViewHolder) holder).itemView).setCallBack(mCallBack);
        }
    }

    /**
     * 设置列表数据
     * @param pos 列表位置
     * @param holder 列表holder
     */
    private void setItemData(final int pos, final RecyclerView.ViewHolder holder){
        // Only matters once the last page is loaded. Then it is false for the final row only: with
        // 10 rows, index 9 gets false. Otherwise it is true for every row.
        boolean bIsNotLastPosition = true;
        int position = pos;
        if (isExistHead()) {
            position = pos - 1;
        }
        if (mbContainsLastPage) {
            bIsNotLastPosition = position != mRankingList.size() - 1;
        }
        RankingItemData rankingItemData  = mRankingList.get(position);
        // Each row view class gets the current user id and then its list index, data and last-row
        // flag.
        if(((ItemViewHolder)holder).itemView instanceof RankListGradeItemView){
            ((RankListGradeItemView)((ItemViewHolder)holder).itemView).setCurUid(mstrCurUid);
            ((RankListGradeItemView) ((ItemViewHolder) holder).itemView).setData(position, rankingItemData, bIsNotLastPosition);
        }
        else if(((ItemViewHolder)holder).itemView instanceof RankListNormalItemView){
            ((RankListNormalItemView)((ItemViewHolder)holder).itemView).setCurUid(mstrCurUid);
            ((RankListNormalItemView) ((ItemViewHolder) holder).itemView).setData(position, rankingItemData, bIsNotLastPosition);
        }
        else if(((ItemViewHolder)holder).itemView instanceof RankOrgListGradeItemView){
            ((RankOrgListGradeItemView)((ItemViewHolder)holder).itemView).setCurUid(mstrCurUid);
            ((RankOrgListGradeItemView) ((ItemViewHolder) holder).itemView).setData(position, rankingItemData, bIsNotLastPosition);
        }
        else if(((ItemViewHolder)holder).itemView instanceof RankOrgListNormalItemView){
            ((RankOrgListNormalItemView)((ItemViewHolder)holder).itemView).setCurUid(mstrCurUid);
            ((RankOrgListNormalItemView) ((ItemViewHolder) holder).itemView).setData(position, rankingItemData, bIsNotLastPosition);
        }
    }

    /**
     * The holder classes carry no state. onBindViewHolder tells them apart with instanceof to
     * choose how to bind.
     */
    public class HeadViewHolder extends RecyclerView.ViewHolder {

        public HeadViewHolder(final View itemView) {
            super(itemView);
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public ItemViewHolder(final View itemView) {
            super(itemView);
        }
    }

    public class FootViewHolder extends RecyclerView.ViewHolder {

        public FootViewHolder(final View itemView) {
            super(itemView);
        }
    }
}
