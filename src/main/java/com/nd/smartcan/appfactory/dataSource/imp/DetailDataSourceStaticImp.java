/*
 * Detail data source built from inline config. The constructor checks the config's mode and wraps
 * its "data" object once. getDetail then hands that same item to the listener through the
 * server-data callback, synchronously and on every call.
 */
package com.nd.smartcan.appfactory.dataSource.imp;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.smartcan.appfactory.js.IDataItem;
import com.nd.smartcan.appfactory.js.IDetailDataSource;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 配置中直接给出数据（type 为 json）的详情数据源，数据在 "data" 中
 */
public class DetailDataSourceStaticImp implements IDetailDataSource {

    private final IDataItem mDataItem;

    public DetailDataSourceStaticImp(@NonNull Context context, @NonNull JSONObject detailData) {
        if (context == null || detailData == null) {
            throw new IllegalStateException("参数非法，其中一个参数不能为空");
        }
        // The mode check ignores case. A missing mode gives an empty string from optString and is
        // rejected.
        if (!"detail".equalsIgnoreCase(detailData.optString("mode"))) {
            throw new IllegalStateException("参数非法，其中mode类型不对，不是detail");
        }
        // A missing or non-object "data" gives null here, and DataItemImp turns that into an empty
        // object.
        JSONObject data = detailData.optJSONObject("data");
        mDataItem = new DataItemImp(data);
    }

    @Override
    public void getDetail(IDataRetrieveListener<IDataItem> listener, Map<String, Object> mapQueryOption,
                          HashMap<String, Object> optionMap) {
        if (listener != null) {
            listener.onServerDataRetrieve(mDataItem);
        }
    }
}
