/*
 * Adds a URL-backed item to the recent-contact title menu from the icon, menu_name and uri params.
 * Missing keys are rejected first, then an empty name, an empty uri or a non-positive icon id.
 * Each rejection logs an error and returns null. A valid request builds a UrlMenuItem and enables
 * the menu if the registry accepts it.
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.viewInterface.menu.MenuItemRegistry;
import com.nd.module_im.viewInterface.menu.item.UrlMenuItem;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

public class ReceiveEvent_DynTitleMenu extends ReceiveEvent_Base {
    private static final String PARAM_ICON_ID = "icon";
    private static final String PARAM_MENU_NAME = "menu_name";
    private static final String PARAM_URI = "uri";
    private static final String EVENT_ADD_IM_RECTCONTACT_TITLE_MENU = "im_event_add_recentcontact_title_menu";
    private static final String ADD_IM_RECTCONTACT_TITLE_MENU = "addImRectContactTitleMenu";

    public ReceiveEvent_DynTitleMenu(){
        super(EVENT_ADD_IM_RECTCONTACT_TITLE_MENU, ADD_IM_RECTCONTACT_TITLE_MENU, false);
    }

    private MapScriptable addImRectContactTitleMenu(Context context, MapScriptable params) {
        int resId;
        if (params.containsKey(PARAM_ICON_ID)){
            // A value that isn't an Integer makes this cast throw instead of reaching the log.
            resId = (int) params.get(PARAM_ICON_ID);
        }else {
            Logger.e("ReceiveEvent_DynTitleMenu", "icon id is null");
            return null;
        }
        String name;
        if (params.containsKey(PARAM_MENU_NAME)){
            name = (String) params.get(PARAM_MENU_NAME);
        }else {
            Logger.e("ReceiveEvent_DynTitleMenu", "name is null");
            return null;
        }
        String uri;
        if (params.containsKey(PARAM_URI)){
            uri = (String) params.get(PARAM_URI);
        }else {
            Logger.e("ReceiveEvent_DynTitleMenu", "uri is null");
            return null;
        }
        // Presence and content are checked separately, so a key holding null or an empty string
        // passes the first checks and is caught here. An icon id of 0 is rejected here as well.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(uri) ||resId <=0){
            Logger.e("ReceiveEvent_DynTitleMenu", "name "+name+", uri "+uri+", resId"+resId);
            return null;
        }

        UrlMenuItem urlMenuItem = new UrlMenuItem(resId, name, uri);
        // setEnabled(true) is called only when addItem returns true, so a rejected item leaves the
        // menu's enabled state unchanged.
        if (MenuItemRegistry.getInstance().addItem(urlMenuItem)){
            MenuItemRegistry.getInstance().setEnabled(true);
        }
        return null;
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable params) {
        return addImRectContactTitleMenu(context, params);
    }

}
