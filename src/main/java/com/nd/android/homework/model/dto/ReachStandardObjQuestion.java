/*
 * Links one question, by id and type code, to a condition object through std_obj_demand_pre_id;
 * instances sit in ReachStandardObjDemands.reachStandardObjQuestionList.
 */
package com.nd.android.homework.model.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 *  单元达标测试 - 学案类型 - 目标条件对象 - 目标所具备的Questions
 */
@JsonIgnoreProperties
public class ReachStandardObjQuestion implements Serializable{

    private static final long serialVersionUID = 55774415L;

    @JsonProperty("question_type_code")
    public String questionTypeCode; // 题目类型

    @JsonProperty("question_id")
    public String questionId; // 题目ID

    /**
     * Because this may point to the enclosing demand or to another one, code resolving it has to
     * look the id up instead of assuming the parent.
     */
    @JsonProperty("std_obj_demand_pre_id")
    public String reachStandardObjDemandPreId; // 指向自身或其他条件对象ID

    public ReachStandardObjQuestion() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
