/*
 * Wraps a JSON object as a data item and returns the same instance it was given.
 */
package com.nd.smartcan.core.restful;

import org.json.JSONObject;

/**
 * A data item holding its JSON object.
 */
public class DataItemImp implements IDataItem {
    private final JSONObject mData;

    public DataItemImp(JSONObject data) {
        mData = data;
    }

    @Override
    public JSONObject getData() {
        return mData;
    }

    @Override
    public String toString() {
        // String.valueOf makes null data print as "null" instead of throwing.
        return String.valueOf(mData);
    }
}
