/*
 * Builds server URLs as strings. A room cover is ServerUrl.getUrl() followed by
 * /api/chatrooms/<roomId>/head, and an avatar for uid "u1" is the CS server name followed by
 * /user/u1.png.
 */
package com.nd.android.im.chatroom_sdk.sdk.utils;

import com.nd.android.im.chatroom_sdk.dao.ServerUrl;
import com.nd.sdp.imapp.fix.Hack;

public class CSUtils {
    public CSUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取房间封面链接
     * @param roomId
     * @return
     */
    public static String getRoomCoverUrl(String roomId) {
        return String.format(ServerUrl.getUrl() + "/api/chatrooms/%s/head", roomId);
    }

    public static String getUserAvatarUrl(String uid) {
        return ServerUrl.getCsServerName() + "/user/" + uid + ".png";
    }
}
