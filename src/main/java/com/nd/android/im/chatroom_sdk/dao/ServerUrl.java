/*
 * Holds the chat room service base URL and CS server name as process-wide static state, starting
 * from fixed defaults and replaceable through the setters. Each DAO here reads getUrl() when it
 * builds its request URI, so a new URL set later applies to requests built after the change.
 */
package com.nd.android.im.chatroom_sdk.dao;

import com.nd.sdp.imapp.fix.Hack;

public class ServerUrl {

    private static String CHAT_ROOM_URL = "https://chatroom.example/";
    private static String CHAT_ROOM_CS_SERVER_NAME = "chatroom";
    private static String mUrl = CHAT_ROOM_URL;
    private static String mCsServerName = CHAT_ROOM_CS_SERVER_NAME;

    public ServerUrl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getUrl() {
        return mUrl;
    }

    public static String getCsServerName() {
        return mCsServerName;
    }

    public static void setUrl(String url) {
        mUrl = url;
    }

    public static void setCsServerName(String csServerName) {
        mCsServerName = csServerName;
    }
}
