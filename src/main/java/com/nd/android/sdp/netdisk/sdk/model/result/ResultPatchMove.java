package com.nd.android.sdp.netdisk.sdk.model.result;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Reply of a move (PATCH .../actions/move): the moved item with its new parent.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultPatchMove {
    @JsonProperty("id")
    private long id;
    /**
     * The folder the item now lies in; 0 when the reply omits it.
     */
    @JsonProperty("parent_id")
    private long parent_id;
    @JsonProperty("name")
    private String name;

    public long getId() {
        return id;
    }

    public long getParent_id() {
        return parent_id;
    }

    public String getName() {
        return name;
    }
}
