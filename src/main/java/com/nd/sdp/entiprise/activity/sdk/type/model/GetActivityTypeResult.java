/*
 * Holds one page of activity types as Jackson parses it, and GetActivityTypeDao returns this type.
 * The key "count" fills mCount, and "items" fills mItems, with each element built as an
 * ActivityType through contentAs. Unknown keys are skipped and auto-detection is off, so only the
 * two annotated fields bind.
 */
package com.nd.sdp.entiprise.activity.sdk.type.model;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

/**
 * @className: GetActivityTypeResult
 * @packageName: com.nd.sdp.entiprise.activity.sdk.type.model
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility =
        JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
public class GetActivityTypeResult {
    /**
     * Stays 0 when the response has no "count" key.
     */
    @JsonProperty("count")
    private int mCount;
    @JsonProperty("items")
    @JsonDeserialize(contentAs = ActivityType.class)
    private ArrayList<ActivityType> mItems;

    public GetActivityTypeResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getCount() {
        return mCount;
    }

    public void setCount(int pCount) {
        mCount = pCount;
    }

    /**
     * Returns the stored list itself, or null when there was no "items" key. Changes made to the
     * returned list change this result.
     */
    public ArrayList<ActivityType> getItems() {
        return mItems;
    }

    public void setItems(ArrayList<ActivityType> pItems) {
        mItems = pItems;
    }


}
