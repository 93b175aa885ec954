/*
 * Jackson request body for a transfer token, with each public field written under its JSON key;
 * unknown keys are ignored on reading.
 */
package nd.sdp.android.im.common.transmit.request;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 请求uploadToken时的实体
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TransmitTokenRequest {

    /**
     * token的请求类型UPLOAD_NORMAL UPDATE_ENTITY
     */
    @JsonProperty("type")
    public String tokenType = "UPLOAD_NORMAL";

    /**
     * Written under the key "id".
     */
    @JsonProperty("id")
    public String dentryId;

    /**
     * Passed through unchanged from the token caller.
     */
    @JsonProperty("params")
    public String params;

    /**
     * Target path of the transfer.
     */
    @JsonProperty("path")
    public String path;

    /**
     * 业务类型，非必带字段
     */
    @JsonProperty("biz")
    public int biz;
}
