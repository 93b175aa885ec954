/*
 * Initial layout for the recording UI: a nested position and size, a starting visibility flag and
 * a style string passed through unchanged.
 */
package com.nd.smartclass.webview.bridgemodel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RecordInitData implements Serializable {
    
    private static final long serialVersionUID = 235421L;

    @JsonProperty
    public RecordEventPosition position; // 初始位置

    @JsonProperty
    public RecordEventSize size; // 初始大小
    
    /**
     * Defaults to false when the key is absent.
     */
    @JsonProperty
    public boolean initVisible;
    
    @JsonProperty
    public String amplitudeStyle; // 外部传入样式

    public RecordInitData() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
