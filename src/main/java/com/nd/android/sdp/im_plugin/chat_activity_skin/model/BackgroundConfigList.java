package com.nd.android.sdp.im_plugin.chat_activity_skin.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The chat backgrounds the service offers, in order.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BackgroundConfigList {

    @JsonProperty("items")
    public List<BackgroundConfigItem> items;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BackgroundConfigList)) {
            return false;
        }
        List<BackgroundConfigItem> other = ((BackgroundConfigList) o).items;
        return items == null ? other == null : items.equals(other);
    }

    @Override
    public int hashCode() {
        return items != null ? items.hashCode() : 0;
    }
}
