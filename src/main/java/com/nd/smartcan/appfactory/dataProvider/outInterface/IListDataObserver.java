/*
 * Callback that receives the list data provider whose data changed.
 */
package com.nd.smartcan.appfactory.dataProvider.outInterface;

import com.nd.smartcan.appfactory.dataProvider.ListDataProviderBase;

/**
 * 列表数据变化观察者
 */
public interface IListDataObserver {

    void onChange(ListDataProviderBase listDataProvider);
}
