/*
 * A single data source record, exposed as a JSON object.
 */
package com.nd.smartcan.appfactory.js;

import org.json.JSONObject;

/**
 * 数据源中的一条数据
 */
public interface IDataItem {

    JSONObject getData();
}
