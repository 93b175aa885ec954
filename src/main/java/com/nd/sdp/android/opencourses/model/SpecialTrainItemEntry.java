/*
 * Maps one node of the category tree: identifier, parent_id, cover, title and bg_image come from
 * JSON, and children nests more nodes of the same type, so the tree can be any depth. hasDoneCount
 * and totalCount carry no @JsonProperty, so Jackson binds them only if the JSON has keys with
 * exactly those names; otherwise they hold 0 until their setters are called.
 */
package com.nd.sdp.android.opencourses.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * 专项资源Item
 */
public class SpecialTrainItemEntry implements Serializable {

    @JsonProperty(value = "identifier")
    private String identifier;

    @JsonProperty(value = "parent_id")
    private String parentId;

    @JsonProperty(value = "cover")
    private String cover;

    @JsonProperty(value = "title")
    private String title;

    @JsonProperty(value = "bg_image")
    private String bgImage;

    /**
     * A leaf may have a null list here rather than an empty one, so code that walks the tree must
     * check for null before recursing into children.
     */
    @JsonProperty(value = "children")
    private List<SpecialTrainItemEntry> children;

    // 已完成资源数量
    private int hasDoneCount;

    // 资源总数
    private int totalCount;

    public SpecialTrainItemEntry() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setHasDoneCount(int hasDoneCount) {
        this.hasDoneCount = hasDoneCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getHasDoneCount() {
        return hasDoneCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setBgImage(String bgImage) {
        this.bgImage = bgImage;
    }

    public void setChildren(List<SpecialTrainItemEntry> children) {
        this.children = children;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getParentId() {
        return parentId;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getBgImage() {
        return bgImage;
    }

    public List<SpecialTrainItemEntry> getChildren() {
        return children;
    }
}
