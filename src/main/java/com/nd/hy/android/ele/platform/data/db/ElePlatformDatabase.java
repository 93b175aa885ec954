package com.nd.hy.android.ele.platform.data.db;

/**
 * The platform's own database (video addresses and video resources), kept by DBFlow.
 */
public class ElePlatformDatabase {

    public static final String NAME = "ElePlatformDatabase";

    /**
     * Must be raised whenever a table of this database changes, so DBFlow migrates stored data.
     */
    public static final int VERSION = 1;
}
