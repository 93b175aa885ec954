/*
 * Request body for deleting several photos at once, written by Jackson under the JSON name
 * photo_ids. The NON_NULL rule leaves the field out of the JSON until setPhotoIds has been called.
 */
package com.nd.module_cloudalbum.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量删除照片参数模型
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RequestDeletePhotos {

    @JsonProperty("photo_ids")
    private List<String> photoIds;

    public RequestDeletePhotos() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<String> getPhotoIds() {
        return photoIds;
    }

    /**
     * 设置照片ID
     *
     * @param ids ids
     */
    public void setPhotoIds(List<String> ids) {
        // Stores a fresh copy, so later changes to the caller's list do not reach the request. A
        // null ids argument makes addAll throw NullPointerException.
        List<String> collection = new ArrayList<>();
        collection.clear();
        collection.addAll(ids);
        this.photoIds = collection;
    }
}
