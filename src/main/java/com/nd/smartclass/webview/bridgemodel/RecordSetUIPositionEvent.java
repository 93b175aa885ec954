/*
 * Request to reposition the recording UI, reusing RecordEventPosition for coordinates and
 * RecordEventSize for the overall view size; unknown JSON keys are ignored.
 */
package com.nd.smartclass.webview.bridgemodel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 智能阅读-重新配置UI坐标事件bean
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RecordSetUIPositionEvent implements Serializable {
    
    /**
     * Shares its number with RecordCallbackEvent; each class's identifier is checked separately.
     */
    private static final long serialVersionUID = 154782421540L;

    @JsonProperty
    public RecordEventPosition position; // 坐标

    @JsonProperty
    public RecordEventSize size; // 外部传入整个view的大小

    public RecordSetUIPositionEvent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
