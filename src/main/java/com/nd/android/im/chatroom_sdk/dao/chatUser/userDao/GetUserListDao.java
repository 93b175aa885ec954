/*
 * Builds a lookup address for several users at once, joining a list of ids into the ids query
 * value. No room appears in the path.
 */
package com.nd.android.im.chatroom_sdk.dao.chatUser.userDao;

import android.support.annotation.NonNull;

import com.nd.android.im.chatroom_sdk.dao.ServerUrl;
import com.nd.android.im.chatroom_sdk.dao.chatUser.AbstractGetUserListDao;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.core.utils.ArrayUtils;

public class GetUserListDao extends AbstractGetUserListDao {
    private List<String> mIds;

    /**
     * The list is kept by reference, so the URI reflects whatever the list holds when
     * getResourceUri runs.
     */
    public GetUserListDao(@NonNull List<String> ids) {
        this.mIds = ids;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    protected String getResourceUri() {
        StringBuilder stringBuilder = new StringBuilder(String.format(ServerUrl.getUrl() + "/api/users?ids="));
        String uri;
        if (!ArrayUtils.isEmpty(mIds)) {
            for (String id : mIds) {
                stringBuilder.append(id).append(",");
            }
            // Cuts the last comma: ids [u1, u2, u3] give base + "/api/users?ids=u1,u2,u3".
            uri = stringBuilder.substring(0, stringBuilder.length() - 1);
        } else {
            // An empty id list leaves "?ids=" with no value.
            uri = stringBuilder.toString();
        }
        return uri;
    }
}
