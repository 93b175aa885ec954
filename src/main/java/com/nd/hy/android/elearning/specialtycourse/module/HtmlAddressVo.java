/*
 * Carries one string that Jackson reads from and writes to the JSON key course_map_url, exposed
 * through a plain getter and setter.
 */
package com.nd.hy.android.elearning.specialtycourse.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 *
 * H5地址API 相关请求参数
 */

public class HtmlAddressVo implements Serializable {


    /**
     * The JSON key comes from the annotation, not from the Java field name.
     */
    @JsonProperty("course_map_url")
    private String courseMapUrl;

    public HtmlAddressVo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getCourseMapUrl() {
        return courseMapUrl;
    }

    public void setCourseMapUrl(String courseMapUrl) {
        this.courseMapUrl = courseMapUrl;
    }
}
