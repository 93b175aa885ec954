package com.nd.android.sdp.netdisk.sdk.model.result;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Reply of a delete (DELETE /api/files/{id} or /api/dirs/{id}).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultDelete {
    /**
     * A field missing from the reply leaves id at 0; unknown fields are ignored, not an error.
     */
    @JsonProperty("id")
    private long id;

    public long getId() {
        return id;
    }
}
