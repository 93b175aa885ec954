/*
 * Display data for a learning unit in decoded form: type and context id, title, description, start
 * and end times, cover, and a free-form extra map. Each field is mapped to a JSON key and has a
 * getter and setter.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Map;

/**
 * How a learning unit is shown: its title, cover and the labels of its kind.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DisplayInfoVo implements Serializable {
    @JsonProperty("type")
    private String type;
    @JsonProperty("context_id")
    private String contextId;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
    public String getContextId() {
        return contextId;
    }

    public void setContextId(String contextId) {
        this.contextId = contextId;
    }

    /**
     * Declared after the first accessors. Field order does not change Jackson's mapping, which
     * follows the annotations.
     */
    @JsonProperty("title")
    private String title;
    @JsonProperty("description")
    private String description;
    /**
     * Start and end times are kept as the server's strings; nothing here parses or compares them.
     */
    @JsonProperty("start_time")
    private String startTime;
    @JsonProperty("end_time")
    private String endTime;
    @JsonProperty("cover_url")
    private String coverUrl;
    /**
     * Jackson fills this map with whatever the extra object holds: strings, numbers, booleans,
     * lists or nested maps. Callers must check each value's type before casting.
     */
    @JsonProperty("extra")
    private Map<String, Object> extra;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }
    /**
     * Returns the map field itself, so a caller that changes it changes this object.
     */
    public Map<String, Object> getExtra() {
        return extra;
    }

    public void setExtra(Map<String, Object> extra) {
        this.extra = extra;
    }

}
