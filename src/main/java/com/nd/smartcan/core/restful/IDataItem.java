package com.nd.smartcan.core.restful;

import org.json.JSONObject;

/**
 * One item of a data source, as a JSON object.
 */
public interface IDataItem {
    /**
     * May be null: DataItemImp returns whatever object it was given.
     */
    JSONObject getData();
}
