/*
 * Response model for the interaction data of several albums fetched in one request. Jackson fills
 * only items and skips other fields.
 */
package com.nd.module_cloudalbum.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.module_cloudalbum.sdk.bean.AlbumInteraction;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

/**
 * 批量获取专辑互动属性 返回模型
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultPatchAlbumInteractions {
    @JsonProperty("items")
    private ArrayList<AlbumInteraction> items;

    public ResultPatchAlbumInteractions() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ArrayList<AlbumInteraction> getItems() {
        return items;
    }

    public void setItems(ArrayList<AlbumInteraction> items) {
        // Stores the caller's list itself, without copying it.
        this.items = items;
    }
}
