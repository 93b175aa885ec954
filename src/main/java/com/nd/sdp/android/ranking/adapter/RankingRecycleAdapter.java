/*
 * Feeds a RecyclerView with ranking rows held in one list. An optional header row for the current
 * user's rank can come first, and a footer follows once the last page is loaded. getItemCount and
 * getItemViewType work out the layout from two flags. The header exists when the show-my-rank flag
 * is set and RankingConstants.MY_RANK_FIX is false. The footer exists when the last-page flag is
 * set and the list is non-empty. Every step from position to list index subtracts one when the
 * header exists, so addDataList, the bind helpers and getItemViewType must agree on that offset.
 */
package com.nd.sdp.android.ranking.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.android.ranking.common.RankingConstants;
import com.nd.sdp.android.ranking.entiy.RankingADItemData;
import com.nd.sdp.android.ranking.entiy.RankingItemData;
import com.nd.sdp.android.ranking.entiy.RankingUserInfo;
import com.nd.sdp.android.ranking.itemView.RankWaterFallADView;
import com.nd.sdp.android.ranking.itemView.RankingHeadView;
import com.nd.sdp.android.ranking.itemView.RankingItemRankView;
import com.nd.sdp.android.ranking.itemView.RankingItemView;
import com.nd.sdp.android.ranking.userInterface.IRankHeadClickCallBack;
import com.nd.sdp.android.ranking.widget.view.RankListNoMoreDataView;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * RecycleView列表的适配器
 */
