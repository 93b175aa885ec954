/*
 * A hot comment entry: the comment id, the id of its object and an int read from "value".
 */
package com.nd.android.cmtirt.bean.filter;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.cmtirt.bean.base.CmtIrtBaseType;

/**
 * 热门评论项。
 */
public class CmtIrtHotInfo extends CmtIrtBaseType {

    private static final long serialVersionUID = 30157206107239255L;

    @JsonProperty("id")
    private String id;

    @JsonProperty("object_id")
    private String objectId;

    /**
     * The only number here; it stays 0 when the key is missing, so a missing value sorts the same
     * as a real 0 if callers order by it.
     */
    @JsonProperty("value")
    private int value;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
