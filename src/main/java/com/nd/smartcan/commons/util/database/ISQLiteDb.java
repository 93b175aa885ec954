/*
 * Each method has the same name and parameters as its counterpart on Android's SQLiteDatabase, so
 * that class's contract is the reference for results and errors.
 */
package com.nd.smartcan.commons.util.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

/**
 * The database operations the data layer uses, so that a plain SQLiteDatabase or any other
 * store can sit behind it.
 */
public interface ISQLiteDb {
    Cursor rawQuery(String sql, String[] selectionArgs);

    void execSQL(String sql, Object[] bindArgs) throws SQLException;

    void execSQL(String sql);

    /**
     * Under that contract a transaction is beginTransaction, then setTransactionSuccessful once
     * the work succeeds, then endTransaction in a finally block; ending without marking success
     * rolls back.
     */
    void beginTransaction();

    void setTransactionSuccessful();

    void endTransaction();

    int delete(String table, String whereClause, String[] whereArgs);

    long insert(String table, String nullColumnHack, ContentValues values);

    Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                 String groupBy, String having, String orderBy);

    Cursor query(boolean distinct, String table, String[] columns, String selection,
                 String[] selectionArgs, String groupBy, String having, String orderBy, String limit);

    int update(String table, ContentValues values, String whereClause, String[] whereArgs);

    /**
     * conflictAlgorithm takes one of the SQLiteDatabase CONFLICT_ constants.
     */
    int updateWithOnConflict(String table, ContentValues values, String whereClause,
                             String[] whereArgs, int conflictAlgorithm);

    long insertWithOnConflict(String table, String nullColumnHack, ContentValues initialValues,
                              int conflictAlgorithm);
}
