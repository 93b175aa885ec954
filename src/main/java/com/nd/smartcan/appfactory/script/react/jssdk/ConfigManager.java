/*
 * Exposes three synchronous JS bridge calls that read configuration for script pages: one
 * component property, one application environment value, and a light app's own config. Each call
 * takes its arguments from the JSON param and never returns null. Missing input or a missing value
 * comes back as an empty string, or as "{}" for the light app config, so a script always receives
 * a string it can use.
 */
package com.nd.smartcan.appfactory.script.react.jssdk;

import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.script.config.LightConfigManager;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import org.json.JSONObject;

/**
 * 给 js 的配置模块：读取组件的配置属性、应用环境配置以及轻应用自己的配置
 */
public class ConfigManager implements IJsModule {

    private static final String ENTRY_NAME = "sdp.config";

    @Override
    public String getEntryName() {
        // Name the bridge registers this module under; scripts reach its methods through it.
        return ENTRY_NAME;
    }

    /**
     * 组件的配置属性
     *
     * @param param component_id 组件 id，key 属性名
     * @return 属性值，没有时为空串
     */
    @JsMethod(sync = true)
    public String getComponentProperty(INativeContext context, JSONObject param) {
        String componentId = param != null ? param.optString("component_id") : null;
        String key = param != null ? param.optString("key") : null;
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        // A null param leaves both ids null, and optString yields "" for an absent key, so any
        // missing argument ends here with "".
        if (configManager == null || TextUtils.isEmpty(componentId) || TextUtils.isEmpty(key)) {
            return "";
        }
        IConfigBean bean = configManager.getComponentConfigBean(componentId);
        // A null default lets an absent property be told apart from a real value and mapped to ""
        // below.
        String value = bean != null ? bean.getProperty(key, null) : null;
        return value == null ? "" : value;
    }

    /**
     * 应用环境配置（config.json）中的值
     *
     * @param param key 配置名，如 "appid"
     */
    @JsMethod(sync = true)
    public String getEnvironment(INativeContext context, JSONObject param) {
        String key = param != null ? param.optString("key") : null;
        String value = TextUtils.isEmpty(key) ? null : AppFactory.instance().getEnvironment(key);
        return value == null ? "" : value;
    }

    /**
     * 轻应用自己的配置（config.json）
     *
     * @param param component_id 组件 id
     */
    @JsMethod(sync = true)
    public String getLightAppConfig(INativeContext context, JSONObject param) {
        String componentId = param != null ? param.optString("component_id") : null;
        // componentId may be null or "" here; whatever LightConfigManager returns, null becomes
        // "{}" so the script can always parse a JSON object.
        JSONObject config = LightConfigManager.getConfig(componentId);
        return config == null ? "{}" : config.toString();
    }
}
