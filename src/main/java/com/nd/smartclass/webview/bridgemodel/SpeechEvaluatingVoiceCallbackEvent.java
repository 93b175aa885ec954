/*
 * Wraps one speech evaluation reply for evaluatingVoiceCallback: a status under the JSON key code
 * and the nested result data.
 */
package com.nd.smartclass.webview.bridgemodel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SpeechEvaluatingVoiceCallbackEvent {
    
    public static final String EVENT_NAME = "evaluatingVoiceCallback";

    /**
     * The field name differs from its JSON key, so only the annotation keeps the key as code.
     */
    @JsonProperty("code")
    public int resultCode; // 语音返回result，0-成功，1-失败
    
    @JsonProperty
    public SpeechEvaluatingVoiceCallbackData data;

    public SpeechEvaluatingVoiceCallbackEvent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
