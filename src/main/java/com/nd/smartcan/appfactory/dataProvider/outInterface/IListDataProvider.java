/*
 * Contract for a named list data source: a name and filter tags used for registration, cursor
 * queries (whole or paged) meant for worker threads, and adding or removing observers.
 */
package com.nd.smartcan.appfactory.dataProvider.outInterface;

import java.util.List;
import java.util.Map;

/**
 * 数据提供者的接口
 */
public interface IListDataProvider {

    String getProviderName();//提供者的名称

    List<String> getProviderFilter();//提供者的过滤条件

    /**
     * 查询操作（要求在<strong>工作线程</strong>中调用此方法）
     */
    ICursor query();

    /**
     * 查询操作（要求在<strong>工作线程</strong>中调用此方法）
     *
     * @param map 查询条件
     */
    ICursor query(Map<String, String> map, int countPage, int currentPage);//分页

    /**
     * 监听者 增加
     */
    void addObserver(IListDataObserver iListDataObserver);

    /**
     * 监听者移除
     */
    void removeObserver(IListDataObserver iListDataObserver);

}
