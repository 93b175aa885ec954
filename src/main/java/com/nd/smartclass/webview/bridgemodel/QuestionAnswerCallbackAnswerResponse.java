/*
 * Describes one read-aloud item in an answer: its text, phonetic form, recording, evaluation flags
 * and scores, plus ids tying it to a resource and section.
 */
package com.nd.smartclass.webview.bridgemodel;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class QuestionAnswerCallbackAnswerResponse {

    @JsonProperty("phonogram")
    public String phonogram;
    @JsonProperty("myRecordAuio")
    public String myRecordAuio;
    @JsonProperty("content")
    public String content;
    /**
     * The explicit name keeps the JSON key as isEvaluated, whatever name Jackson would derive.
     */
    @JsonProperty("isEvaluated")
    public boolean isEvaluated;
    @JsonProperty("isEvaluatedFail")
    public boolean isEvaluatedFail; //default false, 标志语音评测是否失败(false--失败，true--成功)

    /**
     * Nested object with the numeric scores; stays null if the key is absent.
     */
    @JsonProperty("evaluationResult")
    public QuestionAnswerCallbackAnswerResponseResult evaluationResult;

    @JsonProperty("type")
    public String type; // 题目类型, 单词(word)和句子(sentence)
    
    @JsonProperty("resourceId")
    public String resourceId; // 题目id
    
    @JsonProperty("sectionId")
    public String sectionId;

    public QuestionAnswerCallbackAnswerResponse() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
