/*
 * Holds the SQLite names and statements for the user info store: the database file and version, a
 * table name template per language and per uid, its CREATE statement, the column names, the WHERE
 * clauses and the column projection. DbHandler formats the table placeholders and runs the SQL;
 * DbHelper uses the file name and version.
 */
package com.nd.sdp.userinfoview.sdk.internal.db;

import java.util.Locale;

public class DbConst {
    public static final String DB_NAME = "user-info-view.db";

    /**
     * Raising this makes SQLiteOpenHelper call DbHelper.onUpgrade, which deletes the database
     * file.
     */
    public static final int DATABASE_VERSION = 1;

    /**
     * %1$s takes a language string and %2$d a uid, so language "en" with uid 42 names the table
     * infos_en_42.
     */
    public static final String TABLE_USER_INFO = "infos_%1$s_%2$d";

    public static final class Sql {

        /**
         * Only the column fragments are formatted here; the table name's %1$s and %2$d pass
         * through untouched and must be filled by a later String.format before execution. NOT NULL
         * ON CONFLICT FAIL makes a NULL in component, uid, type, mango_id, _order or update_time
         * fail that statement.
         */
        public static final String CREATE_TABLE_USER_INFO = "CREATE TABLE IF NOT EXISTS " + TABLE_USER_INFO
                + String.format(Locale.US, " (%s TEXT NOT NULL ON CONFLICT FAIL,", Table.COMPONENT)
                + String.format(Locale.US, " %s INTEGER NOT NULL ON CONFLICT FAIL,", Table.UID)
                + String.format(Locale.US, " %s TEXT NOT NULL ON CONFLICT FAIL,", Table.TYPE)
                + String.format(Locale.US, " %s TEXT NOT NULL ON CONFLICT FAIL,", Table.MANGO_ID)
                + String.format(Locale.US, " %s INTEGER,", Table.ERROR_CODE)
                + String.format(Locale.US, " %s INTEGER NOT NULL ON CONFLICT FAIL,", Table.ORDER)
                + String.format(Locale.US, " %s TEXT,", Table.TEXT)
                + String.format(Locale.US, " %s TEXT,", Table.DENTRY_ID)
                + String.format(Locale.US, " %s TEXT,", Table.FONT_SIZE)
                + String.format(Locale.US, " %s INTEGER,", Table.ICON_SIZE)
                + String.format(Locale.US, " %s TEXT,", Table.FG_COLOR)
                + String.format(Locale.US, " %s TEXT,", Table.BG_COLOR)
                + String.format(Locale.US, " %s TEXT,", Table.MASK)
                + String.format(Locale.US, " %s INTEGER,", Table.MONO)
                + String.format(Locale.US, " %s INTEGER,", Table.AUTO)
                + String.format(Locale.US, " %s INTEGER NOT NULL ON CONFLICT FAIL,", Table.UPDATE_TIME)
                + String.format(Locale.US, " %s TEXT)", Table.EXT_PARAMS);

        private Sql() {
        }
    }

    public static final class Table {
        public static final String COMPONENT = "component";
        public static final String UID = "uid";
        public static final String TYPE = "type";
        public static final String MANGO_ID = "mango_id";
        public static final String ERROR_CODE = "error_code";
        /**
         * The underscore keeps the column name apart from the ORDER keyword, which is also used
         * when sorting by this column.
         */
        public static final String ORDER = "_order";
        public static final String TEXT = "_text";
        public static final String DENTRY_ID = "dentry_id";
        public static final String FONT_SIZE = "font_size";
        public static final String ICON_SIZE = "icon_size";
        public static final String FG_COLOR = "fg_color";
        public static final String BG_COLOR = "bg_color";
        public static final String MASK = "mask";
        public static final String MONO = "mono";
        public static final String AUTO = "auto";
        public static final String UPDATE_TIME = "update_time";
        public static final String EXT_PARAMS = "ext_params";

        /**
         * Four placeholders, in order: component, uid, the flattened extra parameters, and a time
         * that update_time must strictly exceed.
         */
        public static final String SELECTION_TIME = Table.COMPONENT + " = ? AND " + Table.UID + " = ? AND " + Table.EXT_PARAMS + " = ? AND " + Table.UPDATE_TIME + " > ?";
        /**
         * Three-argument form, used to delete every row of one component, uid and extra-parameter
         * group.
         */
        public static final String SELECTION = Table.COMPONENT + " = ? AND " + Table.UID + " = ? AND " + Table.EXT_PARAMS + " = ?";

        private static final String[] PROJECTION = new String[]{
                Table.COMPONENT,
                Table.UID,
                Table.TYPE,
                Table.MANGO_ID,
                Table.ERROR_CODE,
                Table.ORDER,
                Table.TEXT,
                Table.DENTRY_ID,
                Table.FONT_SIZE,
                Table.ICON_SIZE,
                Table.FG_COLOR,
                Table.BG_COLOR,
                Table.MASK,
                Table.MONO,
                Table.AUTO,
                Table.UPDATE_TIME,
                Table.EXT_PARAMS
        };

        private Table() {
        }

        /**
         * Returns a copy, so a caller that alters the array cannot change PROJECTION for others.
         */
        public static final String[] getProjection() {
            return PROJECTION.clone();
        }
    }

    private DbConst() {
    }
}
