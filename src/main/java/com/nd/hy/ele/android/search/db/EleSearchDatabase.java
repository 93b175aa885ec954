/*
 * Holds the name and version number of the search database; the constructor's Boolean.FALSE branch
 * never executes.
 */
package com.nd.hy.ele.android.search.db;

import com.nd.sdp.imapp.fix.Hack;

public class EleSearchDatabase {
    public static final String NAME = "MySearchDatabase";
    public static final int VERSION = 3112;

    public EleSearchDatabase() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
