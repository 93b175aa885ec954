/*
 * Describes one condition object under a target: its id, a single ReachStandardCondition, a
 * reference id, the questions it covers and the demand it belongs to. ReachStandardObjDetail holds
 * a list of these, and each ReachStandardObjQuestion in that list carries its own reference id.
 */
package com.nd.android.homework.model.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 *  单元达标测试 - 学案类型 - 目标条件对象
 */
@JsonIgnoreProperties
public class ReachStandardObjDemands implements Serializable{

    private static final long serialVersionUID = 55774415L;

    @JsonProperty("id")
    public String reachStandardObjDemandId; // 目标条件对象ID

    @JsonProperty("std_condition")
    public ReachStandardCondition reachStandardCondition; // 单条目标标准

    @JsonProperty("std_obj_pre_id")
    public String reachStandardObjPreId; // 目标条件对象ID, 用于扩展引用, 指向自身或其他条件对象ID

    @JsonProperty("std_obj_questions")
    public List<ReachStandardObjQuestion> reachStandardObjQuestionList; // 目标所具备的Questions

    /**
     * A primitive int, so a missing question_num key leaves it at 0 rather than null; it is stored
     * as sent, and nothing here ties it to the size of reachStandardObjQuestionList.
     */
    @JsonProperty("question_num")
    public int questionNum; // 原始题目数量

    @JsonProperty("std_demand_id")
    public String reachStandardDemandId; // 达标需求ID

    @JsonProperty("std_demand_name")
    public String reachStandardDemandName; // 达标需求名称

    public ReachStandardObjDemands() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
