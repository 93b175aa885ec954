/*
 * Pairs a custom_type string with a page object that Jackson reads into an EleSearchResultItem,
 * and plain getters and setters expose both.
 */
package com.nd.hy.ele.android.search.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class EleSearchResult {
    @JsonProperty("custom_type")
    private String customType;
    /**
     * Bound by the JSON key page rather than the field name, so renaming the field keeps the
     * mapping; an absent page leaves the field null, and getEleSearchResultItem must be
     * null-checked before use.
     */
    @JsonProperty("page")
    private EleSearchResultItem eleSearchResultItem;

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
