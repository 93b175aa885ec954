/*
 * One page of study list entries for a user: a count, a list of EleStudyListItem, the user id and
 * a status. It is decoded by Jackson and built on DBFlow's BaseModel, in the same shape as
 * EleExamListInfo.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EleStudyListInfo extends BaseModel implements Serializable {

    /**
     * Boxed, so null when absent, while status is a primitive that reads 0. Nothing here ties
     * count to the size of items.
     */
    @JsonProperty("count")
    private Integer count;
    /**
     * Null when the key is missing, so callers must check before iterating.
     */
    @JsonProperty("items")
    private List<EleStudyListItem> items;
    @JsonProperty("user_id")
    private String userId;
    @JsonProperty("status")
    private int status;

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public List<EleStudyListItem> getItems() {
        return items;
    }

    public void setItems(List<EleStudyListItem> items) {
        this.items = items;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
