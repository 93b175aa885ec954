package com.nd.hy.ele.android.search.module;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Filter of a search in the channels: the words in the resources' names, the channel (none for every
 * channel) and the page asked for (pages counted from 0).
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ChannelResourceFind implements Serializable {

    /**
     * Left null to search every channel; NON_NULL then leaves the key out of the request.
     */
    @JsonProperty("channel_id")
    private String channelId;

    @JsonProperty("resource_name")
    private String resourceName;

    /**
     * NON_NULL omits only nulls, so both ints are always sent, as 0 when unset. Pages start at 0.
     */
    @JsonProperty("page_no")
    private int pageNumber;

    /**
     * The value is sent as it stands; nothing here checks that it is positive.
     */
    @JsonProperty("page_size")
    private int pageSize;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
