/*
 * Read-only panorama resource: identity, text, language, a type code, a size, a URL list, and
 * creation and update times kept as strings. Jackson fills it, and callers read it through getters
 * only.
 */
package com.nd.hy.android.elearning.course.data.model;

import java.util.List;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PanoramaResource implements Serializable {

    @JsonProperty("id")
    private String id;
    @JsonProperty("title")
    private String title;
    @JsonProperty("description")
    private String description;
    @JsonProperty("language")
    private String language;
    /**
     * The annotation value decides which key is read. A key spelled differently from priview is
     * dropped silently under ignoreUnknown, leaving this field null.
     */
    @JsonProperty("priview")
    private String priview;
    /**
     * Primitives: an absent type or size reads as 0.
     */
    @JsonProperty("type")
    private int type;
    @JsonProperty("size")
    private long size;
    /**
     * getUrls returns this list as decoded, or null when the key is missing.
     */
    @JsonProperty("urls")
    private List<String> urls;
    @JsonProperty("create_time")
    private String createTime;
    @JsonProperty("update_time")
    private String updateTime;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getLanguage() {
        return language;
    }

    public String getPriview() {
        return priview;
    }

    public int getType() {
        return type;
    }

    public long getSize() {
        return size;
    }

    public List<String> getUrls() {
        return urls;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

}
