package com.nd.sdp.android.common.search_widget;

/**
 * Where a search runs: the device's own data (LOCAL), the servers (NET), or a summary of every
 * provider (ALL).
 */
public enum SearchMode {
    /**
     * Each mode carries a lower-case text, returned by getDesc.
     */
    LOCAL("local"),
    NET("net"),
    ALL("all");

    private final String mDesc;

    SearchMode(String desc) {
        mDesc = desc;
    }

    public String getDesc() {
        return mDesc;
    }
}
