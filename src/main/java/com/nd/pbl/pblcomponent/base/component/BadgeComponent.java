/*
 * Handles two badge events for this component: a send event whose component_name equals this
 * package goes to a TabBudgeController, and a refresh event reloads the controller's function info
 * from its cache. The controller is built lazily, only once an application context exists. Events
 * that arrive before then get null back and are not handled.
 */
package com.nd.pbl.pblcomponent.base.component;

import android.content.Context;

import com.nd.pbl.pblcomponent.base.LifeConstant;
import com.nd.pbl.pblcomponent.base.badge.TabBudgeController;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.util.AppContextUtils;

/**
 * 功能区角标：处理发给本组件的 component_on_send_badge（插入、删除、累加角标），
 * 以及 component_on_refresh_badge（重新计算“我”页签的角标）
 */
public class BadgeComponent extends EventReceiver {
    private static final String EVENT_SEND_BADGE = "component_on_send_badge";
    private static final String COMPONENT_NAME = "com.nd.pbl.pblcomponent";

    /**
     * Stays null until onInit finds an application context, then is kept for all later events.
     */
    private TabBudgeController budgeController;

    public void onInit() {
        if (budgeController == null && AppContextUtils.getContext() != null) {
            budgeController = new TabBudgeController(AppContextUtils.getContext());
        }
    }

    public TabBudgeController getBudgeController() {
        onInit();
        return budgeController;
    }

    @Override
    public void registerEvent(String componentId) {
        registerEvent(componentId, EVENT_SEND_BADGE);
        registerEvent(componentId, LifeConstant.EVENT_COMPONENT_ON_REFRESH_BADGE);
    }

    @Override
    public MapScriptable receiveEvent(Context context, String method, MapScriptable param) {
        // Going through getBudgeController builds the controller on the first event if onInit ran
        // before a context existed.
        TabBudgeController controller = getBudgeController();
        if (controller == null) {
            return null;
        }
        if (EVENT_SEND_BADGE.equals(method)) {
            // String.valueOf turns a missing component_name into the text "null", which never
            // matches, so such messages fall through to return null.
            if (param != null && COMPONENT_NAME.equals(String.valueOf(param.get("component_name")))) {
                controller.operatorBudge(param);
                return param;
            }
        } else if (LifeConstant.EVENT_COMPONENT_ON_REFRESH_BADGE.equals(method)) {
            controller.setFunctionInfo(controller.getFunctionInfoFromCache());
            // An empty map rather than null marks the refresh event as handled.
            return new MapScriptable();
        }
        return null;
    }
}
