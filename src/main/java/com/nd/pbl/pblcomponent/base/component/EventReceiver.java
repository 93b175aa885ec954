/*
 * Base for components that register named app events with AppFactory and answer them; subclasses
 * pick their events in registerEvent(String) and handle calls in receiveEvent.
 */
package com.nd.pbl.pblcomponent.base.component;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.util.AppContextUtils;

/**
 *  Event接收器
 */
public abstract class EventReceiver {
    public EventReceiver() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     *  注册事件
     */
    public abstract void registerEvent(String componentId);

    /**
     *  接收事件
     */
    public abstract MapScriptable receiveEvent(Context context, String method, MapScriptable param);

    /**
     * Passes the same string for both event-name arguments of AppFactory.registerEvent and takes
     * the context from AppContextUtils instead of a caller.
     */
    void registerEvent(String componentId, String method) {
        AppFactory.instance().registerEvent(AppContextUtils.getContext(), method, componentId, method, true);
    }
}
