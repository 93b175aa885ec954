/*
 * Carries one target condition as a type string and a required-value string, read from
 * std_condition_type and std_condition_value; ReachStandardObjDemands embeds one under
 * std_condition.
 */
package com.nd.android.homework.model.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 *  单元达标测试 - 学案类型 - 目标条件对象
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReachStandardCondition implements Serializable{

    private static final long serialVersionUID = 55774415L;

    @JsonProperty("std_condition_type")
    public String reachStandardConditionType; // 目标条件类型

    @JsonProperty("std_condition_value")
    public String reachStandardConditionValue; // 当前条件目标要求值

    /**
     * Boolean.FALSE unboxes to false, so the print never runs and both fields start null.
     */
    public ReachStandardCondition() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
