package com.nd.smartcan.appfactory.businessInterface;

/**
 * 读取 assets 配置目录的策略
 */
public interface IGetAsertsStrategy {

    /**
     * @return 配置所用的语言环境目录名，如 "zh-CN"
     */
    String getLocalConfig();
}
