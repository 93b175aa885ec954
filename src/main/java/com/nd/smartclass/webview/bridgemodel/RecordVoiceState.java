package com.nd.smartclass.webview.bridgemodel;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 智能阅读-notifyRecordVoice传入数据
 * 
 */
public class RecordVoiceState {

    /**
     * Event name the page uses to start or stop recording.
     */
    public static final String EVENT_NAME = "notifyRecordVoice";
    
    /**
     * Expected values are "start" and "stop".
     */
    @JsonProperty("type")
    public String type; // stop 停止 start 开始
    
    @JsonProperty("index")
    public int index; // index 题下标
    
    /**
     * true follows along with reading, false does not.
     */
    @JsonProperty("state")
    public boolean state; // true 跟读 false 不跟读
    
    @JsonProperty("vocabulary")
    public String vocabulary; // vocabulary 评测文本

    public RecordVoiceState() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