public class RankingRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder;
     * RecyclerView only needs them to be distinct ints.
     */
    public static int TYPE_SPECIAL = 11;// 排名item类型
    public static int TYPE_NORMAL = 12;// Item类型
    public static int TYPE_HEAD = 14;// 头部类型
    public static int TYPE_AD = 15;// 广告类型
    public static int TYPE_FOOTER = 16;// 脚部类型

    /**
     * Row type from RankingItemData.getRowType that marks an advert row; getFirstRealPosition and
     * getLastRealPosition look instead for row type 0.
     */
    public static int ROW_TYPE_AD = 1;// 广告类型

    /**
     * Set only in addDataList and reset only by clearData; together with a non-empty list it adds
     * the footer row.
     */
    private boolean mbContainsLastPage = false;// 是否包含了最后一页
    /**
     * Backing rows without header or footer; an adapter position maps to an index here minus one
     * when the header exists.
     */
    private List<RankingItemData> listDatas = new ArrayList<RankingItemData>();// 数据
    private int mStyleType;// 样式类型

    private Context mContext;// 上下文句柄
    private String mstrCurUid = "";// 当前用户UID
    private String mstrEndText = "";// 结尾用户自定义文本

    /**
     * Flag from the latest addDataList call, forwarded to RankingHeadView.setData whenever the
     * header is bound.
     */
    private boolean mbNeedClear = false;
    /**
     * One of the two conditions for the header row; see isExistHead.
     */
    private boolean mbShowMyRankView = false;// 是否显示MyRank视图
    private IRankHeadClickCallBack mCallBack;// 回调

    public void setHeadClickListener(IRankHeadClickCallBack callBack)
    {
        this.mCallBack = callBack;
    }

    // 数据对象
    private RankingUserInfo userInfo;

    /**
     * The context builds every item view in onCreateViewHolder and opens advert pages on click.
     */
    public RankingRecycleAdapter(Context c)
    {
        mContext = c;
    }

    public void setShowMyRankView(boolean bShow)
    {
        mbShowMyRankView = bShow;
    }

    /**
     * 设置用户数据
     *
     * @param info 用户信息
     * @param iStyleType 样式类型
     */
    public void
    setUserInfo(RankingUserInfo info, int iStyleType)
    {
        // Only stores the values and does not notify; the header shows them on its next bind.
        userInfo = info;
        mStyleType = iStyleType;
    }

    /**
     * 添加数据
     *
     * @param iStartPos 从iStartPos开始添加数据
     * @param list 列表数据
     * @param bIsLastPage 是否为最后一页
     * @param bNeedClear 传给头部视图的清理标志
     */
    public void addDataList(int iStartPos, List<RankingItemData> list, boolean bIsLastPage, boolean bNeedClear)
    {
        // iStartPos must lie between 0 and the current list size, as List.addAll throws
        // IndexOutOfBoundsException otherwise; passing the current size appends.
        mbNeedClear = bNeedClear;
        // 添加数据
        listDatas.addAll(iStartPos, list);
        // The last-page flag is never cleared here, so a later non-last page keeps the footer
        // until clearData runs.
        if (bIsLastPage)
        {
            mbContainsLastPage = true;
        }

        if (isExistHead())
        {
            // The head row occupies adapter position 0, so data index iStartPos maps to adapter
            // position iStartPos + 1; inserting 10 items at index 20 inserts positions 21 to 30.
            notifyItemRangeInserted(iStartPos + 1, list.size());
        }
        else
        {
            // Without a header, data indexes equal adapter positions.
            notifyItemRangeInserted(iStartPos, list.size());
        }
    }

    /**
     * 获取数据
     *
     * @return 数据列表
     */
    public List<RankingItemData> getRankingList()
    {
        // Returns the live list rather than a copy, so caller changes bypass the notify calls.
        return listDatas;
    }

    /**
     * 清空数据
     */
    public void clearData(boolean bRemoveHead)
    {
        // Dropping the last-page flag removes the footer; with bRemoveHead the header goes too,
        // while the stored user info stays for a later header.
        mbContainsLastPage = false;
        if (bRemoveHead)
        {
            mbShowMyRankView = false;
        }

        // A full refresh is used because header, rows and footer can all disappear at once.
        listDatas.clear();
        notifyDataSetChanged();
    }

    /**
     * 返回包含的个数
     *
     * @return Item个数
     */
    @Override
    public int getItemCount()
    {
        // The count is the rows, plus one for the header, plus one for the footer; 20 rows with
        // header and last page give 22. An empty list with a header and the last page gives 1,
        // because the footer needs at least one row.
        int iCount;
        if (isExistHead())
        {
            iCount = listDatas.size() + 1;
        }
        else
        {
            iCount = listDatas.size();
        }

        if (mbContainsLastPage && !listDatas.isEmpty())
        {
            iCount++;
        }

        return iCount;
    }

    /**
     * 绑定数据到View
     *
     * @param holder 数据持有者
     * @param position 位置
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // Footer holders match no branch and are never bound; their text is set only when they are
        // created.
        if (holder instanceof HeadViewHolder)
        {// 头部数据
            setUserData(holder);
        }
        else if (holder instanceof ItemViewHolder)
        {// Item数据
            setItemData(position, holder);
        }
        else if (holder instanceof AdViewHolder)
        {// 广告数据
            setAdData(position, holder);
        }
    }

    /**
     * 创建View Holder
     *
     * @param viewGroup 父视图
     * @param iViewType view类型
     * @return 数据持有者
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int iViewType)
    {
        Log.d("RankingConstants", "onCreateViewHolder");
        RecyclerView.ViewHolder holder;

        // Each type builds its view in code with the adapter's context; any other type, including
        // TYPE_NORMAL, gets a plain RankingItemView.
        if (iViewType == TYPE_HEAD)
        {
            RankingHeadView userView = new RankingHeadView(mContext);
            holder = new HeadViewHolder(userView);
            
        }
        else if(iViewType == TYPE_SPECIAL)
        {
            RankingItemRankView specialView = new RankingItemRankView(mContext);
            holder = new ItemViewHolder(specialView);
        }
        else if (iViewType == TYPE_AD)
        {
            View adView = new RankWaterFallADView(mContext);
            holder = new AdViewHolder(adView);
        }
        else if(iViewType == TYPE_FOOTER)
        {
            RankListNoMoreDataView footView = new RankListNoMoreDataView(mContext);
            // The end text is read only at creation, so setEndText after a footer exists affects
            // only footers created later.
            footView.setBottomText(mstrEndText);
            holder = new FootViewHolder(footView);
        }
        else
        {
            RankingItemView normalView = new RankingItemView(mContext);
            holder = new ItemViewHolder(normalView);
        }

        return holder;
    }

    /**
     * 类型方法
     *
     * @param position 位置
     * @return 类型
     */
    @Override
    public int getItemViewType(int position)
    {
        // The footer test runs first so the last position never reaches the list lookup. With 20
        // rows, a header and the last page, position 21 is the footer and position 0 the header.
        // Position 5 reads index 4.
        if (mbContainsLastPage && !listDatas.isEmpty() && (position + 1) == getItemCount())
        {
            return TYPE_FOOTER;
        }

        int iRealPos = position;
        if (isExistHead())
        {
            if (position == 0)
            {
                return TYPE_HEAD;
            }
            iRealPos = position - 1;
        }

        RankingItemData data = listDatas.get(iRealPos);
        // isRank is tested before the advert row type, so a row that is both shows as a ranked
        // item.
        if (data.isRank())
        {
            return TYPE_SPECIAL;
        }
        else if (data.getRowType() == ROW_TYPE_AD)
        {
            return TYPE_AD;
        }
        else
        {
            return TYPE_NORMAL;
        }
    }

    /**
     * 获取数据ID
     *
     * @param position 数据位置
     * @return ID
     */
    @Override
    public long getItemId(int position)
    {
        // Delegates to RecyclerView.Adapter, which returns RecyclerView.NO_ID, so items have no
        // stable ids.
        return super.getItemId(position);
    }

    /**
     * View回收
     *
     * @param holder 数据持有者
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder)
    {
        // Lets the two data views release their bound content before reuse; advert, header and
        // footer views get no such call.
        if (holder.itemView instanceof RankingItemRankView)
        {// 冠军视图
            ((RankingItemRankView) holder.itemView).recycleView();
        }
        else if (holder.itemView instanceof RankingItemView)
        {
            ((RankingItemView) holder.itemView).recycleView();
        }
        super.onViewRecycled(holder);
    }

    /**
     * view的重新显示
     *
     * @param holder 数据持有者
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder)
    {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // In a staggered grid, the header at position 0 and the footer at the last position span
        // all columns; other layout managers give other params and are left alone.
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams &&
                ((isExistHead() && holder.getLayoutPosition() == 0)
                        || mbContainsLastPage && holder.getLayoutPosition() == (getItemCount() - 1)))
        {
            //设置它在列表的占用情况（独占一行）
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            p.setFullSpan(true);
        }
    }

    /**
     * 是否需要显示HEAD
     *
     * @return 显示true 反之false
     */
    private boolean isExistHead()
    {
        // With MY_RANK_FIX set, the header row is never part of the list, whatever the show flag
        // says.
        return mbShowMyRankView && !RankingConstants.MY_RANK_FIX;
    }

    /**
     * 设置MyRank数据
     *
     * @param holder holder句柄
     */
    private void setUserData(RecyclerView.ViewHolder holder)
    {
        // A null user info leaves the header view showing whatever it last held.
        if (userInfo != null)
        {
            HeadViewHolder userViewHolder = (HeadViewHolder) holder;
            RankingHeadView userView = (RankingHeadView) userViewHolder.itemView;
            userView.setData(userInfo, mStyleType, mbNeedClear);
            userView.setCallBack(mCallBack);
        }
    }

    private void setAdData(int iPos, RecyclerView.ViewHolder holder)
    {
        int iRealPos = iPos;
        if (isExistHead())
        {
            // 减去MyRank头视图的偏移
            iRealPos = iPos - 1;
        }

        // An advert view carries its ad data as a tag so the shared click listener can read it
        // back; a row without ad data leaves the view unchanged.
        RankingItemData data = listDatas.get(iRealPos);
        RankingADItemData adData = data.getAdData();
        if (adData != null)
        {// 广告数据
            if (holder.itemView instanceof RankWaterFallADView)
            {
                // 附加数据
                RankWaterFallADView adView = (RankWaterFallADView) holder.itemView;
                adView.setADData(adData);
                adView.setTag(adData);
                adView.setOnClickListener(mClickListener);
            }
        }
    }

    /**
     * 设置领奖按钮的显隐
     *
     * @param bIsReward 是否领取奖励
     * @param iRewardStatus 领奖状态
     */
    public void setRetrieveBtn(boolean bIsReward, int iRewardStatus)
    {
        // Nothing changes unless a header is shown and user info exists; the info object is
        // updated in place and a full refresh rebinds the header.
        if (!isExistHead() || userInfo == null)
        {
            return;
        }

        userInfo.setReward(bIsReward);
        userInfo.setRewardStatus(iRewardStatus);
        notifyDataSetChanged();
    }

    /**
     * 设置item的数据
     *
     * @param iPos 位置
     * @param holder holder句柄
     */
    private void setItemData(int iPos, RecyclerView.ViewHolder holder)
    {
        int iRealPos = iPos;
        if (isExistHead())
        {
            iRealPos = iPos - 1;
        }

        // The view class is chosen by isRank, the same test getItemViewType uses, which is what
        // makes the casts below hold.
        RankingItemData data = listDatas.get(iRealPos);
        if (data.isRank())
        {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            RankingItemRankView rankView = (RankingItemRankView) itemViewHolder.itemView;
            rankView.setData(data, mstrCurUid);
        }
        else
        {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            RankingItemView rankingItemView = (RankingItemView) itemViewHolder.itemView;
            rankingItemView.setData(data, mstrCurUid);
        }
    }

    /**
     * 获取第一个真实数据位置
     */
    public int getFirstRealPosition()
    {
        // Returns the list index of the first row whose row type is 0, with no header offset; rows
        // typed 1, 1, 0 give 2. An empty list gives 0, and a list with no type-0 row gives 1.
        if (listDatas == null || listDatas.isEmpty())
        {
            return 0;
        }

        // 遍历
        int iSize = listDatas.size();
        for (int i = 0; i < iSize; i++)
        {
            RankingItemData itemData = listDatas.get(i);
            if (itemData.getRowType() == 0)
            {
                return i;
            }
        }

        return 1;
    }

    /**
     * 获取最后一个数据的真实位置
     */
    public int getLastRealPosition()
    {
        if (listDatas == null || listDatas.isEmpty())
        {
            return 0;
        }

        // 遍历
        int iSize = listDatas.size();
        // Scans backward for the last type-0 row; rows typed 0, 0, 1 give 1. Empty and no-match
        // lists give the same 0 and 1 as getFirstRealPosition.
        for (int i = iSize - 1; i >= 0; i--)
        {
            RankingItemData itemData = listDatas.get(i);
            if (itemData.getRowType() == 0)
            {
                return i;
            }
        }

        return 1;
    }

    /**
     * 设置当前用户UID
     *
     * @param strCurUid 用户UID
     */
    public void setCurUid(String strCurUid)
    {
        mstrCurUid = strCurUid;
        // Null becomes an empty string so item views always receive a non-null id.
        if (strCurUid == null)
        {
            mstrCurUid = "";
        }
    }

    /**
     * 设置结尾数据
     *
     * @param strEndText 结尾数据
     */
    public void setEndText(String strEndText)
    {
        // Null or empty text keeps the previous value.
        if (!TextUtils.isEmpty(strEndText))
        {
            mstrEndText = strEndText;
        }
    }

    /**
     * 点击监听事件
     */
    private View.OnClickListener mClickListener = new View.OnClickListener()
    {
        // Reacts only to advert views tagged with RankingADItemData; it opens the ad's target
        // through AppFactory.goPage with the adapter's context, and an empty target does nothing.
        @Override
        public void onClick(View view)
        {
            if (view instanceof RankWaterFallADView)
            {// 广告
                if (view.getTag() instanceof RankingADItemData)
                {
                    RankingADItemData adData = (RankingADItemData) view.getTag();

                    if (!TextUtils.isEmpty(adData.getCmpUrl()))
                    {// 指定广告
                        AppFactory.instance().goPage(mContext, adData.getCmpUrl());
                    }
                }
            }
        }
    };

    /**
     * Holder classes only mark a row's kind; onBindViewHolder dispatches on them with instanceof.
     */
    public class HeadViewHolder extends RecyclerView.ViewHolder
    {
        /**
         * 类的构造函数
         * @param itemView 头部视图
         */
        public HeadViewHolder(View itemView)
        {
            super(itemView);
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder
    {
        /**
         * 类的构造函数
         * @param itemView 数据项视图
         */
        public ItemViewHolder(View itemView)
        {
            super(itemView);
        }
    }

    public class AdViewHolder extends RecyclerView.ViewHolder
    {
        public AdViewHolder(View itemView)
        {
            super(itemView);
        }
    }

    /**
     * Wraps the no-more-data view; it gets no bind call after creation.
     */
    public class FootViewHolder extends RecyclerView.ViewHolder
    {
        public FootViewHolder(View itemView)
        {
            super(itemView);
        }
    }
}
