package com.nd.sdf.activity;

/**
 * 活动sdk配置接口
 */
public interface IActSdkCfg {
    /** 获取url*/
    String getActBaseUrl();

    /** 定位失败时是否跳转到地图*/
    boolean isGoToMapWhenLocateFailed();
}
