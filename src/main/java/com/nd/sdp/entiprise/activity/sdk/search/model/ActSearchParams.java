/*
 * Holds the inputs for an activity search as a mutable bean: a keyword, object types, the mints
 * and maxts values, two count flags, an offset and limit page window, and a scope id and scope
 * type. Each field has a plain getter and setter with no checks, so every value is stored exactly
 * as given, including null strings and zero or negative numbers. The snake_case names are kept as
 * they stand.
 */
package com.nd.sdp.entiprise.activity.sdk.search.model;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 类    名：ActSearchParams
 * 功    能：活动搜索入参实体类
 */
public class ActSearchParams {
    private String keyWord;
    private String object_types;
    /**
     * Set explicitly to false, which matches the default for a boolean field. Every other field
     * stays null, 0 or false until its setter runs.
     */
    private boolean count_only = false;
    private long mints;
    private long maxts;
    private boolean count;
    private int offset;
    private int limit;
    private String scope_id;
    private String scope_type;

    public ActSearchParams() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getObject_types() {
        return object_types;
    }

    public void setObject_types(String object_types) {
        this.object_types = object_types;
    }

    public boolean isCount_only() {
        return count_only;
    }

    public void setCount_only(boolean count_only) {
        this.count_only = count_only;
    }

    public long getMints() {
        return mints;
    }

    public void setMints(long mints) {
        this.mints = mints;
    }

    public long getMaxts() {
        return maxts;
    }

    public void setMaxts(long maxts) {
        this.maxts = maxts;
    }

    public boolean isCount() {
        return count;
    }

    public void setCount(boolean count) {
        this.count = count;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public String getScope_type() {
        return scope_type;
    }

    public void setScope_type(String scope_type) {
        this.scope_type = scope_type;
    }

    public String getScope_id() {
        return scope_id;
    }

    public void setScope_id(String scope_id) {
        this.scope_id = scope_id;
    }
}
