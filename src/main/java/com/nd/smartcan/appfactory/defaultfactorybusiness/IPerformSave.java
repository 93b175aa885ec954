package com.nd.smartcan.appfactory.defaultfactorybusiness;

/**
 * 性能数据的保存
 */
public interface IPerformSave {

    /**
     * @return 本次启动的性能数据标记（ua）
     */
    String getCurrentTag();
}
