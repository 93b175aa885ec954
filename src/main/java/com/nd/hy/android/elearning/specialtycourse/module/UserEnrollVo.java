/*
 * Jackson fills the user's enrollment record from the server's JSON and skips unknown keys. The
 * nested converter lets a database model keep a whole UserEnrollVo in one String column by handing
 * both directions to ConvertUtils.
 */
package com.nd.hy.android.elearning.specialtycourse.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import com.nd.hy.android.elearning.specialtycourse.module.converter.ConvertUtils;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.io.Serializable;

/**
 * The user's own enrollment in a specialty plan.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserEnrollVo implements Serializable {

    @JsonProperty("id")
    private String id;
    /**
     * Enrollment status code as the server sends it; a missing key leaves 0.
     */
    @JsonProperty("status")
    private int status;
    /**
     * Enrollment time kept as the text the server sent, without parsing.
     */
    @JsonProperty("enroll_time")
    private String enrollTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getEnrollTime() {
        return enrollTime;
    }

    public void setEnrollTime(String enrollTime) {
        this.enrollTime = enrollTime;
    }


    /**
     * Stores UserEnrollVo as JSON text in its column.
     */
    public static class UserEnrollVoConverter extends TypeConverter<String, UserEnrollVo> {

        @Override
        public String getDBValue(UserEnrollVo model) {
            // Writing and reading both go through ConvertUtils, so the stored text and the rebuilt
            // object stay in the same format.
            return ConvertUtils.getDBValue(model);
        }

        @Override
        public UserEnrollVo getModelValue(String data) {
            return ConvertUtils.getModelValue(data, UserEnrollVo.class);
        }
    }
}
