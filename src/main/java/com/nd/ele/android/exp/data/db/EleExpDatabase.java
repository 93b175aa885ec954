/*
 * Holds the database's name and schema version as constants; the constructor does no setup.
 */
package com.nd.ele.android.exp.data.db;

import com.nd.sdp.imapp.fix.Hack;

public class EleExpDatabase {
    public static final String NAME = "EleExpDatabase";
    public static final int VERSION = 1;

    public EleExpDatabase() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
