/*
 * Reads a mode string and the std_objects list of ReachStandardObjDetail from one JSON object,
 * topping the chain from this object to details, then demands, then conditions and questions.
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
public class ReachStandardObjDetailSum implements Serializable{

    private static final long serialVersionUID = 55774415L;

    /**
     * Kept as the raw string; no values are checked here.
     */
    @JsonProperty("mode")
    public String mode;

    @JsonProperty("std_objects")
    public List<ReachStandardObjDetail> reachStandardObjDetailList; // 目标管理列表

    public ReachStandardObjDetailSum() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
