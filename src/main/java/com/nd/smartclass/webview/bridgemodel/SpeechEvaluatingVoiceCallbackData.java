/*
 * Evaluation output for one recording: the recording id, the result text and the play index it
 * belongs to; unknown JSON keys are skipped when read.
 */
package com.nd.smartclass.webview.bridgemodel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SpeechEvaluatingVoiceCallbackData {
    
    @JsonProperty
    public String voiceId; // 评测对应录音id
    
    @JsonProperty
    public String evaluationResult; // 输入xml评测文本返回xml评测结果
    
    @JsonProperty
    public int index; // 当前playIndex

    public SpeechEvaluatingVoiceCallbackData() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
