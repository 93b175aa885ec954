/*
 * Carries the details of a training entry as deserialized from JSON. These include its identity
 * (string id and numeric project id), display text, two cover fields, ordering data (sort number,
 * pinned flag, sort time, previous sort number), enablement with its start and end times, a period
 * display type, an unlock criteria code and a list of tags. @JsonProperty binds each field to its
 * snake_case key. The class is Serializable, so an instance can be passed whole. Times are kept as
 * the strings received, and nothing here parses them.
 */
package com.nd.hy.e.train.certification.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class PreTrainDetail implements Serializable {

    @JsonProperty("id")
    private String id;
    @JsonProperty("project_id")
    private int projectId;
    @JsonProperty("title")
    private String title;
    @JsonProperty("description")
    private String description;
    @JsonProperty("cover_url")
    private String coverUrl;
    /**
     * This is a separate value from cover_url. Both are kept as received, and nothing here chooses
     * between them.
     */
    @JsonProperty("cover")
    private String cover;
    @JsonProperty("attention")
    private String attention;
    @JsonProperty("sort_number")
    private int sortNumber;
    @JsonProperty("is_top")
    private boolean isTop;
    @JsonProperty("sort_time")
    private String sortTime;
    @JsonProperty("enabled")
    private boolean enabled;
    @JsonProperty("enabled_time")
    private String enabledTime;
    @JsonProperty("disabled_time")
    private String disabledTime;

    // 阶段展示方式
    @JsonProperty("period_display_type")
    private int periodDisplayType;

    /**
     * An integer code stored as received; this class does not interpret its values.
     */
    @JsonProperty("unlock_criteria")
    private int unlockCriteria;

    /**
     * Bound to the JSON key pre_sort_number even though the Java name is preSortNum, so renaming
     * the field does not change the wire format.
     */
    @JsonProperty("pre_sort_number")
    private int preSortNum;

    /**
     * Stays null when the JSON omits train_tags. The getter returns this same list reference, so
     * changes made to it through the getter affect this object.
     */
    @JsonProperty("train_tags")
    private List<String> trainTags;

    public void setTrainTags(List<String> trainTags) {
        this.trainTags = trainTags;
    }

    public List<String> getTrainTags() {
        return trainTags;
    }

    /**
     * Jackson needs this no-argument constructor. Numbers start at 0, booleans at false and
     * references at null until they are set.
     */
    public PreTrainDetail() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setAttention(String attention) {
        this.attention = attention;
    }

    public void setSortNumber(int sortNumber) {
        this.sortNumber = sortNumber;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public void setSortTime(String sortTime) {
        this.sortTime = sortTime;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setEnabledTime(String enabledTime) {
        this.enabledTime = enabledTime;
    }

    public void setDisabledTime(String disabledTime) {
        this.disabledTime = disabledTime;
    }

    public void setUnlockCriteria(int unlockCriteria) {
        this.unlockCriteria = unlockCriteria;
    }

    public void setPreSortNum(int preSortNum) {
        this.preSortNum = preSortNum;
    }

    public String getId() {
        return id;
    }

    public int getProjectId() {
        return projectId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getCover() {
        return cover;
    }

    public String getAttention() {
        return attention;
    }

    public int getSortNumber() {
        return sortNumber;
    }

    public boolean isTop() {
        return isTop;
    }

    public String getSortTime() {
        return sortTime;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getEnabledTime() {
        return enabledTime;
    }

    public String getDisabledTime() {
        return disabledTime;
    }

    public int getUnlockCriteria() {
        return unlockCriteria;
    }

    public int getPreSortNum() {
        return preSortNum;
    }

    public int getPeriodDisplayType() {
        return periodDisplayType;
    }

    public void setPeriodDisplayType(int periodDisplayType) {
        this.periodDisplayType = periodDisplayType;
    }
}
