package com.nd.hy.android.elearning.course.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CourseUserItem extends BaseModel implements Serializable {



    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class UserInfoEntity implements Serializable {
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ProgressEntity implements Serializable {
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class AccessEntity implements Serializable {
    }
}
