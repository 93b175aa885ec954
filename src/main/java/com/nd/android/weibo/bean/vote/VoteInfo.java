/*
 * Jackson reads one vote into this bean and ignores unknown keys. Unlike the microblog beans, it
 * implements Serializable itself instead of extending the base type. Its options come as VoteItem
 * objects, which the vote adapters in this program turn into rows or cells.
 */
package com.nd.android.weibo.bean.vote;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.List;

/**
 * 微博投票：标题、说明、选项类型（0 文字，1 图片）、单选/多选、每人可投票数、参与人数、截止时间和选项。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VoteInfo implements Serializable {

    private static final long serialVersionUID = 92420993980875765L;

    @JsonProperty("id")
    private String id;

    @JsonProperty("uid")
    private long uid;

    @JsonProperty("title")
    private String title;

    @JsonProperty("content")
    private String content;

    /**
     * An int, so an absent key gives 0, which falls on the text kind.
     */
    @JsonProperty("item_type")
    private int itemType;

    /**
     * Single or multiple choice, kept as an int code; nothing here maps the codes to names.
     */
    @JsonProperty("vote_type")
    private int voteType;

    /**
     * How many votes each person may cast; 0 when the key is absent.
     */
    @JsonProperty("votes_count")
    private int votesCount;

    /**
     * Number of people who took part, kept apart from the per-option counts.
     */
    @JsonProperty("join_num")
    private int joinNum;

    /**
     * The Java name deadLine differs from the key "deadline", so only this annotation binds the
     * two.
     */
    @JsonProperty("deadline")
    private long deadLine;

    /**
     * Null when the key is absent, so readers must check before iterating.
     */
    @JsonProperty("items")
    private List<VoteItem> items;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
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

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getVoteType() {
        return voteType;
    }

    public void setVoteType(int voteType) {
        this.voteType = voteType;
    }

    public int getVotesCount() {
        return votesCount;
    }

    public void setVotesCount(int votesCount) {
        this.votesCount = votesCount;
    }

    public int getJoinNum() {
        return joinNum;
    }

    public void setJoinNum(int joinNum) {
        this.joinNum = joinNum;
    }

    public long getDeadLine() {
        return deadLine;
    }

    public void setDeadLine(long deadLine) {
        this.deadLine = deadLine;
    }

    public List<VoteItem> getItems() {
        return items;
    }

    public void setItems(List<VoteItem> items) {
        this.items = items;
    }
}
