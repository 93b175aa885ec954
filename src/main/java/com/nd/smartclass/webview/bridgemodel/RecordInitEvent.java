/*
 * Request to initialize a presenter: nested RecordInitData with position, size, visibility and
 * style, plus the instance and presenter ids it concerns; extra JSON keys are ignored.
 */
package com.nd.smartclass.webview.bridgemodel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 智能阅读-初始化presenter事件bean
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RecordInitEvent implements Serializable {
    
    private static final long serialVersionUID = 1545L;

    @JsonProperty
    public RecordInitData initData;

    @JsonProperty
    public String instanceId; // 实例id

    @JsonProperty // 外部传入presenterid
    public String presenterId;

    public RecordInitEvent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
