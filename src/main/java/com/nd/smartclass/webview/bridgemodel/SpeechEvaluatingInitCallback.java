/*
 * Result of evaluation engine initialization as a status code and a free-form data string,
 * Serializable and tolerant of extra JSON keys; IHomeworkNativeBridge.initEvaluatingCallback takes
 * it.
 */
package com.nd.smartclass.webview.bridgemodel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SpeechEvaluatingInitCallback implements Serializable {

    private static final long serialVersionUID = 15472421540L;

    @JsonProperty
    public int code; // 0成功 1失败
    
    @JsonProperty
    public String data; // 具体数据

    public SpeechEvaluatingInitCallback() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
