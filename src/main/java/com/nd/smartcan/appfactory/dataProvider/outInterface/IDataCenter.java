/*
 * Declares a registry that takes key-value and list data providers and looks them up, either by
 * name or by filter. Each lookup also has a deprecated overload that takes a component ID as well.
 */
package com.nd.smartcan.appfactory.dataProvider.outInterface;

import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.ListDataProviderBase;

import java.util.List;

/**
 * 数据中心：登记与查询数据提供者
 */
public interface IDataCenter {

    void addKvDataProvider(KvDataProviderBase kvDataProviderBase);

    void addListDataProvider(ListDataProviderBase listDataProviderBase);

    IKvDataProvider getKvProvider(String name);

    @Deprecated
    IKvDataProvider getKvProvider(String name, String componentID);

    IListDataProvider getListProvider(String name);

    @Deprecated
    IListDataProvider getListProvider(String name, String componentID);

    /**
     * Filter lookups return a list because one filter may match several providers, while the
     * by-name lookups return a single provider.
     */
    List<IKvDataProvider> queryKvProviderByFilter(String filter);

    @Deprecated
    List<IKvDataProvider> queryKvProviderByFilter(String filter, String componentID);

    List<IListDataProvider> queryListProviderByFilter(String filter);

    @Deprecated
    List<IListDataProvider> queryListProviderByFilter(String filter, String componentID);
}
