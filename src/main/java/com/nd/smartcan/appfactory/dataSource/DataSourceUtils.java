/*
 * Builds the data source objects described in widget configuration, plus small helpers for them.
 * getDataSource reads the widget's property map from AppFactory's config manager, takes the named
 * property as a map with "mode" and "type", rewrites its "api" host placeholder through
 * replaceHostInApi and picks a detail or list, static-JSON or API implementation. Each missing
 * piece or parse failure gives a null result rather than an exception. The remaining methods turn
 * option maps and JSON strings into merge flags, key and alias lists, and IDataItem objects.
 */
package com.nd.smartcan.appfactory.dataSource;

import android.content.Context;
import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.dataSource.imp.DataItemImp;
import com.nd.smartcan.appfactory.dataSource.imp.DetailDataSourceApiImp;
import com.nd.smartcan.appfactory.dataSource.imp.DetailDataSourceStaticImp;
import com.nd.smartcan.appfactory.dataSource.imp.ListDataSourceApiImp;
import com.nd.smartcan.appfactory.dataSource.imp.ListDataSourceStaticImp;
import com.nd.smartcan.appfactory.js.IDataItem;
import com.nd.smartcan.appfactory.js.IDataSource;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class DataSourceUtils {
    private static final String TAG = "DataSourceUtils";

    public DataSourceUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    /**
     * @param context      Context
     * @param widgetId     widgetId
     * @param propertyName propertyName
     * @return DataSource
     */
    public static IDataSource getDataSource(Context context, String widgetId,
                                            String propertyName) {

        if (ProtocolUtils.isEmpty(widgetId)) {
            Logger.w(TAG, "widgetId is null");
            return null;
        }

        if (ProtocolUtils.isEmpty(propertyName)) {
            Logger.w(TAG, "propertyName is null");
            return null;
        }

        //Widget bean
        IConfigBean widgetBean = AppFactory.instance().getConfigManager().getWidgetBean(widgetId);
        // An unknown widgetId has no widget bean and returns null.
        if (widgetBean == null) {
            Logger.w(TAG, "widgetBean is null");
            return null;
        }
        Map<String, Object> widgetProperties = widgetBean.getAllSinglePropertyWithObject();
        IDataSource dataSource = null;
        if (widgetProperties == null || widgetProperties.isEmpty()) {
            Logger.w(TAG, "当 widgetId = " + widgetId + " 时取不到数据源属性值");
            return null;
        }
        // A widget without this property, or with a null value for it, yields null without a log
        // entry.
        if (!widgetProperties.containsKey(propertyName)) {
            return null;
        }

        Object objDS = widgetProperties.get(propertyName);
        Map<String, Object> DS = (Map<String, Object>) objDS;

        if (DS == null) {
            return null;
        }

        Object objMode = DS.get("mode");
        if (objMode == null) {
            Logger.w(TAG, "mode is null when construct datasource");
            return null;
        }
        String mode = objMode.toString();


        Object objType = DS.get("type");
        if (objType == null) {
            Logger.w(TAG, "type is null when construct datasource");
            return null;
        }
        String type = objType.toString();

        try {
            // The whole property map goes to JSONObject so the implementations receive every
            // configured field, not only mode and type; a conversion failure is caught below and
            // leaves dataSource null.
            JSONObject jsonObject = JsonUtils.map2jsonObj(DS);
            String api = jsonObject.optString("api");

            // An api without a resolvable placeholder comes back unchanged and is written back as
            // is; a missing api gives an empty string and the put is skipped.
            String newApi = replaceHostInApi(api);
            if (!ProtocolUtils.isEmpty(newApi)) {
                jsonObject.put("api", newApi);
            }

            // Only the pairs detail/json, detail/api, list/json and list/api build an object; any
            // other mode or type leaves dataSource null.
            if ("detail".equals(mode)) {
                if ("json".equals(type)) {
                    dataSource = new DetailDataSourceStaticImp(context, jsonObject);

                } else if ("api".equals(type)) {
                    dataSource = new DetailDataSourceApiImp(context, jsonObject);
                }

            } else if ("list".equals(mode)) {
                if ("json".equals(type)) {
                    dataSource = new ListDataSourceStaticImp(context, jsonObject, null);

                } else if ("api".equals(type)) {
                    dataSource = new ListDataSourceApiImp(context, jsonObject, null);
                }
            }

        } catch (JsonProcessingException e) {
            Logger.w(TAG, "catch JsonProcessingException : " + e.getMessage());
        } catch (JSONException e) {
            Logger.w(TAG, "catch JSONException : " + e.getMessage());
        }

        return dataSource;
    }

    /**
     * @param context      Context
     * @param widgetId     widgetId
     * @param groupName    groupName
     * @param propertyName propertyName
     * @param index        index
     * @return DataSource
     */
    public static IDataSource getDataSource(Context context, String widgetId, String groupName,
                                            String propertyName, int index) {
        return getDataSource(context, widgetId, propertyName);
    }

    /**
     * @param options      options
     * @param defaultValue defaultValue
     * @return boolean
     */
    public static boolean getMergeOption(HashMap<String, Object> options, boolean defaultValue) {
        // Only a Boolean under "_maf_merge_previous_data" overrides defaultValue; a string such as
        // "true" or a null options map keeps the default.
        if (options != null) {
            Object objMerge = options.get("_maf_merge_previous_data");
            if (objMerge != null && objMerge instanceof Boolean) {
                defaultValue = (boolean) objMerge;
            }
        }

        return defaultValue;
    }

    /**
     * @param aliasKeys keys,对于其中的key,如果有alias，需要对应,如果没有就保留;
     * @param keyList   需要存储key的list
     * @param options   options
     * @param isItem    isItem
     * @return boolean
     */
    public static boolean extractKey(Map<String, String> aliasKeys, List<String> keyList,
                              JSONObject options, int isItem) {
        // Returns false and touches nothing when any argument is null or options is empty;
        // otherwise appends each key of options to keyList in iteration order and returns true.
        // The alias is the option's value as a string, except when isItem is 0: options
        // {"title":"name"} maps title to name for isItem 1 and title to title for isItem 0.
        boolean success = false;
        if (aliasKeys == null || keyList == null || options == null
                || options.length() <= 0) {
            return success;
        }

        Iterator<String> iterator = options.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            //存储key
            keyList.add(key);
            //别名获取
            String alias = options.optString(key);
            if (isItem == 0) {
                alias = key;
            }
            //存储别名
            aliasKeys.put(key, alias);
        }
        success = true;

        return success;
    }

    /**
     * Returns null for null or empty text; malformed JSON throws JSONException from the JSONObject
     * constructor.
     */
    public static IDataItem getDataItem(String str) throws JSONException {
        IDataItem iDataItem = null;
        if (!TextUtils.isEmpty(str)) {
            JSONObject sdata = new JSONObject(str);
            iDataItem = new DataItemImp(sdata);
        }
        return iDataItem;
    }

    /**
     * Returns null, not an empty list, for null or empty input. An empty string element becomes a
     * null entry, and one malformed element throws and discards the items built so far.
     */
    public static List<IDataItem> getDataItemList(List<String> list) throws JSONException {
        List<IDataItem> iDataItemList = null;
        if (null != list && !list.isEmpty()) {
            iDataItemList = new ArrayList<>();
            for (String str : list) {
                iDataItemList.add(getDataItem(str));
            }
        }
        return iDataItemList;
    }

    /**
     * Replaces the first {source.property} placeholder with that property of the data source bean
     * named by the first dot segment; segments after the second are ignored. Example: with bean
     * "cs" holding url=H, "{cs.url}/items" becomes "H/items", and String.replace swaps every copy
     * of that exact placeholder. Any failed step returns the input unchanged.
     */
    public static String replaceHostInApi(String api) {
        String ret = api;

        // The do-while(false) lets each failed check break straight to the single return.
        do {
            if (TextUtils.isEmpty(api)) {
                break;
            }

            int prefixIndex = api.indexOf("{");
            int postfixIndex = api.indexOf("}");

            // The first '}' must come after the first '{'; in "}{a.b}" it does not, so the input
            // is returned as is.
            if (prefixIndex < 0 || postfixIndex <= prefixIndex) {
                ret = api;
                break;
            }

            String srcHost = api.substring(prefixIndex + 1, postfixIndex);
            String[] array = srcHost.split("\\.");
            int length = array.length;
            // A placeholder with no dot, such as {cs}, names no property and is left in place.
            if (length <= 1) {
                break;
            }

            IConfigBean bean = AppFactory.instance().getConfigManager().getDataSourceBean(array[0]);
            if (bean == null) {
                break;
            }

            String destHost = bean.getProperty(array[1], "");
            if (TextUtils.isEmpty(destHost)) {
                break;
            }

            String formatedSrcHost = "{" + srcHost + "}";
            ret = api.replace(formatedSrcHost, destHost);
        } while (false);

        return ret;
    }


}
