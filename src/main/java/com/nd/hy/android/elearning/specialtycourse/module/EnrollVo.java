/*
 * Holds enrollment settings as read from JSON: enroll, audit, time-limit and form types, start and
 * end times as strings, a num limit, an attention text and a payment amount. The nested converter
 * stores a whole instance as one text value in the database and rebuilds it on load, both through
 * ConvertUtils.
 */
package com.nd.hy.android.elearning.specialtycourse.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.elearning.specialtycourse.module.converter.ConvertUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.io.Serializable;

/**
 * Serializable, and all fields are primitives or Strings, which serialize as well.
 */
public class EnrollVo implements Serializable {

    /**
     * Each field is bound to its snake_case JSON key by Jackson, so Java field names can differ
     * from the wire names.
     */
    @JsonProperty("enroll_type")
    private int enrollType;
    @JsonProperty("enroll_audit_type")
    private int enrollAuditType;
    @JsonProperty("enroll_time_limit_type")
    private int enrollTimeLimitType;
    /**
     * Kept as the raw string from JSON; no date parsing happens in this class.
     */
    @JsonProperty("enroll_start_time")
    private String enrollStartTime;
    @JsonProperty("enroll_end_time")
    private String enrollEndTime;
    /**
     * An int with no null form: a key missing from JSON leaves 0.
     */
    @JsonProperty("enroll_num_limit")
    private int enrollNumLimit;
    @JsonProperty("enroll_attention")
    private String enrollAttention;
    @JsonProperty("enroll_form_type")
    private int enrollFormType;

    /**
     * double, so a payment key absent from the JSON reads back as 0.0.
     */
    @JsonProperty("payment_amount")
    private double paymentAmount;

    /**
     * Jackson needs this no-argument constructor to create instances before filling fields.
     */
    public EnrollVo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Lets a model field of this type live in a single TEXT column rather than nine separate
     * columns.
     */
    public static class EnrollVoConverter extends TypeConverter<String, EnrollVo> {
        public EnrollVoConverter() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String getDBValue(EnrollVo model) {
            return ConvertUtils.getDBValue(model);
        }

        /**
         * The class literal tells ConvertUtils which type to build from the stored text.
         */
        @Override
        public EnrollVo getModelValue(String data) {
            return ConvertUtils.getModelValue(data, EnrollVo.class);
        }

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

    public double getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(double paymentAmount) {
        this.paymentAmount = paymentAmount;
    }
}
