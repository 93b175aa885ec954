package com.nd.sdp.userinfoview.sdk.internal.interceptor;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The stopped components of the current user, as kept in the preferences.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class InterceptList {

    /**
     * Stored as "items". Unknown keys are ignored, so extra fields in the saved JSON do not break
     * parsing.
     */
    @JsonProperty("items")
    private List<InterceptItem> interceptItems;

    /**
     * Null when the saved JSON has no "items" key.
     */
    public List<InterceptItem> getInterceptItems() {
        return interceptItems;
    }

    public void setInterceptItems(List<InterceptItem> interceptItems) {
        this.interceptItems = interceptItems;
    }
}
