/*
 * Handles setAllMessageRead by marking all conversations read through ConversationUtils; the base
 * class receives an empty string as its first name, and the handler ignores its arguments and
 * returns null.
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import com.nd.module_im.im.util.ConversationUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 将最近联系人中所有对话设置为已阅读
 */
public class ReceiveEvent_ResetUnReadCount extends ReceiveEvent_Base {
    /**
     * 组件触发事件名
     */
    private static final String HANDLE_RESET_RECENT_CONTACT_UNREAD_COUNT = "setAllMessageRead";


    public ReceiveEvent_ResetUnReadCount() {
        super("", HANDLE_RESET_RECENT_CONTACT_UNREAD_COUNT, true);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable par) {
        ConversationUtils.setAllConversationRead();
        return null;
    }
}
