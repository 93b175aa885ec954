package com.nd.hy.android.elearning.course.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CourseInfo extends BaseModel implements Serializable {



    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ResourceTypeInfoEntity implements Serializable {
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class PriorCourse implements Serializable {
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ModulSetting implements Serializable {
    }
}
