/*
 * Envelope fields shared by the three wrappers, each of which adds a typed result; refText stays
 * an untyped Object.
 */
package com.nd.sof.sanalysis.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class BaseParseResultWraper {
    @JsonProperty("refText")
    public Object refText;
    @JsonProperty("applicationId")
    public String applicationId;
    @JsonProperty("tokenId")
    public String tokenId;
    @JsonProperty("recordId")
    public String recordId;
}
