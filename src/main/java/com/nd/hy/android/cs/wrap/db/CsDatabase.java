/*
 * Declares the DBFlow database by name and schema version; UploadTask is stored in it.
 */
package com.nd.hy.android.cs.wrap.db;

import com.raizlabs.android.dbflow.annotation.Database;

@Database(name = CsDatabase.NAME, version = CsDatabase.VERSION)
public class CsDatabase {

    public static final String NAME = "CswDatabase";

    public static final int VERSION = 1;

}
