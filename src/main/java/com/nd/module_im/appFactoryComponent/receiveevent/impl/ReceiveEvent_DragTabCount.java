/*
 * Handles the drag-tab-count event by marking all conversations read, but only when page_name is
 * chat_list or pad_chat_list. Null or empty params are ignored, and the handler returns null in
 * every case.
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class ReceiveEvent_DragTabCount extends ReceiveEvent_Base {

    private static final String EVENT_SEND_DRAG_TAB_COUNT = "event_send_drag_tab_count";
    private static final String DISPOSE_SET_ALL_MSG_READ = "setAllMsgRead";
    private static final String PAGE_CHAT_LIST = "chat_list";
    private static final String PAGE_PAD_CHAT_LIST = "pad_chat_list";

    public ReceiveEvent_DragTabCount(){
        super(EVENT_SEND_DRAG_TAB_COUNT, DISPOSE_SET_ALL_MSG_READ, true);
    }

    private MapScriptable setAllMsgRead(MapScriptable params) {
        if (params != null && !params.isEmpty()) {
            // Triggers EventAspect's IM_home_tab event for any non-empty params before page_name
            // is checked. It therefore fires even when no conversation is marked read.
            EventAspect.triggerEvent("IM_home_tab", "全部已阅");
            String pageName = (String) params.get("page_name");
            if (!TextUtils.isEmpty(pageName)){
                if (PAGE_CHAT_LIST.equals(pageName) || PAGE_PAD_CHAT_LIST.equals(pageName)){
                    ConversationUtils.setAllConversationRead();
                }
            }
        }
        return null;
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable params) {
        return setAllMsgRead(params);
    }
}
