/*
 * Exposes a JavaScript module named "sdp.widget" whose asynchronous triggerEvent reads a widget's
 * configuration and event list from the app's config manager, then runs each configured event step
 * in order. A "handler" step forwards the event name to the app factory. An "action" step becomes
 * a REST call: getInitData renames the caller's viewModel values through the property's alias
 * mapping, and replaceDataParam fills ${name} placeholders in the action's param and data.
 * getOption reads the no-authorization flag, and triggerAction dispatches by HTTP method. Results
 * and errors all return through the native context, and validation failures are sent by
 * sendErrorMessage as standard JS SDK error objects.
 */
package com.nd.sdp.smartcan.appfactoryjssdk.js;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.smartcan.appfactoryjssdk.dao.RestDaoUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.dataSource.DataSourceUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.JsSdkError;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsWidgetInterface implements IJsModule {
    private static final String TAG = JsWidgetInterface.class.getSimpleName();
    private static final String MODULE_NAME = "sdp.widget";

    private static final String ERROR_WIDGET_PARA = "widgetId is null";
    private static final String ERROR_PROPERTY_NAME_PARA = "propertyName is null";
    private static final String ERROR_EVENT_NAME_PARA = "eventName is null";
    private static final String ERROR_EVENT_PARA = "the event is not exist";
    private static final String ERROR_ICONFIG_PARA = "IConfigManager is null";
    private static final String ERROR_CONFIG_PARA = "IConfigBean is null";
    private static final String ERROR_CONTENT_PARA = "context or param is null";

    public JsWidgetInterface() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getEntryName() {
        return MODULE_NAME;
    }

    /**
     * Checks run in a fixed order, each returning after its first failure. Missing context or
     * param, widgetId, propertyName and eventName fail with -3. A missing config manager or config
     * bean fails with -1, and an event name with no steps fails with -18.
     */
    @JsMethod(sync = false)
    public void triggerEvent(INativeContext context, JSONObject param) {
        if (context == null || param == null) {
            Logger.w(TAG, ERROR_CONTENT_PARA);
            sendErrorMessage(context, -3, ERROR_CONTENT_PARA);
            return;
        }

        String eventName = param.optString("eventName");
        String widgetId = param.optString("widgetId");
        String propertyName = param.optString("propertyName");
        // Because param is non-null at this point, the result is a map, not null; if viewModel is
        // absent or is not an object, the map is empty.
        Map<String, Object> data = prepareKeyParams(param, "viewModel");

        if (TextUtils.isEmpty(widgetId)) {
            Logger.w(TAG, ERROR_WIDGET_PARA);
            sendErrorMessage(context, -3, ERROR_WIDGET_PARA);
            return;
        }
        if (TextUtils.isEmpty(propertyName)) {
            Logger.w(TAG, ERROR_PROPERTY_NAME_PARA);
            sendErrorMessage(context, -3, ERROR_PROPERTY_NAME_PARA);
            return;
        }
        if (TextUtils.isEmpty(eventName)) {
            Logger.w(TAG, ERROR_EVENT_NAME_PARA);
            sendErrorMessage(context, -3, ERROR_EVENT_NAME_PARA);
            return;
        }

        IConfigManager configInterface = AppFactory.instance().getConfigManager();
        if (configInterface == null) {
            Logger.e(TAG, ERROR_ICONFIG_PARA);
            sendErrorMessage(context, -1, ERROR_ICONFIG_PARA);
            return;
        }

        IConfigBean bean = configInterface.getWidgetBean(widgetId);
        IConfigBean eventBean = configInterface.getWidgetEvents(widgetId);
        if (bean == null || eventBean == null) {
            Logger.e(TAG, ERROR_CONFIG_PARA);
            sendErrorMessage(context, -1, ERROR_CONFIG_PARA);
            return;
        }

        try {
            // Both beans are reparsed from their JS string form; malformed text throws
            // JSONException, which the catch below reports as -1 with the parser message.
            JSONObject jsonObject = new JSONObject(bean.toJsString());
            // This is null when propertyName has no object entry in the widget config, which only
            // matters for action steps.
            JSONObject dataSource = jsonObject.optJSONObject(propertyName);
            JSONObject allEvents = new JSONObject(eventBean.toJsString());
            JSONArray arrayEvent = allEvents.optJSONArray(eventName);
            if (arrayEvent == null || arrayEvent.length() <= 0) {
                sendErrorMessage(context, -18, ERROR_EVENT_PARA);
                return;
            }
            //顺序处理
            int length = arrayEvent.length();
            // Steps run in array order, and each action step makes its own request and reports to
            // the same context, so one trigger can produce several success or fail callbacks.
            for (int i = 0; i < length; i++) {
                JSONObject event = arrayEvent.optJSONObject(i);
                String strType = event.optString("type");
                // Step types other than handler and action are skipped without any callback.
                if (strType.equalsIgnoreCase("handler")) {
                    // Handler steps pass only the Android context and event name; the viewModel
                    // data is not forwarded.
                    AppFactory.instance().triggerEvent(context.getContext(), eventName, null);
                } else if (strType.equalsIgnoreCase("action")) {
                    // alias is null if propertyName is not an object in the widget config.
                    JSONObject alias = dataSource == null ? null : dataSource.optJSONObject("alias");
                    JSONObject action = event.optJSONObject("action");
                    Map<String, Object> initData = getInitData(data, alias);

                    triggerAction(context, action, initData);
                }
            }
        } catch (JSONException e) {
            sendErrorMessage(context, -1, e.getMessage());
        }
    }

    /**
     * Returns data unchanged when it is null or empty, or when there is no alias. Otherwise it
     * builds a new map holding only the fields DataSourceUtils.extractKey selects from alias, each
     * stored under its mapped name. For example, if "uid" is selected and mapped to "userId" and
     * data is {uid: 7, name: "x"}, the result is {userId: 7}. Unselected fields are dropped, and a
     * selected field missing from data maps to null.
     */
    public static Map<String, Object> getInitData(Map<String, Object> data, JSONObject alias) {
        Map<String, Object> initData = data;
        if (data != null && !data.isEmpty() && alias != null) {
            //根据alias 替换data的值
            Map<String, String> dataMap = new HashMap<>();
            initData = new HashMap<>();
            List<String> selectedFields = new ArrayList<>();
            //从alias中提取key映射
            DataSourceUtils.extractKey(dataMap, selectedFields, alias, 1);
            //通过_selectedFields 里面存的数据提出相应的值
            Iterator<String> iterator = selectedFields.iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object dataKey = data.get(key);
                String aliasName = dataMap.get(key);
                initData.put(aliasName, dataKey);
            }
        }
        return initData;
    }


    /**
     * Context, action and initData must all be non-null; a step whose action entry is not an
     * object fails here with -3.
     */
    private void triggerAction(INativeContext context, JSONObject action, Map<String, Object> initData)
            throws JSONException {
        if (context == null || action == null || initData == null) {
            Logger.w(TAG, ERROR_CONTENT_PARA);
            sendErrorMessage(context, -3, ERROR_CONTENT_PARA);
            return;
        }
        String strUrl = action.optString("uri");
        String strMethod = action.optString("method");
        JSONObject jsonParam = action.optJSONObject("param");
        JSONObject jsonData = action.optJSONObject("data");
        JSONObject jsonOption = action.optJSONObject("options");

        // The uri's host is rewritten by DataSourceUtils before any request is made.
        strUrl = DataSourceUtils.replaceHostInApi(strUrl);
        //替换JSONObject里面的key value里面含有${}的情况
        Map<String, Object> mapParam = replaceDataParam(jsonParam, initData);
        Map<String, Object> mapData = replaceDataParam(jsonData, initData);

        Map<String, Object> option = getOption(jsonOption);

        try {
            String m_strResult = "";
            // Method names match case-insensitively; an unrecognised method sends no request and
            // still reports success with an empty string.
            if (strMethod.equalsIgnoreCase("post")) {
                m_strResult = JsWidgetRestDao.instance().postByUri(strUrl, mapData, mapParam, String.class, option);
            } else if (strMethod.equalsIgnoreCase("get")) {
                m_strResult = JsWidgetRestDao.instance().getByUri(strUrl, mapParam, String.class, option);
            } else if (strMethod.equalsIgnoreCase("put")) {
                m_strResult = JsWidgetRestDao.instance().putByUri(strUrl, mapData, mapParam, String.class, option);
            } else if (strMethod.equalsIgnoreCase("patch")) {
                m_strResult = JsWidgetRestDao.instance().patchByUri(strUrl, mapData, mapParam, String.class, option);
            } else if (strMethod.equalsIgnoreCase("delete")) {
                m_strResult = JsWidgetRestDao.instance().deleteByUri(strUrl, mapParam, String.class, option);
            }
            context.success(m_strResult);
        } catch (DaoException e) {
            Logger.e(TAG, e.getMessage());
            context.fail(RestDaoUtils.returnError(e, null));
        }
    }

    /**
     * Each value is read as a string. If it contains ${, the text between the first ${ and the
     * first } is used as a key into initData, and the whole value is replaced by that object,
     * discarding any surrounding text. With initData {userId: 7}, {"id": "${userId}", "x":
     * "u-${userId}"} becomes {id: 7, x: 7}, and a key missing from initData yields null. Other
     * values, numbers included, are kept in their string form.
     */
    public static Map<String, Object> replaceDataParam(JSONObject jsonParam, Map<String, Object> initData)
            throws JSONException {
        Map<String, Object> mapParam = null;
        if (jsonParam != null && jsonParam.length() > 0 && initData != null && initData.size() > 0) {
            mapParam = new HashMap<>();
            Iterator it = jsonParam.keys();
            //遍历JSONObject
            while (it.hasNext()) {
                String key = (String) it.next();
                String value = jsonParam.optString(key);
                Object object = value;
                if (value.contains("${")) {
                    int replaceStart = value.indexOf("${");
                    int replaceEnd = value.indexOf("}");
                    String str = value.substring(replaceStart + 2, replaceEnd);
                    object = initData.get(str);
                }
                mapParam.put(key, object);
            }
        }
        return mapParam;
    }

    /**
     * Returns a map only when options sets _maf_no_authorization to true; anything else, including
     * false or other keys, yields null, so no options reach the DAO.
     */
    public static Map<String, Object> getOption(JSONObject jsonOption) throws JSONException {
        Map<String, Object> option = null;
        if (jsonOption != null && jsonOption.length() > 0) {
            Boolean _maf_no_authorization = jsonOption.optBoolean("_maf_no_authorization", false);
            if (_maf_no_authorization) {
                option = new HashMap<>();
                option.put("_maf_no_authorization", true);
            }
        }
        return option;
    }

    /**
     * Returns null only for a null source or empty key; a missing or non-object entry under key
     * gives an empty map. Values are copied shallowly, so nested JSONObject or JSONArray values
     * stay as org.json types.
     */
    public static Map<String, Object> prepareKeyParams(JSONObject jsonParam, String key) {
        if (jsonParam == null || TextUtils.isEmpty(key)) {
            Logger.w(TAG, "prepareKeyParams() param or key is null");
            return null;
        }
        Map<String, Object> keyParams = new HashMap<String, Object>();
        JSONObject params = jsonParam.optJSONObject(key);
        if (params != null) {
            Iterator it = params.keys();
            while (it.hasNext()) {
                String paramName = (String) it.next();
                Object paramValue = params.opt(paramName);
                keyParams.put(paramName, paramValue);
            }
        }
        return keyParams;
    }

    /**
     * The code is looked up in JsSdkError for its standard code string and message prefix, and the
     * detail text is appended to that message. A null context makes this a no-op, so
     * triggerEvent's null-context branch sends nothing.
     */
    private void sendErrorMessage(INativeContext context, int code, String message) {
        if (context != null) {
            String errorMsg = JsSdkError.getInstance().getCode(code);
            String strMsg = JsSdkError.getInstance().getMessage(code);
            JSONObject jsMsg = JsSdkError.getStdErrMsg(errorMsg, strMsg + message, MODULE_NAME);
            context.fail(jsMsg);
        }
    }
}
