/*
 * Returns the app language type straight from the AppFactory singleton, with no caching or
 * fallback.
 */
package com.nd.android.homework.utils;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * 获取语言类型工具类
 */
public class AppLanguageHelper {
    /**
     * 获取语言类型
     */
    public static String getAppLanguageType() {
        return AppFactory.instance().getAppLanguageType();
    }
}
