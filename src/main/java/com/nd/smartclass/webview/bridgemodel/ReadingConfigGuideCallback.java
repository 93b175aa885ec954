/*
 * Reply to the first-use check, carrying a status code and a data object; EVENT_NAME matches
 * IHomeworkNativeBridge.firstUseCheckCallback, which takes this type.
 */
package com.nd.smartclass.webview.bridgemodel;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 智能阅读-给firstUseCheck的回调数据
 * 
 */
public class ReadingConfigGuideCallback {

    public static final String EVENT_NAME = "firstUseCheckCallback";

    @JsonProperty("data")
    public ReadingConfigGuideCallbackData data; //数据

    @JsonProperty("code")
    public int code; //错误码 0表示成功

    public ReadingConfigGuideCallback() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
