/*
 * Jackson writes "id" and "gname" for a group being changed. The class is not final, so a subclass
 * can add keys and still inherit both mapped fields.
 */
package com.nd.android.weibo.bean.relation;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

/**
 * 修改分组时提交的内容：分组 id 和新名称（改排序时由子类带上排序值）。
 */
public class MicroblogModifyGroupInfo extends MicroblogBaseType {

    private static final long serialVersionUID = 64617268414922397L;

    /**
     * A string, like the id in MicroblogGroupInfo, so that id can be passed straight across.
     */
    @JsonProperty("id")
    private String id;

    @JsonProperty("gname")
    private String gname;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGname() {
        return gname;
    }

    public void setGname(String gname) {
        this.gname = gname;
    }
}
