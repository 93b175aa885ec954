/*
 * Handles the selectChatFile event, raised when a file message is clicked in a chat. It passes the
 * event's dentryId, name and md5 into the shared file path, and returns null.
 */
package com.nd.video.receiveevent.impl;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 从聊天页面点击文件消息
 */
public class ReceiveEvent_SelectChatFile extends ReceiveEvent_Base {
    private static final String EVENT_SELECT_CHAT_FILE = "selectChatFile";
    public ReceiveEvent_SelectChatFile() {
        super(EVENT_SELECT_CHAT_FILE, EVENT_SELECT_CHAT_FILE, true);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable data) {

        // Passing true means an image or PDF is first uploaded into the current conference before
        // the add-file notice is sent.
        ReceiveEvent_UploadFileSuccess.transferPdfFile(context, data, true);

        return null;
    }
}
