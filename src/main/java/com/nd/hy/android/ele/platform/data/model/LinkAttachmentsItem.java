/*
 * Models a linked attachment with an alias, a size, a store object id and a URL. Jackson binds
 * each private field through @JsonProperty. The numeric fields are boxed, so they read as null
 * when absent, and the accessors add no checks.
 */
package com.nd.hy.android.ele.platform.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class LinkAttachmentsItem {

    @JsonProperty
    private String  alias;
    @JsonProperty
    private Integer size;
    @JsonProperty
    private Integer storeObjectId;
    @JsonProperty
    private String  url;

    public LinkAttachmentsItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getAlias() {
        return this.alias;
    }

    public Integer getSize() {
        return this.size;
    }

    public Integer getStoreObjectId() {
        return this.storeObjectId;
    }

    /**
     * Returned exactly as stored; no validation or encoding is applied.
     */
    public String getUrl() {
        return this.url;
    }

    public void setAlias(String value) {
        this.alias = value;
    }

    public void setSize(Integer value) {
        this.size = value;
    }

    public void setStoreObjectId(Integer value) {
        this.storeObjectId = value;
    }

    public void setUrl(String value) {
        this.url = value;
    }
}
