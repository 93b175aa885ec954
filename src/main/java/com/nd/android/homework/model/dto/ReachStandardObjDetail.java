/*
 * Groups one standard target with its knowledge-point type and the list of ReachStandardObjDemands
 * that set its conditions; ReachStandardObjDetailSum holds these under std_objects. Each field
 * maps to a snake_case JSON key and starts null.
 */
package com.nd.android.homework.model.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 *  单元达标测试 - 学案类型 - 目标管理
 */
@JsonIgnoreProperties
public class ReachStandardObjDetail implements Serializable{

    private static final long serialVersionUID = 55774415L;

    @JsonProperty("target_main_id")
    public String reachStandardTargetMainId; // 达标目标ID

    /**
     * Uses the same std_obj_id key as ReachStandardObject, ReachStandardObjectSimple and
     * ReachStandardPreviewParams.
     */
    @JsonProperty("std_obj_id")
    public String reachStandardObjId;

    @JsonProperty("std_obj_name")
    public String reachStandardObjName;

    @JsonProperty("std_obj_type_id")
    public String reachStandardObjTypeId; // 知识点ID

    @JsonProperty("std_obj_type_name")
    public String reachStandardObjTypeName; // 知识点名称

    @JsonProperty("std_obj_demands")
    public List<ReachStandardObjDemands> reachStandardObjDemandsList; // 目标条件对象列表

    public ReachStandardObjDetail() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
