/*
 * A plain Jackson bean for one follow group, mapped by the keys "id", "gname", "num" and "order".
 * The follow-group screen receives lists of these from its presenter and shows them as rows.
 */
package com.nd.android.weibo.bean.relation;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

/**
 * 关注人分组：分组 id、名称、成员数和排序值。
 */
public class MicroblogGroupInfo extends MicroblogBaseType {

    private static final long serialVersionUID = 95099421135907660L;

    @JsonProperty("id")
    private String id;

    @JsonProperty("gname")
    private String gname;

    /**
     * Member count; an int, so a missing key gives 0 rather than null.
     */
    @JsonProperty("num")
    private int num;

    /**
     * Sort value of the group; it reads as 0 when the key is absent.
     */
    @JsonProperty("order")
    private int order;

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

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
