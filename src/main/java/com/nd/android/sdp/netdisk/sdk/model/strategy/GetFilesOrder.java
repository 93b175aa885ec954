package com.nd.android.sdp.netdisk.sdk.model.strategy;

/**
 * The field a listing is ordered by ($order of GET /api/files).
 */
public enum GetFilesOrder {
    /**
     * value is the exact text sent to the server; the enum names are not sent.
     */
    NAME("name"),
    UPDATE_TIME("update_time"),
    CREATE_TIME("create_time"),
    SIZE("size");

    public final String value;

    GetFilesOrder(String value) {
        this.value = value;
    }
}
