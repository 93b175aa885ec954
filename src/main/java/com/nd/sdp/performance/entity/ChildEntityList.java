/*
 * Holds the children list read from the "items" array of a JSON object. Getter and setter
 * detection is off, so Jackson binds straight to the annotated field. The accessors only serve
 * Java callers, and renaming them never changes the JSON.
 */
package com.nd.sdp.performance.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 孩子列表对象封装
 *
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class ChildEntityList {
    @JsonProperty("items")
    private List<ChildEntity> mChildEntityList;

    public ChildEntityList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<ChildEntity> getChildEntityList() {
        return mChildEntityList;
    }

    public void setChildEntityList(List<ChildEntity> childEntityList) {
        this.mChildEntityList = childEntityList;
    }
}
