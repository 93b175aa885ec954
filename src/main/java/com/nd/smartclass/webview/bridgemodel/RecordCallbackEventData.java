/*
 * Data for one recording callback: a voice data string, the play index, the local file location
 * and whether the recording is kept after playback.
 */
package com.nd.smartclass.webview.bridgemodel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RecordCallbackEventData implements Serializable {

    private static final long serialVersionUID = 154782421540L;

    @JsonProperty
    public String voiceData; // 语音评测分数

    @JsonProperty
    public int index; // 当前playIndex

    /**
     * Serialized under the JSON key url, not localUrl.
     */
    @JsonProperty("url")
    public String localUrl; // 本地录音文件地址

    @JsonProperty
    public boolean persistent; // 录音播放结束是否持久保存

    public RecordCallbackEventData() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
