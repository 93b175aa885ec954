/*
 * Builds a lookup address for chosen users under a room path, joining the given ids into one
 * comma-separated ids query value.
 */
package com.nd.android.im.chatroom_sdk.dao.chatUser.memberDao;

import android.support.annotation.NonNull;

import com.nd.android.im.chatroom_sdk.dao.ServerUrl;
import com.nd.android.im.chatroom_sdk.dao.chatUser.AbstractGetUserListDao;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.core.utils.ArrayUtils;

public class GetMemberListByIdDao extends AbstractGetUserListDao {
    private String mRoomId;
    /**
     * The list is kept by reference, so changes made to it later show up in the next
     * getResourceUri call.
     */
    private List<String> mIds;

    public GetMemberListByIdDao(@NonNull String roomId, @NonNull List<String> ids) {
        mRoomId = roomId;
        mIds = ids;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        StringBuilder stringBuilder = new StringBuilder(String.format(ServerUrl.getUrl() + "/api/users/%s?ids=", mRoomId));
        String uri;
        if (!ArrayUtils.isEmpty(mIds)) {
            for (String id : mIds) {
                stringBuilder.append(id).append(",");
            }
            // Drops the trailing comma left by the loop: ids [a, b] build "...?ids=a,b," and this
            // cuts it to "...?ids=a,b".
            uri = stringBuilder.substring(0, stringBuilder.length() - 1);
        } else {
            // With no ids, the address ends in "ids=" with an empty value.
            uri = stringBuilder.toString();
        }
        return uri;
    }
}
