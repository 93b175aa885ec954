/*
 * Receives the portal API response. Jackson fills items from the JSON array items, reads each
 * element as a SearchPortal, and skips any other fields.
 */
package com.nd.sdp.android.common.search_widget.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 门户搜索接口返回结果类
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchPortalList {

    /**
     * Stays null if the response has no items field.
     */
    @JsonProperty("items")
    @JsonDeserialize(contentAs=SearchPortal.class)
    public List<SearchPortal> items;

    public SearchPortalList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
