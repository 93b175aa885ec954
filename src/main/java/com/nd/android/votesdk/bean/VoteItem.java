/*
 * Jackson-mapped vote option: its id, name, image id and whether and why the current user is
 * denied voting for it. Unknown JSON fields are ignored. The selected flag is local state only.
 */
package com.nd.android.votesdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 投票的一个选项；selected 只在界面上用
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VoteItem implements Serializable {
    private static final long serialVersionUID = 2953081137723529402L;

    @JsonProperty("it_id")
    private long itemId;

    @JsonProperty("name")
    private String name;

    @JsonProperty("image")
    private String imageId;

    /**
     * Stays false when the JSON omits the field.
     */
    @JsonProperty("deny_vote")
    private boolean denyVote;

    @JsonProperty("deny_reason")
    private String denyReason;

    /**
     * Excluded from JSON in both directions, so it is false after every parse and is never sent.
     */
    @JsonIgnore
    private boolean selected;

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** 选项图片在内容服务的 dentry id */
    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    /** 当前用户不能再投这一项 */
    public boolean isDenyVote() {
        return denyVote;
    }

    public void setDenyVote(boolean denyVote) {
        this.denyVote = denyVote;
    }

    public String getDenyReason() {
        return denyReason;
    }

    public void setDenyReason(String denyReason) {
        this.denyReason = denyReason;
    }

    @JsonIgnore
    public boolean isSelected() {
        return selected;
    }

    /**
     * Named setIsSelected rather than setSelected; the JsonIgnore keeps Jackson from treating it
     * as a property.
     */
    @JsonIgnore
    public void setIsSelected(boolean selected) {
        this.selected = selected;
    }
}
