/*
 * List data source built from inline config. The constructor validates the mode and turns each
 * object in the "data" array into an item. list returns all items as one final page, and nextPage
 * always returns an empty final page. Query and option maps are ignored.
 */
package com.nd.smartcan.appfactory.dataSource.imp;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.smartcan.appfactory.js.IDataItem;
import com.nd.smartcan.appfactory.js.IListDataSource;
import com.nd.smartcan.frame.dao.CacheDefine.IListDataRetrieveListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 配置中直接给出数据（type 为 json）的列表数据源，数据在 "data" 数组中；全部数据在第一页，没有下一页
 */
public class ListDataSourceStaticImp implements IListDataSource {

    private final List<IDataItem> mItems = new ArrayList<IDataItem>();

    /**
     * @param listData 数据源配置
     * @param global   附带的全局数据，可为 null
     */
    public ListDataSourceStaticImp(@NonNull Context context, @NonNull JSONObject listData, Map<String, Object> global) {
        if (context == null || listData == null) {
            throw new IllegalStateException("参数非法，其中一个参数不能为空");
        }
        if (!"list".equalsIgnoreCase(listData.optString("mode"))) {
            throw new IllegalStateException("参数非法，其中mode类型不对，不是list");
        }
        // A missing "data" array leaves the list empty. Array entries that are not objects are
        // skipped: [{"a":1}, 5, {"b":2}] gives two items.
        JSONArray array = listData.optJSONArray("data");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    mItems.add(new DataItemImp(item));
                }
            }
        }
    }

    @Override
    public void list(IListDataRetrieveListener<IDataItem> listener, Map<String, Object> mapQueryOption,
                     HashMap<String, Object> optionMap) {
        if (listener != null) {
            // isLastPage true tells the listener that no further page exists, because every item
            // is delivered here.
            Map<String, Object> pageInfo = new HashMap<String, Object>();
            pageInfo.put("isLastPage", true);
            // The listener gets a copy, so changing the delivered list does not alter mItems for
            // later calls.
            listener.onServerDataRetrieve(new ArrayList<IDataItem>(mItems), pageInfo);
        }
    }

    @Override
    public void nextPage(IListDataRetrieveListener<IDataItem> listener, HashMap<String, Object> optionsMap) {
        if (listener != null) {
            Map<String, Object> pageInfo = new HashMap<String, Object>();
            pageInfo.put("isLastPage", true);
            // Always empty, because list already delivered everything.
            listener.onServerDataRetrieve(new ArrayList<IDataItem>(), pageInfo);
        }
    }
}
