/*
 * Requests a content-service download token by posting a one-element JSON array to the net disk's
 * auth_download endpoint. It returns the token data from the first reply entry. The user id given
 * at construction is sent as that entry's id and checked against the id in the reply, so a token
 * comes back only when the two match. A JSON or resource error, an empty reply or an id mismatch
 * yields null.
 */
package com.nd.android.sdp.netdisk.sdk.auth;

import com.nd.android.sdp.netdisk.sdk.NetDiskConfig;
import com.nd.android.sdp.netdisk.sdk.api.RestClientHelper;
import com.nd.android.sdp.netdisk.sdk.model.result.auth.ResultPostDownloadAuth;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.authorize.TokenInfo;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 校验获取token
 */
public class DownloadTokenGetter implements IGetToken {

    /**
     * Sent as "id" in the request entry and compared with the reply's id, so one instance always
     * asks for and accepts tokens for this user only.
     */
    private long userId;

    public DownloadTokenGetter(long userId) {
        this.userId = userId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public TokenInfo getToken(TokenType tokenType, String viewPermission, String dentryId, String params) {

        ClientResource clientResource = null;
        TokenInfo tokenInfo = null;
        try {
            // The URL is rebuilt from the configured base URL on every call, so a changed base URL
            // takes effect on the next request.
            clientResource = RestClientHelper.createResource(new StringBuffer(NetDiskConfig.INSTANCE.getBaseUrl() + "/api/files/actions/auth_download"));
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            // The body has the shape [{"id": userId, "cs_params": {"token_type", "path",
            // "dentry_id", "params"}}]; with org.json, putting a null value removes that key
            // instead of sending null.
            jsonObject.put("id", userId);
            JSONObject field_jsonObject = new JSONObject();
            field_jsonObject.put("token_type", tokenType);
            // The viewPermission argument is sent under the key "path".
            field_jsonObject.put("path", viewPermission);
            field_jsonObject.put("dentry_id", dentryId);
            field_jsonObject.put("params", params);
            jsonObject.put("cs_params", field_jsonObject);
            jsonArray.put(jsonObject);

            // post body
            clientResource.addField(jsonArray.toString());

            String responseJson = clientResource.post();
            // A reply body that is not a JSON array throws JSONException, which is caught below
            // and leaves the result null.
            JSONArray jsonArrayResult = new JSONArray(responseJson);
            if (jsonArrayResult != null && jsonArrayResult.length() > 0) {
                // Only the first element of the reply is read; any further elements are ignored.
                ResultPostDownloadAuth result_PostAuth = ClientResourceUtils.stringToObj(jsonArrayResult.get(0).toString(), ResultPostDownloadAuth.class);
                if (result_PostAuth != null) {
                    // For example, a getter built with id 42 that receives a reply with id 7
                    // returns null.
                    if (result_PostAuth.getId() == userId) {
                        tokenInfo = result_PostAuth.getCs_data();
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ResourceException e) {
            e.printStackTrace();
        }
        return tokenInfo;
    }
}
