/*
 * Opens the chat screen for another module by passing context and params straight to
 * ActivityUtil.gotoChatActivityFromOtherModule. Its event name is the empty string and its method
 * name is goChatPage.
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class ReceiveEvent_ChatPage extends ReceiveEvent_Base {

    private static final String HANDLE_CHAT_PAGE = "goChatPage";

    public ReceiveEvent_ChatPage(){
        super("", HANDLE_CHAT_PAGE, true);
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable params) {
        ActivityUtil.gotoChatActivityFromOtherModule(context, params);
        return null;
    }
}
