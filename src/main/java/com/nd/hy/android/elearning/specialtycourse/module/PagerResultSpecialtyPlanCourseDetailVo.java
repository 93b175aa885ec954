/*
 * Holds one page of course detail results: the total and items read from JSON, plus query context
 * (user, plan, term, required flag, score range) that carries no JSON annotation. As a DBFlow
 * BaseModel it is stored as one table row keyed by did, with the item list packed into a single
 * text column by the adapter.
 */
package com.nd.hy.android.elearning.specialtycourse.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 *
 * 获取培养方案课程详情API 相关请求参数
 */

public class PagerResultSpecialtyPlanCourseDetailVo extends BaseModel implements Serializable{


    /**
     * Package-private so the adapter reads and writes it directly. It is the primary key, so two
     * objects with the same did refer to one row.
     */
    String did;
    private String userId;
    /**
     * Primitive, so it is never null. A null total column is loaded back as 0, which cannot be
     * told apart from a real zero.
     */
    @JsonProperty("total")
    private int totalCount;
    private String specialtyPlanId;
    private String termId;
    private String isRequired;
    private String scorerRange;
    /**
     * Stored as one TEXT column through SpecialtyPlanCourseDetailVo.ListConverter. A null list is
     * saved as SQL NULL and loaded back as null.
     */
    @JsonProperty("items")
    private List<SpecialtyPlanCourseDetailVo> items;

    public PagerResultSpecialtyPlanCourseDetailVo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<SpecialtyPlanCourseDetailVo> getItems() {
        return items;
    }

    public void setItems(List<SpecialtyPlanCourseDetailVo> items) {
        this.items = items;
    }


    public String getSpecialtyPlanId() {
        return specialtyPlanId;
    }

    public void setSpecialtyPlanId(String specialtyPlanId) {
        this.specialtyPlanId = specialtyPlanId;
    }

    public String getTermId() {
        return termId;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public String getIsRequired() {
        return isRequired;
    }

    public void setIsRequired(String isRequired) {
        this.isRequired = isRequired;
    }

    public String getScorerRange() {
        return scorerRange;
    }

    public void setScorerRange(String scorerRange) {
        this.scorerRange = scorerRange;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }
}
