/*
 * Request object for one page of the room list, typed to return a ChatRoomListResult. Offset,
 * limit, category and room type are fixed at construction and written into the query string.
 */
package com.nd.android.im.chatroom_sdk.dao.chatRoom.getChatRoomListDao;

import com.nd.android.im.chatroom_sdk.dao.ServerUrl;
import com.nd.android.im.chatroom_sdk.dao.simpleDao.SimpleDao;
import com.nd.sdp.imapp.fix.Hack;

public class GetChatRoomListDao extends SimpleDao<ChatRoomListResult> {

    private int mStart;
    private int mLimit;
    private String mCategory;
    private int mRoomType;

    public GetChatRoomListDao(int start, int limit, String category, int roomType) {
        mStart = start;
        mLimit = limit;
        mCategory = category;
        mRoomType = roomType;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // Example: start 20, limit 10, category "hot" and room type 1 give base +
        // "/api/chatrooms?$offset=20&$limit=10&type=hot&room_type=1". The category is inserted
        // without encoding, and null becomes type=null.
        return String.format(ServerUrl.getUrl() + "/api/chatrooms?$offset=%d&$limit=%d&type=%s&room_type=%d", mStart, mLimit, mCategory, mRoomType);
    }
}
