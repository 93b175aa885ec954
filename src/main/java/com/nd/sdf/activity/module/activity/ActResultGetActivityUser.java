/*
 * Receives a JSON result whose items array is read into ActActivityUserModule objects, with the
 * count kept alongside. hasData reports whether either one indicates content.
 */
package com.nd.sdf.activity.module.activity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdf.activity.module.base.ActAbsCollectionResult;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class ActResultGetActivityUser extends ActAbsCollectionResult {

    @JsonProperty("count")
    private int count;

    @JsonProperty("items")
    @JsonDeserialize(contentAs = ActActivityUserModule.class)
    private List<ActActivityUserModule> list;

    public ActResultGetActivityUser() {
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

    public List<ActActivityUserModule> getList() {
        return list;
    }

    public void setList(List<ActActivityUserModule> list) {
        this.list = list;
    }

    /**
     * True if count is positive or the list has entries. For example, count 0 with two items still
     * gives true, while a missing items key with count 0 gives false.
     */
    @Override
    public boolean hasData() {
        return count > 0 || (list != null && list.size() > 0);
    }
}
