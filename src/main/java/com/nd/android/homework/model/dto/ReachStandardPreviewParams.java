/*
 * Gathers the values sent for a standard preview: style, subject code, demand id, target type id,
 * target id and preview id, each under its JSON key.
 */
package com.nd.android.homework.model.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class ReachStandardPreviewParams implements Serializable{

    private static final long serialVersionUID = 55774415L;

    /**
     * A primitive int, so it is 0 when never set.
     */
    @JsonProperty("style")
    public int style;

    @JsonProperty("subject")
    public String subjectCode;

    @JsonProperty("std_demand_id")
    public String stdDemandId; // 达标需求ID

    @JsonProperty("std_obj_type_id")
    public String stdObjTypeId;

    @JsonProperty("std_obj_id")
    public String reachStandardObjId; // 达标目标ID

    @JsonProperty("homework_std_pre_id")
    public String homeworkStdPreId; // 达标预览ID

    public ReachStandardPreviewParams() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
