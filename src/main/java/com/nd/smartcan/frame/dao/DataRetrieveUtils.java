/*
 * Adapts the data layer's Java retrieval callbacks to a listener that takes only strings, turning
 * list items, global maps and arbitrary objects into text. Each factory wraps the given
 * IJSDataRetrieveListener in an anonymous callback that converts the arguments with the static
 * helpers below and then forwards them. When the wrapped listener is null, every callback does
 * nothing. convertListToString joins list items, turnObjMapToString builds a JSON object whose
 * values come from objectToString, and objectToString passes strings through and serializes other
 * objects with Jackson.
 */
package com.nd.smartcan.frame.dao;

import android.os.Handler;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;
import com.nd.smartcan.frame.dao.CacheDefine.IListDataRetrieveListener;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据处理工具类
 *
 */
@Deprecated
public class DataRetrieveUtils {

    private static String TAG = DataRetrieveUtils.class.getSimpleName();

    public DataRetrieveUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Wraps jsListener for list retrievals: the data list goes through convertListToString and the
     * global map through turnObjMapToString, so the global argument is "{}" rather than null when
     * the map is null.
     */
    public static IListDataRetrieveListener getListRetrieveListener(final IJSDataRetrieveListener jsListener) {
        IListDataRetrieveListener<String> ListernerListJava = new IListDataRetrieveListener<String>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCacheDataRetrieve(List<String> data, Map<String, Object> global, boolean expired) {
                if (null != jsListener) {
                    jsListener.onCacheDataRetrieve(convertListToString(data), turnObjMapToString(global), expired);
                }
            }

            @Override
            public void onServerDataRetrieve(List<String> data, Map<String, Object> global) {
                if (null != jsListener) {
                    jsListener.onServerDataRetrieve(convertListToString(data), turnObjMapToString(global));
                }
            }

            @Override
            public void done() {
                if (null != jsListener) {
                    jsListener.done();
                }
            }

            @Override
            public void onException(Exception e) {
                if (null != jsListener) {
                    jsListener.onException(e);
                }
            }

            @Override
            public Handler getCallBackLooperHandler() {
                return null;
            }
        };
        return ListernerListJava;
    }

    /**
     * 获取数据获取监听器
     *
     * @param jsListener JS层获取监听器
     * @return 数据获取监听器
     */
    public static IDataRetrieveListener getDataRetrieveListener(final IJSDataRetrieveListener jsListener) {
        // Single-object variant: data is converted with objectToString, and the global argument is
        // always the empty string because this callback has no global map; done and onException
        // are forwarded unchanged.
        IDataRetrieveListener listernerGetJava = new IDataRetrieveListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCacheDataRetrieve(Object data, boolean expired) {
                if (null != jsListener) {
                    jsListener.onCacheDataRetrieve(objectToString(data), "", expired);
                }
            }

            @Override
            public void onServerDataRetrieve(Object data) {
                if (null != jsListener) {
                    jsListener.onServerDataRetrieve(objectToString(data), "");
                }
            }

            @Override
            public void done() {
                if (null != jsListener) {
                    jsListener.done();
                }
            }

            @Override
            public void onException(Exception e) {
                if (null != jsListener) {
                    jsListener.onException(e);
                }
            }

            @Override
            public Handler getCallBackLooperHandler() {
                return null;
            }
        };
        return listernerGetJava;
    }

    /**
     * 将List<String>对象快速转化为json数组
     *
     * @param listData listString
     * @return String
     */
    public static String convertListToString(List<String> listData) {
        String result;
        if (listData != null) {
            JSONArray jsonArrayRet = new JSONArray();

            StringBuilder sbRet = new StringBuilder();
            sbRet.append("[");

            // Items are appended as they are, without quoting or escaping, so the result is valid
            // JSON only when each item is already JSON text; for items {"a":1} and 2 the result is
            // [{"a":1},2].
            for (String strItem : listData) {
                sbRet.append(strItem).append(",");
            }

            // Drops the trailing comma; an empty list skips this step and yields "[]", while a
            // null list returns null.
            if (!listData.isEmpty()) {
                sbRet.deleteCharAt(sbRet.length() - 1);
            }
            sbRet.append("]");

            result = sbRet.toString();
        } else {
            result = null;
        }

        return result;
    }

    /**
     * 将String的Map 转化成 JSObject,或之返回为json类型的String
     *
     * @param mapObj map对象
     * @return String
     */
    public static String turnObjMapToString(Map<String, Object> mapObj) {
        JSONObject jsonRet = new JSONObject();

        // A null map skips the loop and returns "{}".
        if (mapObj != null) {
            try {
                for (String strKey : mapObj.keySet()) {
                    Object objVal = mapObj.get(strKey);
                    // Values are stored as strings, so a nested map value becomes an escaped JSON
                    // string inside the result rather than a nested object, and null values become
                    // "".
                    jsonRet.put(strKey, objectToString(objVal));
                }
            } catch (JSONException e) {
                // A JSONException ends the loop, and entries added before it stay in the returned
                // text.
                Logger.w(TAG, e.getMessage() + "");
            }
        }

        return jsonRet.toString();
    }

    /**
     * Converts one value to text: null gives "", a String is returned unchanged and unquoted, and
     * anything else is serialized by Jackson, so a map {a=1} gives {"a":1}.
     */
    public static String objectToString(Object object) {
        String result;

        if (object == null) {
            result = "";
        } else if (object instanceof String) {
            result = (String) object;
        } else {
            // Preset so that a serialization failure falls through to the empty string; a new
            // ObjectMapper is built on each call.
            result = "";
            ObjectMapper mapper = new ObjectMapper();
            try {
                result = mapper.writeValueAsString(object);
            } catch (JsonProcessingException e) {
                // ignore, result is "".
            }
        }

        return result;
    }

}
