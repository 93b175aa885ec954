/*
 * Names the question whose answer is requested; EVENT_NAME matches
 * IHomeworkNativeBridge.getQuestionAnswer, which takes this type.
 */
package com.nd.smartclass.webview.bridgemodel;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 智能阅读-传入getQuestionAnswer参数
 * 
 */
public class ReadingConfigResult {

    public static final String EVENT_NAME = "getQuestionAnswer";

    @JsonProperty("questionId")
    public String questionId;

    public ReadingConfigResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
