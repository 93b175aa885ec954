/*
 * Names one target type by id and display name, using the same std_obj_type_id and
 * std_obj_type_name keys that ReachStandardObjDetail carries, so the two can be compared field by
 * field.
 */
package com.nd.android.homework.model.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 *  单元达标测试 - 学案类型 - 目标类型
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReachStandardObjectType implements Serializable{

    private static final long serialVersionUID = 545412454521L;

    @JsonProperty("std_obj_type_id")
    public String reachStandardObjTypeId;

    @JsonProperty("std_obj_type_name")
    public String reachStandardObjTypeName;

    public ReachStandardObjectType() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
