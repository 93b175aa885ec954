/*
 * Holds the list of history items that SearchHistoryCache writes to and reads from JSON under the
 * field items, with each element read as a HistoryItem.
 */
package com.nd.sdp.android.common.search_widget.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchHistory {

    public SearchHistory(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsonProperty("items")
    @JsonDeserialize(contentAs = HistoryItem.class)
    public List<HistoryItem> items;

    @Override
    public String toString() {
        // Prints just the item list, using each HistoryItem's default toString.
        return items.toString();
    }
}
