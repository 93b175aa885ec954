package com.nd.hy.android.course.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * What the note component needs to add a note on a course resource (passed as the
 * note_biz_param page parameter): the course, the note target and its name, the resource and its
 * type, and the note context.
 */
public class BizCmpParam implements Serializable {

    /**
     * The field names below are the JSON keys.
     */
    @SerializedName("course_id")
    private String courseId;

    @SerializedName("target_id")
    private String targetId;

    @SerializedName("target_name")
    private String targetName;

    @SerializedName("resource_id")
    private String resourceId;

    /**
     * An int here, whereas BizData carries resource_type as a string.
     */
    @SerializedName("resource_type")
    private int resourceType;

    @SerializedName("context_id")
    private String contextId;

    /**
     * Every field is set only here, so an instance cannot change after construction.
     */
    public BizCmpParam(String courseId, String targetId, String targetName, String resourceId,
                       int resourceType, String contextId) {
        this.courseId = courseId;
        this.targetId = targetId;
        this.targetName = targetName;
        this.resourceId = resourceId;
        this.resourceType = resourceType;
        this.contextId = contextId;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTargetName() {
        return targetName;
    }

    public String getResourceId() {
        return resourceId;
    }

    public int getResourceType() {
        return resourceType;
    }

    public String getContextId() {
        return contextId;
    }
}
