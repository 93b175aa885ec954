/*
 * Jackson maps the visibility JSON of a microblog onto this bean and skips keys it doesn't know.
 * Location and length are primitive ints, so an absent key reads as 0, while a missing type or
 * condition stays null.
 */
package com.nd.android.weibo.bean.microblog;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

/**
 * 微博的可见性设置：隐藏段落在正文中的位置和长度，以及解锁的方式（type，如 follow 或打赏货币）和条件。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MicroblogVisibility extends MicroblogBaseType {

    private static final long serialVersionUID = 5607117804420986102L;

    @JsonProperty("type")
    private String type;

    /**
     * Start offset of the hidden part. Together with length it marks a span: location 10 with
     * length 5 covers positions 10 to 14.
     */
    @JsonProperty("location")
    private int location;

    @JsonProperty("length")
    private int length;

    /**
     * Amount needed to unlock, as text.
     */
    @JsonProperty("condition")
    private String condition;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getLocation() {
        return location;
    }

    public void setLocation(int location) {
        this.location = location;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    /**
     * Comes back as text, so a caller must parse it before comparing it with a number.
     */
    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }
}
