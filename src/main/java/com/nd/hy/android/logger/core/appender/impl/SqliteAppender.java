/*
 * Stores each log message as a row in a local SQLite table, through an SQLiteOpenHelper that is
 * built on activation. activateHandler needs Logger's context and must run before append. Until it
 * does, and after close, append drops messages. The table is created on the first database open,
 * which happens on the first insert and not at activation.
 */
package com.nd.hy.android.logger.core.appender.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nd.hy.android.logger.core.LogMessage;
import com.nd.hy.android.logger.core.Logger;
import com.nd.hy.android.logger.core.appender.Appender;
import com.nd.hy.android.logger.core.kernel.Kernel;

/**
 * 写入 SQLite 的日志输出器：表 log(time, level, logger, message)
 */
public class SqliteAppender extends Appender {

    /**
     * Read only when activateHandler builds the helper, so setDbName must be called before
     * activation to take effect; a later change applies only after another activation.
     */
    protected String dbName = "hy_logger.db";
    private SQLiteOpenHelper mHelper;

    public void setDbName(String dbName) {
        this.dbName = dbName;
    }

    @Override
    public boolean activateHandler() {
        Context context = Logger.getContext();
        if (context == null) {
            Kernel.logError("Sqlite appender: Logger is not initialised.");
            return false;
        }
        // Version 1 with an empty onUpgrade, so no schema migration is ever performed.
        mHelper = new SQLiteOpenHelper(context, dbName, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS log (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "time INTEGER, level TEXT, logger TEXT, message TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public void append(LogMessage msg, String logContent) throws Exception {
        if (mHelper == null) {
            return;
        }
        ContentValues values = new ContentValues();
        // Only time, the level's enum name, logger name and message text are stored; _id is filled
        // by AUTOINCREMENT.
        values.put("time", msg.getTime());
        values.put("level", msg.getLevel().name());
        values.put("logger", msg.getLoggerName());
        values.put("message", msg.getMessage());
        mHelper.getWritableDatabase().insert("log", null, values);
    }

    @Override
    public void close() {
        if (mHelper != null) {
            mHelper.close();
            // Clearing the helper makes later append calls return early until activateHandler runs
            // again.
            mHelper = null;
        }
    }
}
