/*
 * Pairs a user id with the id of that user's favorite entry, both longs read by Jackson from
 * fav_id and user_id. Unknown JSON keys are ignored, and a missing key leaves 0.
 */
package com.nd.module_collections.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 收藏了某资源的用户及其收藏ID
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FavoriteUsers {

    @JsonProperty("fav_id")
    private long fav_id;

    @JsonProperty("user_id")
    private long user_id;

    public long getFav_id() {
        return fav_id;
    }

    public void setFav_id(long fav_id) {
        this.fav_id = fav_id;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }
}
