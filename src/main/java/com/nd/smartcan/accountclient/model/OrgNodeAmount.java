/*
 * Jackson fills the private field directly, as it has no setter; a missing node_amount key leaves
 * the count at 0.
 */
package com.nd.smartcan.accountclient.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 节点数统计结果 {"node_amount":n}
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public final class OrgNodeAmount {

    @JsonProperty("node_amount")
    private long mAmount;

    @JsonIgnore
    public long getNodeAmount() {
        return mAmount;
    }
}
