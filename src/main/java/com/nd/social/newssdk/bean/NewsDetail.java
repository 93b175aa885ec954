/*
 * News item mapped by Jackson from the service, ignoring unknown keys; it is Serializable so it
 * can be handed between screens, and the topics getter never returns null.
 */
package com.nd.social.newssdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一条资讯
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NewsDetail implements Serializable {
    /**
     * Fixed serial id; changing it breaks reading instances serialized earlier.
     */
    private static final long serialVersionUID = -6392411466530148771L;

    @JsonProperty("id")
    private String mId;
    @JsonProperty("title")
    private String mTitle;
    @JsonProperty("summary")
    private String mSummary;
    @JsonProperty("thumbnail")
    private String mThumbnail;
    /**
     * A missing publish_time leaves 0.
     */
    @JsonProperty("publish_time")
    private long mPublishTime;
    /**
     * Null when the JSON has no topics key.
     */
    @JsonProperty("topics")
    private List<String> mTopics;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getSummary() {
        return mSummary;
    }

    public void setSummary(String summary) {
        mSummary = summary;
    }

    public String getThumbnail() {
        return mThumbnail;
    }

    public void setThumbnail(String thumbnail) {
        mThumbnail = thumbnail;
    }

    /** 发布时间，毫秒 */
    public long getPublishTime() {
        return mPublishTime;
    }

    public void setPublishTime(long publishTime) {
        mPublishTime = publishTime;
    }

    /** 所属专题 id，不属于专题时为空列表 */
    public List<String> getTopics() {
        // When no topics are stored, each call returns a new empty list, so changes to it are
        // lost; use setTopics to store them.
        return mTopics == null ? new ArrayList<String>() : mTopics;
    }

    public void setTopics(List<String> topics) {
        mTopics = topics;
    }
}
