/*
 * Holds one question's answer state and nested answer details for Jackson binding; EVENT_NAME
 * matches the getQuestionAnswerCallback method of IHomeworkJsBridge.
 */
package com.nd.smartclass.webview.bridgemodel;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 智能阅读-getQuestionAnswer回调数据
 * 
 */
public class QuestionAnswerCallback {

    public static final String EVENT_NAME = "getQuestionAnswerCallback";

    @JsonProperty("questionId")
    public String questionId;
    
    @JsonProperty("answerState")
    public String answerState;
    
    @JsonProperty("answer")
    public QuestionAnswerCallbackAnswer answer;

    public QuestionAnswerCallback() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
