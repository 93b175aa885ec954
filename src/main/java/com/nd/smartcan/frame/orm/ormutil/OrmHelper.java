package com.nd.smartcan.frame.orm.ormutil;

import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;

/**
 * Checks of ORM database settings.
 */
public final class OrmHelper {
    private static final String TAG = "OrmHelper";

    private OrmHelper() {
    }

    /**
     * A custom database path is valid when it is not blank, ends with ".db" and its parent
     * folder exists (a bare file name is valid: it goes to the app's database folder).
     */
    public static boolean checkValidity(String dbPath) {
        if (dbPath == null || dbPath.trim().length() == 0) {
            Logger.e(TAG, "database path is empty");
            return false;
        }
        // The check is case-sensitive, so app.DB is refused.
        if (!dbPath.endsWith(".db")) {
            Logger.e(TAG, "database path must end with .db: " + dbPath);
            return false;
        }
        // A bare name like app.db has no parent and passes. /data/x/app.db passes only when
        // /data/x is a folder.
        File parent = new File(dbPath).getParentFile();
        if (parent != null && !parent.isDirectory()) {
            Logger.e(TAG, "parent folder of the database does not exist: " + parent);
            return false;
        }
        return true;
    }
}
