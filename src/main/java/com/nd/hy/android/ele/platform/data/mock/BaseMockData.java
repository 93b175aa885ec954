package com.nd.hy.android.ele.platform.data.mock;

import android.content.Context;

/**
 * Base of the platform's mock API: holds the context the mock data would be read with.
 */
public class BaseMockData {

    /**
     * Protected so the mock API subclasses can read their data through it.
     */
    protected Context mContext;

    public BaseMockData(Context context) {
        this.mContext = context;
    }
}
