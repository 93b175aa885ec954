/*
 * Request body for posting a new evaluation: Jackson writes each annotated field under the
 * snake_case name given in its @JsonProperty, so the wire names stay fixed even if the Java fields
 * are renamed.
 */
package com.nd.hy.android.ele.evaluation.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CreateEvaulationContent {
    @JsonProperty("target_id")
    private String targetId;

    @JsonProperty("content")
    private String content;

    @JsonProperty("custom_id")
    private String customId;

    @JsonProperty("custom_type")
    private String customType;

    @JsonProperty("star")
    private float star;

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }

    public void setStar(float star) {
        this.star = star;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getContent() {
        return content;
    }

    public String getCustomId() {
        return customId;
    }

    public String getCustomType() {
        return customType;
    }
}
