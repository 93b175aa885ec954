/*
 * Contract for models that read themselves from, and write themselves to, JSON objects.
 */
package com.nd.cloudatlas.data;

import org.json.JSONObject;

/**
 * json数据模型
 */
public interface JsonModel<T> {
    T parseJson(JSONObject json);
    JSONObject toJson();
}
