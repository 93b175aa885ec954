/*
 * Holds one page of the user's registrations as read from JSON: the reported total count, the
 * page's Registration items, a user id and a status code. Jackson binds each field by its
 * @JsonProperty key and skips keys it does not know, and the class extends DBFlow's BaseModel.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PagerResultRegistrations extends BaseModel implements Serializable {

    /**
     * Read from total_count; nothing here ties it to items.size(), so the two values can differ.
     */
    @JsonProperty("total_count")
    private int totalCount;
    /**
     * Stays null when the JSON has no items key, since nothing here initialises the list.
     */
    @JsonProperty("items")
    private List<Registration> items;
    @JsonProperty("user_id")
    private String userId;
    @JsonProperty("status")
    private int status;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<Registration> getItems() {
        return items;
    }

    public void setItems(List<Registration> items) {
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
