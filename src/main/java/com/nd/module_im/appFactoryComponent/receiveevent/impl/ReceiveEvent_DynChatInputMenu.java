/*
 * Adds a dynamic entry to the chat input menu from a request carrying type, icon, menu_name and
 * uri. The fields are validated in that order. The first failure logs a warning and returns null
 * without registering anything. When all four pass, they go to
 * DynamicMenuRegistry.INSTANCE.register.
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.viewInterface.chat.bottom.DynamicMenuRegistry;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

public class ReceiveEvent_DynChatInputMenu extends ReceiveEvent_Base {
    private static final String PARAM_TYPE = "type";
    private static final String PARAM_ICON = "icon";
    private static final String PARAM_MENU_NAME = "menu_name";
    private static final String PARAM_URI = "uri";
    private static final String EVENT_ADD_CHAT_INPUT_MENU = "im_event_add_chat_input_menu";
    private static final String ADD_CHAT_BOTTOM_MENU = "addChatInputMenu";

    public ReceiveEvent_DynChatInputMenu(){
        super(EVENT_ADD_CHAT_INPUT_MENU, ADD_CHAT_BOTTOM_MENU, false);
    }

    private MapScriptable addChatInputMenu(Context context, MapScriptable params) {
        if (params == null){
            return null;
        }
        int type;
        if (params.containsKey(PARAM_TYPE)){
            // The cast unboxes the stored Object. A value that isn't an Integer throws
            // ClassCastException, and a null value throws NullPointerException, instead of being
            // logged. For example, type 3 passes the cast but is rejected by the check below.
            type = (int) params.get(PARAM_TYPE);
            // only menu types 1 and 2 are supported
            if (type != 1 && type != 2){
                Logger.w("ReceiveEvent_DynChatInputMenu", "type error " + type);
                return null;
            }
        }else {
            Logger.w("ReceiveEvent_DynChatInputMenu", "type is null");
            return null;
        }

        int icon;
        if (params.containsKey(PARAM_ICON)){
            // The icon is only checked for presence, not for range, so any integer, including 0 or
            // a negative number, reaches the registry.
            icon = (int) params.get(PARAM_ICON);
        }else {
            Logger.w("ReceiveEvent_DynChatInputMenu", "icon is null");
            return null;
        }

        String menuName;
        if (params.containsKey(PARAM_MENU_NAME)){
            menuName = (String) params.get(PARAM_MENU_NAME);
            // A key that maps to null or to an empty string is treated like a missing key: log and
            // stop. The same rule applies to uri below.
            if (TextUtils.isEmpty(menuName)){
                Logger.w("ReceiveEvent_DynChatInputMenu", "menu name is empty");
                return null;
            }
        }else {
            Logger.w("ReceiveEvent_DynChatInputMenu", "menu name is null");
            return null;
        }

        String uri;
        if (params.containsKey(PARAM_URI)){
            uri = (String) params.get(PARAM_URI);
            if (TextUtils.isEmpty(uri)){
                Logger.w("ReceiveEvent_DynChatInputMenu", "uri is empty");
                return null;
            }
        }else {
            Logger.w("ReceiveEvent_DynChatInputMenu", "uri is null");
            return null;
        }

        DynamicMenuRegistry.INSTANCE.register(type, icon, menuName, uri);
        return null;
    }


    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable params) {
        return addChatInputMenu(context, params);
    }
}
