/*
 * Response model that holds a list of PilotAlbumExt entries read from the JSON field items. All
 * other fields are skipped.
 */
package com.nd.module_cloudalbum.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.module_cloudalbum.sdk.bean.PilotAlbumExt;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetPilotAlbumList {
    /**
     * contentAs tells Jackson to build every element as PilotAlbumExt, which is also the declared
     * element type of the list.
     */
    @JsonProperty("items")
    @JsonDeserialize(contentAs = PilotAlbumExt.class)
    private ArrayList<PilotAlbumExt> items;

    public ResultGetPilotAlbumList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ArrayList<PilotAlbumExt> getItems() {
        return items;
    }

    public void setItems(ArrayList<PilotAlbumExt> items) {
        // Stores the caller's list itself, without copying it.
        this.items = items;
    }
}
