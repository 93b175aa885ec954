/*
 * Looks up the chat-file session for a contact from its type and id, and returns the session key
 * under chatFileSessionId. FileListService.getSession does the lookup. If either key is missing,
 * the method returns null without calling the service; if the lookup throws, the exception is
 * logged and the method also returns null.
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import com.nd.module_im.chatfilelist.model.StringPair;
import com.nd.module_im.chatfilelist.c.FileListService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * 【消息】获取聊天文件的会话
 */
public class ReceiveEvent_GetChatFileSession extends ReceiveEvent_Base {
    {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    private static final String GET_CHATFILE_SESSION = "getChatFileSession";
    private static final String HANDLE_GET_CHATFILE_SESSION = "getChatFileSessionHandler";
    private static final String KEY_CHATFILE_CONTACT_TYPE = "chatFileContactType";
    private static final String KEY_CHATFILE_CONTACT_ID = "chatFileContactId";
    private static final String KEY_CHATFILE_RESULT_SESSION = "chatFileSessionId";


    public ReceiveEvent_GetChatFileSession() {
        super(HANDLE_GET_CHATFILE_SESSION, GET_CHATFILE_SESSION, true);
    }

    private MapScriptable getChatFileSession(Context context, MapScriptable param){
        MapScriptable result = null;
        if (!param.containsKey(KEY_CHATFILE_CONTACT_TYPE) || !param.containsKey(KEY_CHATFILE_CONTACT_ID)) {
            return result;
        }
        // These casts unbox the values, so type must arrive as an Integer and id as a Long. They
        // sit outside the try block, so a wrong type throws to the caller.
        int type = (int) param.get(KEY_CHATFILE_CONTACT_TYPE);
        long id = (long) param.get(KEY_CHATFILE_CONTACT_ID);
        StringPair pair;

        try {
            pair = FileListService.getSession(type, id, true);
            // The result map is created only after getSession returns, so an exception leaves
            // result null rather than an empty map.
            result = new MapScriptable();
            result.put(KEY_CHATFILE_RESULT_SESSION, pair.key);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.w("IMComponet", "getsessionfaild " + type + " " + id + " " + e.getMessage());
        }
        return result;
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable param) {
        return getChatFileSession(context, param);
    }
}
