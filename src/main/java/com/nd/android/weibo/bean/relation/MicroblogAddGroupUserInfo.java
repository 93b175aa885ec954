/*
 * Holds one list of user ids, which Jackson writes and reads under "uids". The setter keeps the
 * list reference it is given, so the caller's list and this bean share later changes.
 */
package com.nd.android.weibo.bean.relation;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import java.util.List;

/**
 * 向分组添加成员时提交和返回的 uid 列表。
 */
public class MicroblogAddGroupUserInfo extends MicroblogBaseType {

    private static final long serialVersionUID = 53518105811550189L;

    @JsonProperty("uids")
    private List<Long> uids;

    public List<Long> getUids() {
        return uids;
    }

    public void setUids(List<Long> uids) {
        this.uids = uids;
    }
}
