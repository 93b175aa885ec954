package com.nd.android.sdp.netdisk.sdk.model.result;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Reply of a rename (PATCH /api/files/{id} or /api/dirs/{id}): the item with its new name.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultPatchRename {
    @JsonProperty("id")
    private long id;
    /**
     * The name the server stored, which the caller should show rather than the one it asked for.
     */
    @JsonProperty("name")
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
