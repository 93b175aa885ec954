package com.nd.sdp.android.ranking.userInterface;

import com.nd.sdp.android.ranking.entiy.RankRetrieveRewardResult;

/**
 * 委托事件回调
 */
public interface IRankListEventCallBack {
    // 领取奖励
    void onRetrieveReward(RankRetrieveRewardResult result);
}
