package com.nd.android.sdp.netdisk.sdk.model.strategy;

/**
 * The direction of a listing ($sort of GET /api/files).
 */
public enum GetFilesSort {
    /**
     * value is the exact text sent to the server.
     */
    ASC("asc"),
    DESC("desc");

    public final String value;

    GetFilesSort(String value) {
        this.value = value;
    }
}
