/*
 * Gives access to the data center and to list or detail data sources, each located by widget id,
 * group name, property name and index.
 */
package com.nd.smartcan.appfactory.businessInterface.Operate;

import com.nd.smartcan.appfactory.dataProvider.outInterface.IDataCenter;
import com.nd.smartcan.appfactory.js.IDetailDataSource;
import com.nd.smartcan.appfactory.js.IListDataSource;

/**
 * 数据中心与数据源
 */
public interface IApfData {

    IDataCenter getDataCenter();

    IListDataSource getListDataSource(String widgetId, String groupName, String propertyName, int index);

    IDetailDataSource getDetailDataSource(String widgetId, String groupName, String propertyName, int index);
}
