package com.nd.sdp.android.ranking.userInterface;

import com.nd.sdp.android.ranking.entiy.RankingListData;

/**
 * 排行榜头部信息操作类的接口
 */
public interface IRankOperateCallBack {
    // 是否隐藏头部数据，仅适用于返回数据为空时调用，若有数据则显示头部
    void hideHeaderIfNeed();

    // 显示头部信息
    void showHeader(RankingListData data, boolean isShowAll);

    // 是否获取到数据
    void hasRankData(boolean flag);

}
