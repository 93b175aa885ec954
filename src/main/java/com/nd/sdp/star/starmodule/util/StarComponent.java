/*
 * Base for app components. goPage resolves a PageUri through getPage, then starts the named
 * activity with the page's parameters as string extras. goPageForResult only picks a context and
 * reuses goPage. getPropertyString and getPropertyBool let an opening Intent's extras override the
 * configured property.
 */
package com.nd.sdp.star.starmodule.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.appfactory.component.ICallBackListener;

import java.util.Map;

/**
 * 组件基类：按 getPage 给出的页面打开活动（页面参数作为 Intent extra），
 * 属性可由打开页面的 Intent 覆盖
 */
public abstract class StarComponent extends ComponentBase {

    @Override
    public void onInit() {
    }

    @Override
    public void onDestroy() {
    }

    /**
     * 以事件名作为回调方法名，把事件注册到本组件
     */
    public void registerEvent(String event) {
        // The event name is passed twice, so it also names the callback.
        AppFactory.instance().registerEvent(getContext(), event, getId(), event, false);
    }

    @Override
    public void goPage(Context context, PageUri uri) {
        PageWrapper page = getPage(context, uri);
        // Without a class name there is no activity to start, so the call does nothing.
        if (page == null || page.getClassName() == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context, page.getClassName());
        Map<String, String> params = page.getParam();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        // Android requires FLAG_ACTIVITY_NEW_TASK when a non-Activity context, such as the
        // application context, starts an activity.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void goPageForResult(PageUri uri, ICallBackListener backListener) {
        // Prefers the listener's activity context and falls back to the component's own context;
        // goPage then adds the new-task flag if that context is not an Activity.
        Context context = backListener != null && backListener.getActivityContext() != null
                ? backListener.getActivityContext() : getContext();
        goPage(context, uri);
    }

    /**
     * Intent 的 extra 中有该键时取 extra 的值，否则取组件配置的属性
     */
    public String getPropertyString(Intent intent, String key) {
        if (intent != null) {
            Bundle extras = intent.getExtras();
            // Any extra type becomes text through String.valueOf, so an int extra 5 gives "5". A
            // key that is present but null falls through to the configured property.
            if (extras != null && extras.get(key) != null) {
                return String.valueOf(extras.get(key));
            }
        }
        return getProperty(key);
    }

    public boolean getPropertyBool(Intent intent, String key, boolean defaultValue) {
        String value = getPropertyString(intent, key);
        // Missing or blank text yields the default. Otherwise only "true", in any letter case,
        // gives true, so "yes" or "1" read as false.
        if (value == null || value.trim().length() == 0) {
            return defaultValue;
        }
        return Boolean.parseBoolean(value.trim());
    }
}
