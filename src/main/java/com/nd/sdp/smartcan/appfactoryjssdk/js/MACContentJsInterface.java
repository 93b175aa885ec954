/*
 * Returns a component's configuration to JavaScript as JSON: either its component properties or
 * its service properties. Both methods read the config manager from AppFactory and turn the bean
 * into a JSON object with toJson. Any missing input or data yields "{}".
 */
package com.nd.sdp.smartcan.appfactoryjssdk.js;

import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import java.util.Map;

import org.json.JSONObject;

/**
 * 给 js 的组件配置内容：组件（component_id）的属性与服务配置
 */
public class MACContentJsInterface implements IJsModule {

    public static final String MODULE_NAME = "sdp.macContent";

    @Override
    public String getEntryName() {
        return MODULE_NAME;
    }

    /**
     * Uses only the bean's single-valued properties. A null bean or a null property map both give
     * "{}", so callers always receive a JSON object.
     */
    private static String toJson(IConfigBean bean) {
        if (bean == null) {
            return "{}";
        }
        Map<String, Object> properties = bean.getAllSinglePropertyWithObject();
        return properties == null ? "{}" : new JSONObject(properties).toString();
    }

    /**
     * @return 组件属性的 json 对象
     */
    @JsMethod(sync = true)
    public String getComponentProperties(INativeContext context, JSONObject param) {
        IConfigManager manager = AppFactory.instance().getConfigManager();
        String componentId = param != null ? param.optString("component_id") : null;
        // An empty or missing component_id, or no config manager, returns "{}" instead of an
        // error.
        if (manager == null || TextUtils.isEmpty(componentId)) {
            return "{}";
        }
        return toJson(manager.getComponentConfigBean(componentId));
    }

    /**
     * @return 组件服务配置的 json 对象
     */
    @JsMethod(sync = true)
    public String getServiceProperties(INativeContext context, JSONObject param) {
        IConfigManager manager = AppFactory.instance().getConfigManager();
        String componentId = param != null ? param.optString("component_id") : null;
        if (manager == null || TextUtils.isEmpty(componentId)) {
            return "{}";
        }
        // Same path as getComponentProperties, but reads the service bean for the component
        // instead of the component bean.
        return toJson(manager.getServiceBean(componentId));
    }
}
