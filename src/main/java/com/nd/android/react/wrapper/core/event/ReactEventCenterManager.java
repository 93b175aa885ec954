/*
 * Keeps one process-wide manager and passes events raised by non-React components on to every
 * registered ReactEventCenter. init() creates and stores the manager, and getInstance() returns
 * it, or null until init() has run. triggerEvent() checks its inputs, drops events that come from
 * React components, and turns the Map parameters into a JSON string. triggerEventInner() then
 * hands the event code and that string to each center in the list.
 */
package com.nd.android.react.wrapper.core.event;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.event.IComponentContext;
import com.nd.smartcan.frame.event.IEventCenterManager;
import com.nd.smartcan.frame.event.IEventDispatcher;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * 事件中心
 */
public class ReactEventCenterManager implements IEventCenterManager {

    /**
     * Set only by init(), and each later call replaces it; getInstance() returns this field as it
     * stands.
     */
    private static ReactEventCenterManager mReactEventCenterManager;

    private IEventDispatcher mForeignEventDispatcher;
    /**
     * 事件中心列表
     */
    private List<ReactEventCenter> mEventCenterList = new CopyOnWriteArrayList<ReactEventCenter>();

    private ReactEventCenterManager(IEventDispatcher foreignEventDispatcher) {
        this.mForeignEventDispatcher = foreignEventDispatcher;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ReactEventCenterManager init(IEventDispatcher foreignEventDispatcher) {
        ReactEventCenterManager.mReactEventCenterManager = new ReactEventCenterManager(
                foreignEventDispatcher);
        return ReactEventCenterManager.mReactEventCenterManager;
    }

    public static ReactEventCenterManager getInstance() {
        return mReactEventCenterManager;
    }

    /**
     * 添加事件中心
     */
    public void add(ReactEventCenter eventCenter) {
        mEventCenterList.add(eventCenter);
    }

    @Override
    public void triggerEvent(IComponentContext componentContext, String eventCode, Map param) {

        // The log names the first failed check: a null context takes priority over an empty code.
        if(componentContext == null || TextUtils.isEmpty(eventCode)) {
            Logger.w(getClass(), "triggerEvent param is illegal: " + (componentContext == null ? "componentContext is null" :
                TextUtils.isEmpty(eventCode) ? "event is empty" : "OK"));
            return;
        }

        // Components reporting the React type get no dispatch, and DefJsBridge's ComponentContext
        // always reports React, so events raised through that context stop here.
        if(componentContext.getComponentType() == IComponentContext.ComponentType.React) {
            return;
        }

        String strParam = "{}";

        if(param == null) {
            strParam = "{}";
        } else {
            try {
                // If the conversion throws, strParam keeps "{}", so the centers still receive an
                // empty object rather than nothing.
                strParam = new JSONObject(param).toString();
            } catch (Exception e) {
                Logger.e(getClass(), "Catch error:" + String.valueOf(e.getClass()));
                StackTraceElement[] stackTraceElements = e.getStackTrace();
                if(stackTraceElements != null) {
                    for(StackTraceElement s : stackTraceElements ){
                        Logger.e(getClass(), s + "");
                    }
                }
            }
        }

        triggerEventInner(eventCode, strParam);
    }

    @Override
    public String getType() {
        return "react";
    }

    /**
     * 触发事件
     *
     * @param eventParamJson json 参数; 不能为 null, 可以是"{}"
     */
    public void triggerEventInner(String eventCode, String eventParamJson) {

        // Centers are called in the order they were added, on the calling thread.
        for (ReactEventCenter eventCenter : mEventCenterList) {
            eventCenter.triggerEvent(eventCode, eventParamJson);
        }

    }

    /**
     * 移除事件中心
     */
    public void remove(ReactEventCenter eventCenter) {
        mEventCenterList.remove(eventCenter);
    }

    public IEventDispatcher getForeignEventDispatcher() {
        return this.mForeignEventDispatcher;
    }
}
