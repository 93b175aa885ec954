/*
 * Carries only an instance id for a destroy request; it is Serializable and skips unknown JSON
 * keys when read.
 */
package com.nd.smartclass.webview.bridgemodel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 智能阅读-触发参数bean
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RecordDestroyEvent implements Serializable {
    
    /**
     * Independent of RecordInitData, which uses the same number.
     */
    private static final long serialVersionUID = 235421L;

    @JsonProperty
    public String instanceId; // 实例id

    public RecordDestroyEvent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
