/*
 * Maps one item of a user-info JSON response: its id, an error code, a nested SMFilter and a cache
 * timestamp that is serialized with the rest. Binding follows the same field-only Jackson rules as
 * SMFilter.
 */
package com.nd.sdp.userinfoview.sdk.internal.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class SMInfo {
    /**
     * Default when error_code is absent from the JSON, kept apart from EC_SUCCESS (0) so that a
     * missing code is never read as success.
     */
    public static final int EMPTY_ERROR_CODE = Integer.MIN_VALUE;

    public static final int EC_SUCCESS = 0;
    public static final int EC_SINGLE_FIELD_FAILED = 1;
    public static final int EC_UNAUTHORIZED = -1;

    @JsonProperty("id")
    private String mId;
    @JsonProperty("error_code")
    private int mErrorCode = EMPTY_ERROR_CODE;
    @JsonProperty("filter")
    private SMFilter mFilter;

    /**
     * 缓存时间辅助字段
     */
    @JsonProperty("cache_timestamp")
    private long mCacheTimestamp;

    public SMInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getId() {
        return mId;
    }

    void setId(String id) {
        mId = id;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    void setErrorCode(int errorCode) {
        mErrorCode = errorCode;
    }

    public SMFilter getFilter() {
        return mFilter;
    }

    void setFilter(SMFilter filter) {
        mFilter = filter;
    }

    public long getCacheTimestamp() {
        return mCacheTimestamp;
    }

    /**
     * Unlike the other setters this one is public, so code outside this package can stamp the
     * time; the value is written back out under cache_timestamp.
     */
    public void setCacheTimestamp(long cacheTimestamp) {
        this.mCacheTimestamp = cacheTimestamp;
    }
}
