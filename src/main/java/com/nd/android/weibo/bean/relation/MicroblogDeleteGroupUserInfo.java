/*
 * Jackson reads the group id as text under "group_id" and the member's id as a long under "uid".
 */
package com.nd.android.weibo.bean.relation;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

/**
 * 从分组删除成员的结果。
 */
public class MicroblogDeleteGroupUserInfo extends MicroblogBaseType {

    private static final long serialVersionUID = 11768822921804930L;

    @JsonProperty("group_id")
    private String groupId;

    /**
     * A primitive long, so it is never null: an absent key and a real 0 both read as 0.
     */
    @JsonProperty("uid")
    private long uid;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
