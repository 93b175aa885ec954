/*
 * Wraps the JSON items array of practice accuracy entries, bound through the field annotation
 * alone. hasData is true only for a non-null, non-empty list, so a missing items key and an empty
 * array both count as no data.
 */
package com.nd.sdp.parentreport.today.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class PracticeAccuracyEntityList {
    @JsonProperty("items")
    private List<PracticeAccuracyEntity> mItems;

    public PracticeAccuracyEntityList() {
        // never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<PracticeAccuracyEntity> getItems() {
        return mItems;
    }

    public void setItems(final List<PracticeAccuracyEntity> items) {
        mItems = items;
    }

    public boolean hasData() {
        return mItems != null && !mItems.isEmpty();
    }
}
