/*
 * Data source that delivers items a page at a time: list loads the first page and nextPage
 * continues it.
 */
package com.nd.smartcan.appfactory.js;

import com.nd.smartcan.frame.dao.CacheDefine.IListDataRetrieveListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 列表数据源
 */
public interface IListDataSource extends IDataSource {

    void list(IListDataRetrieveListener<IDataItem> listener, Map<String, Object> mapQueryOption,
              HashMap<String, Object> optionMap);

    /**
     * Takes no query map. Paging state stays with the implementation between calls.
     */
    void nextPage(IListDataRetrieveListener<IDataItem> listener, HashMap<String, Object> optionsMap);
}
