package com.nd.module_emotion.smiley.sdk.manager.db.tables;

/**
 * The emotions a user collected: one row per emotion code ("[pkg:smiley]") per user and
 * environment.
 */
public class CollectedEmotionTable implements EmotionBaseTable {
    public static final String TABLE_NAME = "t_collected_emotion";

    /**
     * emot_code repeats pkg_id and smiley_id in one string, so all three must be written together
     * to stay in step.
     */
    public static final String EMOT_CODE = "emot_code";
    public static final String PKG_ID = "pkg_id";
    public static final String SMILEY_ID = "smiley_id";

    /**
     * IF NOT EXISTS lets this run again on a database that has the table. _id is text, so
     * IDGenerator's 32-digit ids fit.
     */
    public static final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ( "
            + COLUMN_ID + " VARCHAR PRIMARY KEY NOT NULL, " + COLUMN_UID + " INTEGER, "
            + COLUMN_CREATE_TIME + " INTEGER, " + COLUMN_MODIFY_TIME + " INTEGER, " + COLUMN_ENV + " VARCHAR, "
            + EMOT_CODE + " VARCHAR, " + PKG_ID + " VARCHAR, " + SMILEY_ID + " VARCHAR )";
}
