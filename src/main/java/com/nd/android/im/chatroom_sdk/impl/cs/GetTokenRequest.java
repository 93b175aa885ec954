/*
 * Request body for a token lookup, serialized by Jackson under the keys token_type, id, path and
 * params; unknown keys are ignored when reading, and token_type defaults to UPLOAD_NORMAL.
 */
package com.nd.android.im.chatroom_sdk.impl.cs;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 获取token
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetTokenRequest {
    @JsonProperty("token_type")
    public String tokenType = "UPLOAD_NORMAL";

    @JsonProperty("id")
    public String dentryId;

    @JsonProperty("path")
    public String path;

    @JsonProperty("params")
    public String params;

    public GetTokenRequest() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
