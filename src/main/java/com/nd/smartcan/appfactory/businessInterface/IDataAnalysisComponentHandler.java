package com.nd.smartcan.appfactory.businessInterface;

/**
 * 数据分析组件的处理器接口：在统计事件发送前可改写事件的参数
 */
public interface IDataAnalysisComponentHandler {
    /**
     * @param eventName 事件名
     * @param paramMap  事件参数（Map）
     * @return 发送时使用的参数
     */
    Object beforeEvent(String eventName, Object paramMap);
}
