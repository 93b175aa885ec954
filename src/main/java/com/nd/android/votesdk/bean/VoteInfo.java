/*
 * Holds one vote's full details as Jackson reads them from the vote service's JSON, with each
 * field bound to the snake_case key in its @JsonProperty, and the whole object can be passed
 * through Java serialization. The accessors only read and write fields, with no checks, so an
 * absent key leaves null for strings, lists and maps and 0 for numbers. Items arrive in three
 * separate lists: Long IDs from vote_items, VoteItem objects from items_info and VoteItemAttr
 * objects from item_attr; nothing here keeps them in step.
 */
package com.nd.android.votesdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 详细投票信息实体
 */

public class VoteInfo implements Serializable {
    
    /**
     * Java serialization compares this value on read, so changing it makes previously serialized
     * VoteInfo objects fail to deserialize.
     */
    private static final long serialVersionUID = 4607117804520986076L;

    @JsonProperty("id")
    private String id;
    
    @JsonProperty("title")
    private String title;
    
    @JsonProperty("content")
    private String content;
    
    @JsonProperty("uid")
    private long uid;
    
    /**
     * The Java name differs from the key. Because getCreateAt and setCreateAt match the field
     * name, Jackson applies the same "created_at" key to them; renaming only the field or only its
     * accessors would split the property in two.
     */
    @JsonProperty("created_at")
    private long createAt;
    
    /**
     * Bound to "updated_at". The field and its accessors share the spelling updatedAd, which is
     * what ties all three to this key.
     */
    @JsonProperty("updated_at")
    private long updatedAd;
    
    /**
     * Both start_line here and dead_line below are stored as raw longs; this class does no unit
     * conversion and no ordering check between them.
     */
    @JsonProperty("start_line")
    private long startLine;
    
    @JsonProperty("dead_line")
    private long deadLine;
    
    /**
     * Read from a JSON object whose values must be integers; its keys are kept exactly as the
     * server sends them.
     */
    @JsonProperty("vote_limit")
    private Map<String, Integer> voteLimit;
    
    @JsonProperty("cover_images")
    private List<String> coverImages;
    
    @JsonProperty("pre_id")
    private String preId;
    
    @JsonProperty("join_num")
    private int joinNum;
    
    /**
     * Bound to the "votes" key; joinNum above comes from a separate "join_num" key.
     */
    @JsonProperty("votes")
    private int voteCount;
    
    /**
     * once_max and once_min are kept as sent; nothing here checks that onceMin does not exceed
     * onceMax.
     */
    @JsonProperty("once_max")
    private int onceMax;
    
    @JsonProperty("once_min")
    private int onceMin;
    
    /**
     * "vote_items" fills a list of Long IDs, so a JSON number array is expected; its order is the
     * server's.
     */
    @JsonProperty("vote_items")
    private List<Long> voteItemIds;
    
    @JsonProperty("status")
    private int status;
    
    @JsonProperty("item_attr")
    private List<VoteItemAttr> itemAttr;
    
    @JsonProperty("items_info")
    private List<VoteItem> itemsInfo;
    
    /**
     * Bound to "bg_images", not to a key matching the field name; it is kept as a plain list of
     * strings, like coverImages.
     */
    @JsonProperty("bg_images")
    private List<String> bgImg;

    public VoteInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getCreateAt() {
        return createAt;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public long getUpdatedAd() {
        return updatedAd;
    }

    public void setUpdatedAd(long updatedAd) {
        this.updatedAd = updatedAd;
    }

    public long getStartLine() {
        return startLine;
    }

    public void setStartLine(long startLine) {
        this.startLine = startLine;
    }

    public long getDeadLine() {
        return deadLine;
    }

    public void setDeadLine(long deadLine) {
        this.deadLine = deadLine;
    }

    public Map<String, Integer> getVoteLimit() {
        return voteLimit;
    }

    public void setVoteLimit(Map<String, Integer> voteLimit) {
        this.voteLimit = voteLimit;
    }

    public List<String> getCoverImages() {
        return coverImages;
    }

    public void setCoverImages(List<String> coverImages) {
        this.coverImages = coverImages;
    }

    public String getPreId() {
        return preId;
    }

    public void setPreId(String preId) {
        this.preId = preId;
    }

    public int getJoinNum() {
        return joinNum;
    }

    public void setJoinNum(int joinNum) {
        this.joinNum = joinNum;
    }

    public int getVoteCount() {
        return voteCount;
    }

    public void setVoteCount(int voteCount) {
        this.voteCount = voteCount;
    }

    public int getOnceMax() {
        return onceMax;
    }

    public void setOnceMax(int onceMax) {
        this.onceMax = onceMax;
    }

    public int getOnceMin() {
        return onceMin;
    }

    public void setOnceMin(int onceMin) {
        this.onceMin = onceMin;
    }

    public List<Long> getVoteItemIds() {
        return voteItemIds;
    }

    public void setVoteItemIds(List<Long> voteItemIds) {
        this.voteItemIds = voteItemIds;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<VoteItemAttr> getItemAttr() {
        return itemAttr;
    }

    public void setItemAttr(List<VoteItemAttr> itemAttr) {
        this.itemAttr = itemAttr;
    }

    public List<VoteItem> getItemsInfo() {
        return itemsInfo;
    }

    public void setItemsInfo(List<VoteItem> itemsInfo) {
        this.itemsInfo = itemsInfo;
    }

    public List<String> getBgImg() {
        return bgImg;
    }

    public void setBgImg(List<String> bgImg) {
        this.bgImg = bgImg;
    }

   
}
