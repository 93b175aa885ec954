/*
 * Wraps a playback status code and its data for the recording callback; unknown JSON keys are
 * skipped on read instead of failing the binding.
 */
package com.nd.smartclass.webview.bridgemodel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 录音播放监听回调事件
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RecordCallbackEvent implements Serializable {

    /**
     * Changing this breaks Java deserialization of instances serialized earlier.
     */
    private static final long serialVersionUID = 154782421540L;

    @JsonProperty
    public int code; // 0未执行 1开始播放 2结束播放

    @JsonProperty
    public RecordCallbackEventData data; // 数据类

    public RecordCallbackEvent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
