/*
 * Receives a JSON result whose items array is read into ActivityModule objects, next to a count.
 * hasData tells callers whether either one indicates content.
 */
package com.nd.sdf.activity.module.activity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdf.activity.module.base.ActAbsCollectionResult;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class ActResultGetActs extends ActAbsCollectionResult {

    @JsonProperty("count")
    private int count;

    /**
     * contentAs tells Jackson which class to build for each element of the items array.
     */
    @JsonProperty("items")
    @JsonDeserialize(contentAs = ActivityModule.class)
    private List<ActivityModule> list;

    public ActResultGetActs() {
        if (Boolean.FALSE)
            System.out.println(Hack.class);
    }

    @JsonProperty("count")
    public int getCount() {
        return count;
    }

    @JsonProperty("count")
    public void setCount(int count) {
        this.count = count;
    }

    public List<ActivityModule> getList() {
        return list;
    }

    public void setList(List<ActivityModule> list) {
        this.list = list;
    }

    /**
     * The only case that gives false is a count of zero or less together with a null or empty
     * list.
     */
    @Override
    public boolean hasData() {
        return count > 0 || (list != null && list.size() > 0);
    }
}
