/*
 * Holds the table and index names and the SQL that the database helper runs to cache recognized
 * text keyed by an audio md5.
 */
package com.nd.audio.transform.db;

import com.nd.sdp.imapp.fix.Hack;

public class AudioConvertTable {
    public static final String TABLE_NAME = "audio_to_text_result";
    public static final String COLUMN_MD5 = "_md5";
    public static final String COLUMN_RESULT = "result";
    public static final String INDEX = "index_audio_to_text_result";
    /**
     * The md5 column is the primary key, so only one row can exist per md5 and a second insert
     * with the same value fails.
     */
    public static final String CREATE_TABLE =
            "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" + COLUMN_MD5 + " TEXT PRIMARY KEY NOT NULL" +
                    "," + COLUMN_RESULT + " TEXT" + ");";
    public static final String CREATE_INDEX =
            "CREATE INDEX IF NOT EXISTS " + INDEX + " ON " + TABLE_NAME + "(" + COLUMN_MD5 + ")";

    public AudioConvertTable() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
