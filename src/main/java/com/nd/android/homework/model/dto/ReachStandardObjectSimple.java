/*
 * Compact form of a target: just std_obj_id and the demand ids chosen under it, as std_demand_ids,
 * instead of full ReachStandardStandard objects.
 */
package com.nd.android.homework.model.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 *  单元达标测试 - 学案类型 - 目标每项的达标标准
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReachStandardObjectSimple implements Serializable{

    private static final long serialVersionUID = 545412454521L;

    @JsonProperty("std_obj_id")
    public String reachStandardObjId;

    /**
     * Stays null, not empty, when the key is absent.
     */
    @JsonProperty("std_demand_ids")
    public List<String> reachDemandIdList;

    public ReachStandardObjectSimple() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
