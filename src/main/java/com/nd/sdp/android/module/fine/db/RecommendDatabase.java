/*
 * Declares the DBFlow database by name and schema version; DBFlow compares VERSION with the
 * version recorded on the device to decide whether to run an upgrade.
 */
package com.nd.sdp.android.module.fine.db;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.annotation.Database;

@Database(name = RecommendDatabase.NAME, version = RecommendDatabase.VERSION)
public class RecommendDatabase {
    public static final String NAME = "RecommendDatabase";
    public static final int VERSION = 361;

    public RecommendDatabase() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
