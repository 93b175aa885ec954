/*
 * Wraps one JSON object as a data item. A null object is replaced with an empty one, so getData
 * never returns null.
 */
package com.nd.smartcan.appfactory.dataSource.imp;

import com.nd.smartcan.appfactory.js.IDataItem;

import org.json.JSONObject;

/**
 * 以 json 对象保存的一条数据
 */
public class DataItemImp implements IDataItem {

    private final JSONObject mData;

    public DataItemImp(JSONObject data) {
        mData = data != null ? data : new JSONObject();
    }

    @Override
    public JSONObject getData() {
        return mData;
    }

    @Override
    public String toString() {
        return mData.toString();
    }
}
