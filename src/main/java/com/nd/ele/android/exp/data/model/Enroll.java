/*
 * Read-only Jackson model of an enrollment record. Jackson fills each field from a snake_case JSON
 * key, and the class defines getters but no setters. Times are kept as raw strings, user ids,
 * project id and limits as longs, and type codes as ints. Keys missing from the JSON leave Java
 * defaults: null for strings and 0 for numbers.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class Enroll {

    /**
     * create_user and update_user are longs here, while Exam maps the same keys to strings.
     */
    @JsonProperty("create_user") private long createUser;
    @JsonProperty("create_time") private String createTime;
    @JsonProperty("update_user") private long updateUser;
    @JsonProperty("update_time") private String updateTime;
    /**
     * project_id is a long here but a String in Exam, so the two models need a conversion to
     * compare ids.
     */
    @JsonProperty("project_id") private long projectId;
    @JsonProperty("unit_id") private String unitId;
    @JsonProperty("enroll_start_time") private String enrollStartTime;
    @JsonProperty("enroll_end_time") private String enrollEndTime;
    /**
     * A missing enroll_num_limit parses as 0, which cannot be told apart from an explicit 0.
     */
    @JsonProperty("enroll_num_limit") private long enrollNumLimit;
    @JsonProperty("enroll_audit_type") private long enrollAuditType;
    /**
     * The int type codes have no named constants in this class, and any value read from JSON is
     * kept unchecked.
     */
    @JsonProperty("enroll_type") private int enrollType;
    @JsonProperty("enroll_form_type") private int enrollFormType;
    @JsonProperty("enroll_access_link") private String enrollAccessLink;
    @JsonProperty("enroll_time_limit_type") private int enrollTimeLimitType;
    @JsonProperty("enroll_attention") private String enrollAttention;

    public Enroll() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getEnrollStartTime() {
        return enrollStartTime;
    }

    public long getEnrollNumLimit() {
        return enrollNumLimit;
    }

    public String getEnrollAccessLink() {
        return enrollAccessLink;
    }

    public int getEnrollFormType() {
        return enrollFormType;
    }

    public int getEnrollType() {
        return enrollType;
    }

    public int getEnrollTimeLimitType() {
        return enrollTimeLimitType;
    }

    public String getUpdateTime() {
        return updateTime;
    }


    public long getUpdateUser() {
        return updateUser;
    }

    public long getProjectId() {
        return projectId;
    }

    public String getEnrollAttention() {
        return enrollAttention;
    }

    public String getEnrollEndTime() {
        return enrollEndTime;
    }

    public long getCreateUser() {
        return createUser;
    }

    public String getUnitId() {
        return unitId;
    }

    public long getEnrollAuditType() {
        return enrollAuditType;
    }
}
