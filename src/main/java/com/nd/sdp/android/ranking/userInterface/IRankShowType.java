package com.nd.sdp.android.ranking.userInterface;

/**
 * 获取显示类型的接口
 */
public interface IRankShowType {
    // 获取显示类型
    int getShowType();
}
