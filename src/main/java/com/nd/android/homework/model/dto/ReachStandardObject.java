/*
 * Represents one selectable target with its id, name and list of ReachStandardStandard entries,
 * plus a local isChoose flag; ReachStandardObjectSum reads a list of these under items.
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
public class ReachStandardObject implements Serializable{

    private static final long serialVersionUID = 545412454521L;

    @JsonProperty("std_obj_id")
    public String reachStandardObjId;

    @JsonProperty("std_obj_name")
    public String reachStandardObjName;

    public List<ReachStandardStandard> reachStandardStandardList;

    /**
     * Starts false, while each ReachStandardStandard starts true.
     */
    public boolean isChoose = false;

    public ReachStandardObject() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
