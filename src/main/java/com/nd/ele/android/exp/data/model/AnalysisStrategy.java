package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import java.io.Serializable;

/**
 * 解析策略 of an exam. Only carried along with the exam; its keys are not read here.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AnalysisStrategy implements Serializable {

    public AnalysisStrategy() {
        // The condition is always false. With ignoreUnknown, every key of the strategy is dropped.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
