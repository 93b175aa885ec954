/*
 * Input for the first-use check: the instance id the check applies to, with EVENT_NAME matching
 * IHomeworkJsBridge.firstUseCheck.
 */
package com.nd.smartclass.webview.bridgemodel;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 智能阅读-firstUseCheck传入参数
 * 
 */
public class ReadingConfigGuide {

    public static final String EVENT_NAME = "firstUseCheck";

    @JsonProperty("instanceId")
    public String instanceId;

    public ReadingConfigGuide() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
