/*
 * Wraps the items array of a JSON response into a list of ReachStandardObject. Unknown keys beside
 * items are ignored, and the list is null when items is missing.
 */
package com.nd.android.homework.model.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 *  单元达标测试 - 学案类型 - 目标每项的达标标准列表
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReachStandardObjectSum implements Serializable{

    private static final long serialVersionUID = 545412454521L;

    @JsonProperty("items")
    public List<ReachStandardObject> reachStandardObjectList;

    public ReachStandardObjectSum() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
