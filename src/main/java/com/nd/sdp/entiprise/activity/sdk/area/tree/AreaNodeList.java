/*
 * Wraps a flat list of area records returned as JSON with a count and an items array, where each
 * item is bound as an AreaNode.
 */
package com.nd.sdp.entiprise.activity.sdk.area.tree;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility =
        JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
public class AreaNodeList {
    /**
     * Taken from the response as is and not computed from the list, so it can differ from the
     * number of items actually present.
     */
    @JsonProperty("count")
    private int count;
    /**
     * Stays null when the response has no "items" key, so callers should check it before
     * iterating.
     */
    @JsonProperty("items")
    @JsonDeserialize(contentAs = AreaNode.class)
    private ArrayList<AreaNode> mAreaNodes;

    public AreaNodeList(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<AreaNode> getAreaNodes() {
        return mAreaNodes;
    }

    public void setAreaNodes(ArrayList<AreaNode> areaNodes) {
        mAreaNodes = areaNodes;
    }
}
