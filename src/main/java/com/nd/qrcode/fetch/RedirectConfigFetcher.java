/*
 * Performs the blocking HTTP GET that looks up redirect configurations for one source URL. It
 * builds "<base>/api/redirect_configs?from_url=<fromUrl>" from QrCodeConfig and applies the
 * default headers. The JSON body is mapped to RedirectConfigResponse, and request failures surface
 * as ResourceException.
 */
package com.nd.qrcode.fetch;

import android.text.TextUtils;

import com.nd.qrcode.config.QrCodeConfig;
import com.nd.qrcode.config.RequestHelper;
import com.nd.qrcode.model.list.RedirectConfigResponse;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

public class RedirectConfigFetcher {

    public static RedirectConfigResponse fetchRedirectConfig(String fromUrl) throws ResourceException {
        // Null or empty input returns null without sending any request.
        if(TextUtils.isEmpty(fromUrl)){
            return null;
        }

        StringBuffer url = new StringBuffer(QrCodeConfig.getInstance().getBaseUrl());
        // fromUrl is appended exactly as given; no encoding is applied here.
        url.append("/api/redirect_configs").append("?from_url=").append(fromUrl);
        ClientResource clientResource = new ClientResource(url.toString());
        RequestHelper.applyDefaultHeaders(clientResource);
        RedirectConfigResponse list = clientResource.get(RedirectConfigResponse.class);

        return list;
    }

}
