/*
 * Response model for the interaction counts of several photos fetched in one request. Jackson
 * fills only items and skips other fields.
 */
package com.nd.module_cloudalbum.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.module_cloudalbum.sdk.bean.PhotoInteraction;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

/**
 * 获取照片互动数 返回模型
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultPatchPhotoInteractions {
    @JsonProperty("items")
    private ArrayList<PhotoInteraction> items;

    public ResultPatchPhotoInteractions() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ArrayList<PhotoInteraction> getItems() {
        return items;
    }

    public void setItems(ArrayList<PhotoInteraction> items) {
        // Stores the caller's list itself, without copying it.
        this.items = items;
    }
}
