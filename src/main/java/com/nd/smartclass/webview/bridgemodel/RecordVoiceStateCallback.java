/*
 * Reply to a record-voice request with the follow-along state, an error flag and the play index;
 * EVENT_NAME matches IHomeworkNativeBridge.notifyRecordVoiceCallback.
 */
package com.nd.smartclass.webview.bridgemodel;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 智能阅读-给notifyRecordVoice的回调数据
 * 
 */
public class RecordVoiceStateCallback {

    public static final String EVENT_NAME = "notifyRecordVoiceCallback";

    @JsonProperty("state")
    public boolean state;
    
    @JsonProperty("isError")
    public boolean isError;
    
    @JsonProperty("index")
    public int index; // 当前playIndex
    
    public RecordVoiceStateCallback() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    /**
     * Fills all three fields at once so a reply is built in one step, e.g. new
     * RecordVoiceStateCallback(true, false, 2).
     */
    public RecordVoiceStateCallback(boolean state, boolean isError, int index) {
        this.state = state;
        this.isError = isError;
        this.index = index;
    }
}
