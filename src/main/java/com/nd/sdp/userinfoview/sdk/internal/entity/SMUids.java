package com.nd.sdp.userinfoview.sdk.internal.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Map;

/**
 * Body of a user info query: the users, the extra parameters (language...) and the time of the
 * newest info the client already has.
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SMUids {

    /**
     * Only annotated fields are written, since getter detection is off; NON_NULL leaves a null uid
     * list or params out.
     */
    @JsonProperty("user_ids")
    private final List<Long> mUids;
    @JsonProperty("params")
    private final Map<String, String> mExtraParams;
    /**
     * A primitive, so it is always sent, 0 included.
     */
    @JsonProperty("cache_timestamp")
    private final long mTimestamp;

    public SMUids(List<Long> uids, Map<String, String> extraParams, long timestamp) {
        mUids = uids;
        mExtraParams = extraParams;
        mTimestamp = timestamp;
    }

    public List<Long> getUids() {
        return mUids;
    }

    public Map<String, String> getExtraParams() {
        return mExtraParams;
    }

    public long getTimestamp() {
        return mTimestamp;
    }
}
