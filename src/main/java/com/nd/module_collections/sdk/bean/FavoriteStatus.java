/*
 * Holds a favorite status record that Jackson reads from JSON, made of the fav_id and source_id
 * keys plus a count, with unknown keys ignored. Unlike Favorite, fav_id is a long here rather than
 * a String, and the private fields are reached through getters and setters.
 */
package com.nd.module_collections.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 收藏状态对象
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FavoriteStatus {
    @JsonProperty("fav_id")
    private long fav_id;
    @JsonProperty("source_id")
    private String source_id;
    @JsonProperty("count")
    private long count;

    public FavoriteStatus() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getFav_id() {
        return fav_id;
    }

    public void setFav_id(long fav_id) {
        this.fav_id = fav_id;
    }

    public String getSource_id() {
        return source_id;
    }

    public void setSource_id(String source_id) {
        this.source_id = source_id;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }
}
