/*
 * Holds one unit's enrollment settings as read from JSON. Jackson maps each snake_case key named
 * in a @JsonProperty annotation onto the matching private field, and the public getters and
 * setters pass those fields through one to one, with no checks and no derived values. Times stay
 * raw Strings and ids are Strings or longs, so callers must do any parsing or validation. A key
 * missing from the JSON leaves its field at the Java default: 0 for numbers, null for Strings.
 */
package com.nd.hy.android.enroll.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 报名设置,数据结构
 */
public class Enroll {
    /**
     * Named values for enrollFormType, 0 for no extra form and 1 for one. Nothing in this class
     * checks the field against them, so a setter call or the JSON can store any other int.
     */
    public static final int ENROLL_FORM_TYPE_NO_NEEDFORM = 0;
    public static final int ENROLL_FORM_TYPE_NEEDFORM = 1;

    /**
     * Kept as a String, unlike the long projectId, createUser and updateUser ids, so the two kinds
     * of id cannot be compared without conversion.
     */
    @JsonProperty("unit_id")
    private String unitId;

    /**
     * 报名结构类型
     */
    @JsonProperty("enroll_type")
    private int enrollType;

    /**
     * 报名审核类型
     */
    @JsonProperty("enroll_audit_type")
    private int enrollAuditType;

    /**
     * 报名时间限制类型
     */
    @JsonProperty("enroll_time_limit_type")
    private int enrollTimeLimitType;

    /**
     * 报名开始时间
     */
    @JsonProperty("enroll_start_time")
    private String enrollStartTime;

    /**
     * 报名结束时间
     */
    @JsonProperty("enroll_end_time")
    private String enrollEndTime;

    /**
     * 人数限制
     */
    @JsonProperty("enroll_num_limit")
    private int enrollNumLimit;

    /**
     * 报名参加 项目用户 请注意
     */
    @JsonProperty("enroll_attention")
    private String enrollAttention;

    /**
     * 报名附加表单类型 0相当于关闭/1开启
     */
    @JsonProperty("enroll_form_type")
    private int enrollFormType;

    /**
     * 付费金额
     */
    @JsonProperty("payment_amount")
    private double paymentAmount;

    /**
     * 报名接入链接
     */
    @JsonProperty("enroll_access_link")
    private String enrollAccessLink;

    /**
     * A missing project_id key leaves this at 0, which a caller cannot tell apart from a real id
     * of 0.
     */
    @JsonProperty("project_id")
    private long projectId;

    /**
     * 创建时间
     */
    @JsonProperty("create_time")
    private String createTime;

    /**
     * 创建者id
     */
    @JsonProperty("create_user")
    private long createUser;

    /**
     * 更新时间
     */
    @JsonProperty("update_time")
    private String updateTime;

    /**
     * 更新者id
     */
    @JsonProperty("update_user")
    private long updateUser;

    /**
     * Jackson builds instances through this public no-argument constructor and then fills the
     * fields. Boolean.FALSE unboxes to false, so the println never runs; the block only makes the
     * class refer to Hack.
     */
    public Enroll() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public int getEnrollType() {
        return enrollType;
    }

    public void setEnrollType(int enrollType) {
        this.enrollType = enrollType;
    }

    public int getEnrollAuditType() {
        return enrollAuditType;
    }

    public void setEnrollAuditType(int enrollAuditType) {
        this.enrollAuditType = enrollAuditType;
    }

    public int getEnrollTimeLimitType() {
        return enrollTimeLimitType;
    }

    public void setEnrollTimeLimitType(int enrollTimeLimitType) {
        this.enrollTimeLimitType = enrollTimeLimitType;
    }

    /**
     * Returned exactly as received: no format is checked, so comparing start and end times needs
     * parsing by the caller.
     */
    public String getEnrollStartTime() {
        return enrollStartTime;
    }

    public void setEnrollStartTime(String enrollStartTime) {
        this.enrollStartTime = enrollStartTime;
    }

    public String getEnrollEndTime() {
        return enrollEndTime;
    }

    public void setEnrollEndTime(String enrollEndTime) {
        this.enrollEndTime = enrollEndTime;
    }

    public int getEnrollNumLimit() {
        return enrollNumLimit;
    }

    public void setEnrollNumLimit(int enrollNumLimit) {
        this.enrollNumLimit = enrollNumLimit;
    }

    public String getEnrollAttention() {
        return enrollAttention;
    }

    public void setEnrollAttention(String enrollAttention) {
        this.enrollAttention = enrollAttention;
    }

    public int getEnrollFormType() {
        return enrollFormType;
    }

    public void setEnrollFormType(int enrollFormType) {
        this.enrollFormType = enrollFormType;
    }

    /**
     * Held as a double, so a value such as 0.1 is a binary approximation; rounding for display is
     * left to the caller.
     */
    public double getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(double paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public String getEnrollAccessLink() {
        return enrollAccessLink;
    }

    public void setEnrollAccessLink(String enrollAccessLink) {
        this.enrollAccessLink = enrollAccessLink;
    }

    public long getProjectId() {
        return projectId;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public long getCreateUser() {
        return createUser;
    }

    public void setCreateUser(long createUser) {
        this.createUser = createUser;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public long getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(long updateUser) {
        this.updateUser = updateUser;
    }
}
