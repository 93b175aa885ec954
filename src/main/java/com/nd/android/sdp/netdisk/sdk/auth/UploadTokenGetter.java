/*
 * Requests an upload token by posting the four token parameters as a flat JSON object to the net
 * disk's auth_upload endpoint. The reply body is mapped directly into TokenInfo. JSON and resource
 * errors are printed and yield null.
 */
package com.nd.android.sdp.netdisk.sdk.auth;

import com.nd.android.sdp.netdisk.sdk.NetDiskConfig;
import com.nd.android.sdp.netdisk.sdk.api.RestClientHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.authorize.TokenInfo;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取授权token
 */
public class UploadTokenGetter implements IGetToken {


    public UploadTokenGetter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public TokenInfo getToken(TokenType tokenType, String viewPermission, String dentryId, String params) {

        ClientResource clientResource = null;
        TokenInfo tokenInfo = null;
        try {
            clientResource = RestClientHelper.createResource(new StringBuffer(NetDiskConfig.INSTANCE.getBaseUrl() + "/api/files/actions/auth_upload"));
            // post body
            JSONObject jsonObject = new JSONObject();

            // As with org.json generally, a null value removes the key, and viewPermission is sent
            // under "path".
            jsonObject.put("token_type", tokenType);
            jsonObject.put("path", viewPermission);
            jsonObject.put("dentry_id", dentryId);
            jsonObject.put("params", params);
            // Upload does not wrap the parameters in an array, and it neither sends nor checks any
            // user id.
            clientResource.addField(jsonObject.toString());

            // post(TokenInfo.class) deserializes the reply body directly, so whatever fields the
            // server returns become the token.
            tokenInfo = clientResource.post(TokenInfo.class);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ResourceException e) {
            e.printStackTrace();
        }
        return tokenInfo;
    }
}
