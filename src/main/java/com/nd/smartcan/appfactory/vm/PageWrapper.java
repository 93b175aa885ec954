/*
 * Holds a page's class name together with its PageUri, an optional Intent and a string parameter
 * map. Parameters start as a copy of the PageUri's parameters and can then be replaced all at once
 * or set one key at a time.
 */
package com.nd.smartcan.appfactory.vm;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面包装类：组件根据页面地址给出的页面，记录页面对应的类名、参数以及启动页面所用的 Intent
 */
public class PageWrapper {

    private final String mClassName;
    private PageUri mPageUri;
    private Intent mIntent;
    private HashMap<String, String> mParamMap;

    /**
     * @param className 页面对应的类名（Activity 或 Fragment）
     */
    public PageWrapper(String className) {
        this(className, null);
    }

    /**
     * @param className 页面对应的类名（Activity 或 Fragment）
     * @param pageUri   页面地址，页面参数取自其中
     */
    public PageWrapper(String className, PageUri pageUri) {
        mClassName = className;
        mPageUri = pageUri;
        // Parameters are copied, so later changes to the PageUri's map do not affect this wrapper.
        if (pageUri != null) {
            setParamMap(pageUri.getParam());
        }
    }

    public String getClassName() {
        return mClassName;
    }

    public PageUri getPageUri() {
        return mPageUri;
    }

    /**
     * @return 启动页面所用的 Intent，未设置时为 null
     */
    public Intent getIntent() {
        return mIntent;
    }

    public void setIntent(Intent intent) {
        mIntent = intent;
    }

    /**
     * @return 页面参数，没有参数时为 null
     */
    public HashMap<String, String> getParam() {
        // The returned map is the wrapper's own map, so changing it changes the wrapper's
        // parameters.
        return mParamMap;
    }

    /**
     * 设置一个页面参数
     */
    public void setParam(String key, String value) {
        // A null key is ignored, while a null value is stored; the map is created on first use.
        if (key == null) {
            return;
        }
        if (mParamMap == null) {
            mParamMap = new HashMap<String, String>();
        }
        mParamMap.put(key, value);
    }

    /**
     * 设置全部页面参数（复制一份）
     */
    public void setParam(Map<String, String> paramMap) {
        setParamMap(paramMap);
    }

    public void setParamMap(Map<String, String> paramMap) {
        // Passing null clears all parameters, so getParam returns null afterwards.
        mParamMap = paramMap == null ? null : new HashMap<String, String>(paramMap);
    }

    @Override
    public String toString() {
        return "PageWrapper{className=" + mClassName + ", pageUri=" + mPageUri + ", param=" + mParamMap + "}";
    }
}
