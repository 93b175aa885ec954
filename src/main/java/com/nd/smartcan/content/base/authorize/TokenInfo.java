package com.nd.smartcan.content.base.authorize;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 内容服务的授权token：token、签名策略、签名时间、过期时间，拼接到请求地址上使用
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TokenInfo {

    @JsonProperty("token")
    public String token;
    @JsonProperty("policy")
    public String policy;
    /**
     * JsonAlias only affects reading: dateTime and date are accepted here, and expireAt below, but
     * output always uses the snake_case names.
     */
    @JsonProperty("date_time")
    @JsonAlias({"dateTime", "date"})
    public String dateTime;
    @JsonProperty("expire_at")
    @JsonAlias({"expireAt"})
    public String expireAt;

    public TokenInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
