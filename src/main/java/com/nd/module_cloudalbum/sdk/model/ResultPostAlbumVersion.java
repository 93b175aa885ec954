/*
 * Response model for the versions of several albums fetched in one request. Jackson fills only
 * items and ignores unknown fields.
 */
package com.nd.module_cloudalbum.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.module_cloudalbum.sdk.bean.AlbumVersions;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量获取专辑版本 返回模型
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultPostAlbumVersion {

    @JsonProperty("items")
    private List<AlbumVersions> items;

    public ResultPostAlbumVersion() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<AlbumVersions> getItems() {
        return items;
    }

    public void setItems(List<AlbumVersions> items) {
        // Keeps its own copy of the given list, so later changes to the caller's list do not
        // affect this result. Passing null throws NullPointerException from addAll.
        List<AlbumVersions> collection = new ArrayList<>();
        collection.clear();
        collection.addAll(items);
        this.items = collection;
    }

}
