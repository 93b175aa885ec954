/*
 * Serializable bean for one panorama resource: identity and text fields, a numeric type, a size, a
 * list of URLs and two timestamps. All of them are filled through setters after the no-argument
 * constructor. No field is validated or given a default beyond Java's zero and null.
 */
package com.nd.hy.android.platform.course.core.model.resource;

import java.io.Serializable;
import java.util.List;

/**
 * 全景资源（类型 402 为全景图片，其余为全景视频）
 */
public class PanoramaResource implements Serializable {

    private String id;
    private String title;
    private String description;
    private String language;
    private String priview;
    /**
     * Left at 0 until set; nothing in this class restricts it to known values.
     */
    private int type;
    private long size;
    /**
     * The setter stores and the getter returns the same list reference, so changes a caller makes
     * through it show up here. It is null until set.
     */
    private List<String> urls;
    /**
     * Creation and update times are kept as strings, unparsed, in whatever form the setter
     * receives.
     */
    private String createTime;
    private String updateTime;

    public PanoramaResource() {
    }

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getPriview() {
        return priview;
    }

    public void setPriview(String priview) {
        this.priview = priview;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public List<String> getUrls() {
        return urls;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

}
