/*
 * Pairs a total count with the list of wrong questions returned by a paged query. Jackson fills
 * both through their annotated names.
 */
package com.nd.ele.android.exp.data.model.wq;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class PagerResultWrongQuestion {

    @JsonProperty("total")
    private int total;

    @JsonProperty("items")
    private List<WrongQuestion> items;

    public PagerResultWrongQuestion() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Returns the stored list itself, not a copy. It is null when the JSON had no items key.
     */
    public List<WrongQuestion> getItems() {
        return items;
    }

    public void setItems(List<WrongQuestion> items) {
        this.items = items;
    }
}
