/*
 * Describes a user's enrolment in a specialty plan: node, user, plan, start year and whether
 * enrolment has happened, with JSON keys mapped by Jackson. Extending DBFlow's BaseModel lets it
 * be saved as a row of user_plan_enroll_info through UserPlanEnrollInfo_Adapter.
 */
package com.nd.hy.android.elearning.specialtycourse.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * 用户参加入学信息
 */
public class UserPlanEnrollInfo extends BaseModel implements Serializable{

    /**
     * Package-private so the adapter can read and write it directly. It is the table's primary key
     * and has no JSON key, so it stays null unless set explicitly.
     */
    String did;

    @JsonProperty("node_id")
    private String nodeId;

    @JsonProperty("user_id")
    private String userId;

    @JsonProperty("specialty_plan_id")
    private String specialtyPlanId;


    @JsonProperty("start_year")
    private int startYear;


    @JsonProperty("have_enrolled")
    private boolean haveEnrolled;

    /**
     * Has no JSON annotation and no column in the adapter, so its value does not survive writing
     * the model to the table and reading it back.
     */
    private String planId;

    public UserPlanEnrollInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getNodeId() {
        return nodeId;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSpecialtyPlanId() {
        return specialtyPlanId;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setSpecialtyPlanId(String specialtyPlanId) {
        this.specialtyPlanId = specialtyPlanId;
    }

    public int getStartYear() {
        return startYear;
    }

    public void setStartYear(int startYear) {
        this.startYear = startYear;
    }

    public boolean getHaveEnrolled() {
        return haveEnrolled;
    }

    public void setHaveEnrolled(boolean haveEnrolled) {
        this.haveEnrolled = haveEnrolled;
    }
}
