/*
 * Top-level shape of the config JSON: a petalInfos array whose elements are each deserialized into
 * a PetalInfo.
 */
package com.nd.module_im.im.widget.lift;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;

public class PetalInfoList {
    @JsonDeserialize(contentAs = PetalInfo.class)
    @JsonProperty("petalInfos")
    public List<PetalInfo> petalInfos;
}
