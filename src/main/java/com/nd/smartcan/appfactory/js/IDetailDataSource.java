/*
 * Data source that delivers a single item to a retrieve listener, using query and option maps.
 */
package com.nd.smartcan.appfactory.js;

import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 详情数据源
 */
public interface IDetailDataSource extends IDataSource {

    void getDetail(IDataRetrieveListener<IDataItem> listener, Map<String, Object> mapQueryOption,
                   HashMap<String, Object> optionMap);
}
