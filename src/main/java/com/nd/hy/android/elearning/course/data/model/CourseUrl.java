/*
 * Read-only course link: Jackson fills uuid, alias, remark and url from the keys of the same
 * names, and callers read them through getters only.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CourseUrl implements Serializable {

    @JsonProperty("uuid")
    private String uuid;
    @JsonProperty("alias")
    private String alias;
    @JsonProperty("remark")
    private String remark;
    @JsonProperty("url")
    private String url;

    public String getUuid() {
        return uuid;
    }

    public String getAlias() {
        return alias;
    }

    public String getRemark() {
        return remark;
    }

    public String getUrl() {
        return url;
    }

}
