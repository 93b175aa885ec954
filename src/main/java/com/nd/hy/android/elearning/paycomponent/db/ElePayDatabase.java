/*
 * Declares the DBFlow database that the payment component's tables belong to, fixing its name and
 * schema version through the @Database annotation.
 */
package com.nd.hy.android.elearning.paycomponent.db;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.annotation.Database;

@Database(name = ElePayDatabase.NAME,version = ElePayDatabase.VERSION)
public class ElePayDatabase {
    public static final String NAME = "elePayDatabase";

    /**
     * The annotation above reads this constant as the schema version.
     */
    public static final int VERSION = 1;

    public ElePayDatabase() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
