/*
 * Lets JavaScript keep persistent string key-value pairs through LocalStorageBeanOrmDao. Each call
 * is scoped to the component_id parameter, or to a shared default when it is empty. Write and
 * remove calls with an empty key return an error or do nothing, while clear and getAll act on the
 * whole component.
 */
package com.nd.sdp.smartcan.appfactoryjssdk.js;

import android.text.TextUtils;

import com.nd.sdp.smartcan.appfactoryjssdk.dao.LocalStorageBean;
import com.nd.sdp.smartcan.appfactoryjssdk.dao.LocalStorageBeanOrmDao;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 给 js 的本地存储：按组件（参数 component_id，缺省为 public）保存键值
 */
public class JsLocalStorageInterface implements IJsModule {

    public static final String MODULE_NAME = "sdp.localStorage";
    /**
     * Every caller that omits component_id shares this one namespace.
     */
    private static final String DEFAULT_COMPONENT = "public";

    /**
     * All calls on this module instance go through this one DAO.
     */
    private final LocalStorageBeanOrmDao mDao = new LocalStorageBeanOrmDao();

    @Override
    public String getEntryName() {
        return MODULE_NAME;
    }

    private static String componentOf(JSONObject param) {
        String id = param != null ? param.optString("component_id") : null;
        return TextUtils.isEmpty(id) ? DEFAULT_COMPONENT : id;
    }

    @JsMethod(sync = true)
    public String setItem(INativeContext context, JSONObject param) {
        String key = param != null ? param.optString("key") : null;
        if (TextUtils.isEmpty(key)) {
            return ProtocolUtils.getErrorMessage(false, "key is empty");
        }
        // A missing value is stored as "" because optString defaults to an empty string.
        mDao.setItem(componentOf(param), key, param.optString("value"));
        return ProtocolUtils.getSuccessMessage(true);
    }

    @JsMethod(sync = true)
    public String getItem(INativeContext context, JSONObject param) {
        String key = param != null ? param.optString("key") : null;
        if (TextUtils.isEmpty(key)) {
            // An empty key and an absent entry both return null, so JavaScript cannot tell them
            // apart.
            return null;
        }
        return mDao.getItem(componentOf(param), key);
    }

    @JsMethod(sync = true)
    public String removeItem(INativeContext context, JSONObject param) {
        String key = param != null ? param.optString("key") : null;
        // An empty key is ignored and still reported as success, as is removing a key that was
        // never set.
        if (!TextUtils.isEmpty(key)) {
            mDao.removeItem(componentOf(param), key);
        }
        return ProtocolUtils.getSuccessMessage(true);
    }

    @JsMethod(sync = true)
    public String clear(INativeContext context, JSONObject param) {
        // Deletes only rows of the resolved component, so the default namespace is wiped only when
        // component_id is empty.
        mDao.clear(componentOf(param));
        return ProtocolUtils.getSuccessMessage(true);
    }

    /**
     * @return 组件的所有键值 json 对象
     */
    @JsMethod(sync = true)
    public String getAll(INativeContext context, JSONObject param) throws JSONException {
        JSONObject result = new JSONObject();
        List<LocalStorageBean> list = mDao.getAll(componentOf(param));
        if (list != null) {
            for (LocalStorageBean bean : list) {
                result.put(bean.getKey(), bean.getValue());
            }
        }
        return result.toString();
    }
}
