/*
 * Holds one search response as mapped by Jackson: the "result" JSON object becomes an
 * EleSearchResultItem and "custom_type" a string. A key absent from the JSON leaves its field
 * null.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class EleSearchResult {
    @JsonProperty("result")
    private EleSearchResultItem eleSearchResultItem;

    @JsonProperty("custom_type")
    private String customType;

    public EleSearchResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public EleSearchResultItem getEleSearchResultItem() {
        return eleSearchResultItem;
    }

    public void setEleSearchResultItem(EleSearchResultItem eleSearchResultItem) {
        this.eleSearchResultItem = eleSearchResultItem;
    }

    public String getCustomType() {
        return customType;
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }
}
