package com.nd.sdp.android.ranking.userInterface;

/**
 * 排行榜表头处理类
 */
public interface IRankHeadClickCallBack {
    // 点击排行榜表头
    void onClickHead();

    // 奖励
    void onClickReward();
}
