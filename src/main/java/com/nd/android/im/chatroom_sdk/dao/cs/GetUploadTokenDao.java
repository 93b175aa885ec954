/*
 * Points at the file-upload authorisation endpoint, typed with TokenInfo. The URI is the server
 * base plus a fixed path, with nothing set per call.
 */
package com.nd.android.im.chatroom_sdk.dao.cs;

import com.nd.android.im.chatroom_sdk.dao.ServerUrl;
import com.nd.android.im.chatroom_sdk.dao.simpleDao.SimpleDao;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.base.authorize.TokenInfo;

public class GetUploadTokenDao extends SimpleDao<TokenInfo> {
    public GetUploadTokenDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return ServerUrl.getUrl() + "/api/files/actions/auth_upload";
    }
}
