/*
 * One comment as parsed by Jackson, with unknown keys ignored. It is serializable so it can be
 * passed between components, and it holds no logic beyond its accessors.
 */
package com.nd.sdf.activity.module.comment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Date;

/**
 * 活动的一条评论
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActCommentModule implements Serializable {
    /**
     * A fixed id keeps serialized objects readable after compatible changes to the class.
     */
    private static final long serialVersionUID = -5514237460290561148L;

    @JsonProperty("id")
    private String id;
    /**
     * Together with objectId, this names the object the comment belongs to.
     */
    @JsonProperty("object_type")
    private String objectType;
    @JsonProperty("object_id")
    private String objectId;
    /**
     * A long, left at 0 when the JSON has no uid.
     */
    @JsonProperty("uid")
    private long uid;
    @JsonProperty("content")
    private String content;
    /**
     * Jackson turns the op_time value into a Date according to the mapper's date settings.
     */
    @JsonProperty("op_time")
    private Date opTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Date getOpTime() {
        return opTime;
    }

    public void setOpTime(Date opTime) {
        this.opTime = opTime;
    }
}
