/*
 * Holds one standard under a target, a demand id and name, plus a local isChoose flag;
 * ReachStandardObject keeps a list of these.
 */
package com.nd.android.homework.model.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 *  单元达标测试 - 学案类型 - 目标每项的达标标准
 */
@JsonIgnoreProperties
public class ReachStandardStandard implements Serializable{

    private static final long serialVersionUID = 55774415L;

    @JsonProperty("std_demand_id")
    public String reachStandardDemandId;

    @JsonProperty("std_demand_name")
    public String reachStandardDemandName;

    /**
     * Starts true, so every standard begins selected until code clears it.
     */
    public boolean isChoose = true;

    public ReachStandardStandard() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
