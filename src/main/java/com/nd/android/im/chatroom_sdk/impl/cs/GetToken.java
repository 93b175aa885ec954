/*
 * Fetches a storage token by packing the type, path, dentry id and params into a GetTokenRequest
 * and posting it through GetUploadTokenDao, returning the token or null when the post fails.
 */
package com.nd.android.im.chatroom_sdk.impl.cs;

import com.nd.android.im.chatroom_sdk.dao.cs.GetUploadTokenDao;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.authorize.TokenInfo;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 获取token
 *
 */
public class GetToken implements IGetToken {
    public GetToken() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public TokenInfo getToken(TokenType type, String path, String dentryId, String params) {
        GetTokenRequest tokenReq = new GetTokenRequest();
        tokenReq.dentryId = dentryId;
        tokenReq.params = params;
        tokenReq.path = path;
        // The enum constant's name replaces the request's default token_type of UPLOAD_NORMAL.
        tokenReq.tokenType = type.name();
        TokenInfo uploadToken = null;
        try {
             uploadToken = new GetUploadTokenDao().post(tokenReq);

        } catch (DaoException e) {
            // A DAO failure is only printed, and the caller then receives null.
            e.printStackTrace();
        }
        return uploadToken;
    }
}
