/*
 * Holds the tag database's name and schema version as constants.
 */
package com.nd.hy.android.search.tag.db;

import com.nd.sdp.imapp.fix.Hack;

public class EleTagDatabase {

    public static final int VERSION = 1;

    public static final String NAME = "EleTagDatabase";

    public EleTagDatabase() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
