/*
 * Helpers over the app factory that check whether a component URI resolves to a registered
 * component and navigate to the login component page.
 */
package com.nd.android.store.util;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * Component方法工具类
 */
public class AppComponentUtils {

    /**
     * 判断是否有相应的应用组件
     *
     * @param appUri 组件地址
     * @return true，如果能直接打开组件
     */
    public static boolean isComponentAvailable(String appUri) {

        boolean isAvaible = false;
        // Null or empty URIs return false without a factory lookup.
        if (!TextUtils.isEmpty(appUri)) {
            if (AppFactory.instance().getComponent(appUri) != null) {
                isAvaible = true;
            }
        }
        return isAvaible;

    }

    /**
     * 打开登录界面
     *
     * @param context 上下文
     */
    public static void openLogin(Context context) {
        // Navigation goes through the factory's goPage with the given context and a fixed
        // component URI.
        AppFactory.instance().goPage(context, "cmp://com.nd.sdp.uc_component/login?open_guest_mode=fasle");
    }

}
