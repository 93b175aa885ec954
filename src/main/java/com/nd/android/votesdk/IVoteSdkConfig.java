package com.nd.android.votesdk;

/**
 * 通过设置此接口的相关参数初始化SDK
 */
public interface IVoteSdkConfig {
    /**
     * 投票服务的地址
     */
    String getVoteUrl();
}
