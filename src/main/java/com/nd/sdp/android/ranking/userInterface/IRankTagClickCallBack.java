package com.nd.sdp.android.ranking.userInterface;

import com.nd.sdp.android.ranking.entiy.RankingTitleTabTag;

/**
 * 标签点击回调
 */
public interface IRankTagClickCallBack {
    // 点击标签
    void onClickTag(RankingTitleTabTag tag);
}
