/*
 * Jackson model of one channel's share of a channel search: its id and name plus one page of
 * results, ignoring keys it does not know.
 */
package com.nd.hy.ele.android.search.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The resources of one channel that a channel search found: the channel and one page of its resources.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChannelResourceFindResult implements Serializable {

    @JsonProperty("channel_id")
    private String channelId;

    @JsonProperty("channel_name")
    private String channelName;

    /**
     * The JSON key page fills this field, so getItem is the way to that page; when the key is
     * absent it stays null, and callers must check before reading it.
     */
    @JsonProperty("page")
    private ChannelResourceFindResultItem item;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public ChannelResourceFindResultItem getItem() {
        return item;
    }

    public void setItem(ChannelResourceFindResultItem item) {
        this.item = item;
    }
}
