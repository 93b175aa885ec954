/*
 * Holds a search response body. Jackson fills the private list from the JSON key "items" and
 * ignores unknown keys, and auto-detection is off so only that field binds.
 */
package com.nd.sdp.entiprise.activity.sdk.search.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 类    名：ActSearchResultList
 * 功    能：搜索结果实体类
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility =
        JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActSearchResultList {
    @JsonProperty("items")
    private List<ActSearchResult> mSearchResultList;

    public ActSearchResultList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the stored list itself, or null when the response had no "items" key.
     */
    public List<ActSearchResult> getSearchResultList() {
        return mSearchResultList;
    }

    void setSearchResultList(List<ActSearchResult> searchResultList) {
        mSearchResultList = searchResultList;
    }
}
