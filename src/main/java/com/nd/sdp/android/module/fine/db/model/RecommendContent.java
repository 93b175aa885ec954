package com.nd.sdp.android.module.fine.db.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One recommended resource (a course, a training or an exam): its id, title, cover and number of
 * users. The resource type is copied from its group's configuration when the group is saved.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RecommendContent implements Serializable {

    /**
     * Unknown JSON properties are ignored, so extra server fields do not break parsing.
     */
    @JsonProperty("id")
    private String id;
    @JsonProperty("title")
    private String title;
    @JsonProperty("cover_url")
    private String coverUrl;
    /**
     * A missing "user_count" leaves 0.
     */
    @JsonProperty("user_count")
    private int userCount;
    /**
     * This field is set from "custom_type" only when the item's own JSON has it; otherwise it
     * stays null until the group's type is copied in.
     */
    @JsonProperty("custom_type")
    private String customType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public String getCustomType() {
        return customType;
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }
}
