/*
 * Carries the client and device details sent with a customer-service session. Jackson maps each
 * public field to the snake_case key named in its JsonProperty annotation.
 */
package com.elnerel.nd.social.settingui;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Unknown keys in incoming JSON are skipped rather than failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CsSessionInfo {
    @JsonProperty("msg_id")
    public String msgId;
    @JsonProperty("os_ver")
    public String osVersion;
    @JsonProperty("model")
    public String model;
    @JsonProperty("imei")
    public String imei;
    @JsonProperty("network_type")
    public String networkType;
    @JsonProperty("platform_type")
    public String platformType;

    public CsSessionInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
