/*
 * Jackson-mapped page of vote options with the total count, per-option results and the current
 * user's remaining votes. The two list setters copy into new ArrayLists, and the getters return
 * the stored list itself when it is an ArrayList.
 */
package com.nd.android.votesdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一页投票选项，带各选项的得票（投票结束或可见时）与当前用户还能投的票数
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VoteItemList implements Serializable {
    private static final long serialVersionUID = -1480745137640316221L;

    @JsonProperty("count")
    private int count;

    @JsonProperty("items")
    private List<VoteItem> items;

    @JsonProperty("vote_res")
    private List<VoteRes> voteResList;

    @JsonProperty("remain_num")
    private int remainNum;

    /** 选项总数 */
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<VoteItem> getItems() {
        // Since setItems always stores an ArrayList, this normally hands back the stored list
        // itself, so changes to it reach this object; only a non-ArrayList value is copied.
        return items == null ? null : (items instanceof ArrayList ? items : new ArrayList<>(items));
    }

    public void setItems(List<VoteItem> items) {
        // Copies the caller's list, so later changes to the argument do not reach this object;
        // null stays null.
        this.items = items == null ? null : new ArrayList<>(items);
    }

    /** 各选项得票；不可见时为 null */
    public List<VoteRes> getVoteResList() {
        return voteResList == null ? null : (voteResList instanceof ArrayList ? voteResList : new ArrayList<>(voteResList));
    }

    public void setVoteResList(List<VoteRes> voteResList) {
        // Same copy rule as setItems.
        this.voteResList = voteResList == null ? null : new ArrayList<>(voteResList);
    }

    /** 当前用户还能投的票数 */
    public int getRemainNum() {
        return remainNum;
    }

    public void setRemainNum(int remainNum) {
        this.remainNum = remainNum;
    }
}
