/*
 * Holds a page of shared locations: the items JSON array becomes a list of UserStatus, and count
 * and is_end come from BaseListBean.
 */
package com.nd.social.sblssdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.sblssdk.common.BaseListBean;

import java.util.List;

public class ShareLocationInfo extends BaseListBean {

    @JsonProperty("items")
    protected List<UserStatus> items;

    public ShareLocationInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<UserStatus> getItems() {
        return items;
    }

    public void setItems(List<UserStatus> items) {
        this.items = items;
    }
}
