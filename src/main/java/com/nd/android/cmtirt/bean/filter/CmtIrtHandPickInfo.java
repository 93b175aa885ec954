/*
 * A hand-picked comment entry: its own id and the id of the object it belongs to, both strings
 * read from JSON. Unlike CmtIrtHotInfo it carries no value to rank by.
 */
package com.nd.android.cmtirt.bean.filter;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.cmtirt.bean.base.CmtIrtBaseType;

/**
 * 精选评论项。
 */
public class CmtIrtHandPickInfo extends CmtIrtBaseType {

    private static final long serialVersionUID = 78471578194735561L;

    @JsonProperty("id")
    private String id;

    @JsonProperty("object_id")
    private String objectId;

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
}
