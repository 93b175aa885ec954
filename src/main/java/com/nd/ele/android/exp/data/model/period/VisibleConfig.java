/*
 * Maps a JSON object with an int type and a list of long node ids. Absent keys leave type at 0 and
 * nodes null, and nothing here checks the type value.
 */
package com.nd.ele.android.exp.data.model.period;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class VisibleConfig {
    @JsonProperty("type")
    private int type;
    @JsonProperty("nodes")
    private List<Long> nodes;

    public VisibleConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<Long> getNodes() {
        return nodes;
    }

    public int getType() {
        return type;
    }
}
