package com.nd.android.weibo.bean.relation;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

/**
 * 修改分组时提交的内容：新名称和排序值。
 */
public class MicroblogModifyGroupInfo extends MicroblogBaseType {

    private static final long serialVersionUID = 6445203030771138L;

    @JsonProperty("gname")
    private String gname;

    @JsonProperty("order")
    private int order;

    public String getGname() {
        return gname;
    }

    public void setGname(String gname) {
        this.gname = gname;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
