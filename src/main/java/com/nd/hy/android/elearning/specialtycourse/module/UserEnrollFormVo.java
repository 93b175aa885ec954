/*
 * Wraps just the id of a user's enrolment form, filled from the JSON id key. It also supplies a
 * DBFlow TypeConverter, so a whole form can be kept in one String column through ConvertUtils.
 */
package com.nd.hy.android.elearning.specialtycourse.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.elearning.specialtycourse.module.converter.ConvertUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.io.Serializable;

public class UserEnrollFormVo implements Serializable {

    @JsonProperty("id")
    private String id;

    public UserEnrollFormVo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Reading passes UserEnrollFormVo.class so ConvertUtils knows which type to build; the
     * constructor's guard never runs because Boolean.FALSE unboxes to false.
     */
    public static class UserEnrollFormVoConverter extends TypeConverter<String, UserEnrollFormVo> {

        public UserEnrollFormVoConverter() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String getDBValue(UserEnrollFormVo model) {
            return ConvertUtils.<UserEnrollFormVo>getDBValue(model);
        }

        @Override
        public UserEnrollFormVo getModelValue(String data) {
            return ConvertUtils.<UserEnrollFormVo>getModelValue(data, UserEnrollFormVo.class);
        }
    }
}
