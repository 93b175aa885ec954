/*
 * Holds the cache database's name and schema version as constants.
 */
package com.nd.hy.androd.cache.log.db;

import com.nd.sdp.imapp.fix.Hack;

public class AppDatabase {

    public static final String NAME = "CacheLog";

    public static final int VERSION = 1;

    public AppDatabase() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
