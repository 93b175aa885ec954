/*
 * Reads string properties of one component registered with AppFactory and falls back to the
 * caller's default. The component id is a static field, so setComponentId changes it for every
 * caller. getInstance lazily creates one shared instance. getProperty looks the component up again
 * on each call, so a changed id takes effect on the next read.
 */
package com.nd.android.u.tast.lottery.util;

import android.util.Log;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;

public final class ComponentPropertyUtil {

    private static String componentId = "com.nd.social.lottery";

    private static ComponentPropertyUtil instance = null;


    private ComponentPropertyUtil() {
    };


    public static void setComponentId(String componentId) {
        ComponentPropertyUtil.componentId = componentId;
    }


    public static ComponentPropertyUtil getInstance() {
        if (instance == null) {
            instance = new ComponentPropertyUtil();
        }
        return instance;
    }


    /**
     * 读取组件的属性，原型为ComponentBase.getProperty(String key, String defaultValue)
     * @param key
     * @param defaultValue 组件不存在或属性为空时返回的值
     * @return
     */
    public String getProperty(String key, String defaultValue) {
        String result = defaultValue;

        ComponentBase cb = AppFactory.instance().getComponent(componentId);
        if (cb != null) {
            String componentResult = cb.getProperty(key, defaultValue);
            // A null, empty or whitespace-only value also yields defaultValue; for example, a
            // property of "  " returns the default rather than the spaces.
            if (componentResult != null && !"".equals(componentResult.trim())) {
                result = componentResult;
            }
        } else {
            Log.w("ComponentPropertyUtil", "@@ getComponent(" + componentId + ") = NULL");
        }

        return result;
    }
}
