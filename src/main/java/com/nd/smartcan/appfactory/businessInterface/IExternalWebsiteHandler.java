package com.nd.smartcan.appfactory.businessInterface;

/**
 * 外部网址的处理器接口
 */
public interface IExternalWebsiteHandler {
    /**
     * 过滤外部网址
     * @param strWebsite 需要过滤的外部网址
     * @return 返回能用的网址，当过于处理后为空，则认为该网址为非法网址
     */
    String filter(String strWebsite);
}
