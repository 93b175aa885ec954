/*
 * Returns the MD5 of the id, the string form of ChatRoomType.ANONYMOUS and "ChatRoom", in that
 * order. A null id is appended as "null".
 */
package com.nd.android.im.chatroom_ui.message;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.smartcan.commons.util.security.MD5;

public class RoomKeys {
    /**
     * 构造聊天室唯一标识
     * @param cId
     * @return
     */
    public static String buildRoomHash(String cId) {
        StringBuilder sb = new StringBuilder();
        sb.append(cId);
        sb.append(ChatRoomType.ANONYMOUS);
        sb.append("ChatRoom");

        return MD5.getMD5(sb.toString());
    }
}
