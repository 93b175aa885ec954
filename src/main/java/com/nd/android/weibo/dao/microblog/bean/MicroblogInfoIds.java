/*
 * Wraps the ids of the microblogs to fetch in one batch, written by Jackson under "object_ids".
 * The ids are strings, and the setter keeps the list reference it is given.
 */
package com.nd.android.weibo.dao.microblog.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import java.util.List;

/**
 * 按 id 批量获取微博时提交的 id 列表。
 */
public class MicroblogInfoIds extends MicroblogBaseType {

    private static final long serialVersionUID = 17947563571234821L;

    @JsonProperty("object_ids")
    private List<String> objectIds;

    public List<String> getObjectIds() {
        return objectIds;
    }

    public void setObjectIds(List<String> objectIds) {
        this.objectIds = objectIds;
    }
}
