/*
 * Sync states, each tied to an int code from -1 to 2; from turns a stored code back into its
 * constant.
 */
package com.nd.module_cloudalbum.sdk.sync.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 数据同步状态
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public enum SyncState {

    REMOVED(-1), NORMAL(0), DIRTY(1), SUCCESS(2);

    private int value;

    SyncState(int value) {
        this.value = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Checks the four codes one after another. Any other int, such as 3 or -2, returns null
     * instead of throwing, so callers must handle null.
     */
    public static SyncState from(int i) {

        if (REMOVED.value == i)
            return REMOVED;

        if (NORMAL.value == i)
            return NORMAL;

        if (DIRTY.value == i)
            return DIRTY;

        if (SUCCESS.value == i)
            return SUCCESS;

        return null;
    }

    private void setValue(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
