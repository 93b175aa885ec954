/*
 * Payload for the question-data reply: environment and resource root locations, the question id
 * and an ordered list of resource entries; EVENT_NAME matches
 * IHomeworkNativeBridge.requestQuestionDataCallback.
 */
package com.nd.smartclass.webview.bridgemodel;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 智能阅读-requestQuestionData回调数据
 * 
 */
public class ReadingQuestion {

    public static final String EVENT_NAME = "requestQuestionDataCallback";

    @JsonProperty("envUrl")
    public String envUrl;
    
    @JsonProperty("resourceRoot")
    public String resourceRoot;

    @JsonProperty("questionId")
    public String questionId;

    @JsonProperty("questionData")
    public List<ReadingQuestionData> questionData;

    public ReadingQuestion() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
