/*
 * Adapts an Android SQLiteDatabase to the ISQLiteDb interface by passing each call unchanged to
 * one wrapped handle, with no caching, locking or error handling of its own. Transactions follow
 * the platform rule: call beginTransaction, then setTransactionSuccessful once the work is done,
 * then endTransaction in a finally block. Without the success mark, the work is rolled back.
 */
package com.nd.smartcan.datalayer.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.database.ISQLiteDb;

public final class SQLiteDatabaseWrapper implements ISQLiteDb{
    private SQLiteDatabase mDefaultDb = null;

    /**
     * Rejecting null here means no forwarding method needs its own null check.
     */
    public SQLiteDatabaseWrapper(SQLiteDatabase defaultDb) {
        if (defaultDb == null)
            throw new IllegalStateException("初始化过程，一定要有一个db不能为空");

        mDefaultDb = defaultDb;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return mDefaultDb.rawQuery(sql, selectionArgs);
    }

    @Override
    public void execSQL(String sql, Object[] bindArgs) throws SQLException{
        mDefaultDb.execSQL(sql, bindArgs);
    }

    @Override
    public void execSQL(String sql) {
        mDefaultDb.execSQL(sql);
    }

    @Override
    public void beginTransaction() {
        mDefaultDb.beginTransaction();
    }

    @Override
    public void setTransactionSuccessful() {
        mDefaultDb.setTransactionSuccessful();
    }

    @Override
    public void endTransaction() {
        mDefaultDb.endTransaction();
    }

    @Override
    public int delete(String table, String whereClause, String[] whereArgs) {
        return mDefaultDb.delete(table, whereClause, whereArgs);
    }

    @Override
    public long insert(String table, String nullColumnHack, ContentValues values) {
        return mDefaultDb.insert(table, nullColumnHack, values);
    }

    @Override
    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        return mDefaultDb.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }

    @Override
    public Cursor query(boolean distinct, String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        return mDefaultDb.query(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    @Override
    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return mDefaultDb.update(table, values, whereClause, whereArgs);
    }

    @Override
    public int updateWithOnConflict(String table, ContentValues values, String whereClause, String[] whereArgs, int conflictAlgorithm) {
        return mDefaultDb.updateWithOnConflict(table, values, whereClause, whereArgs, conflictAlgorithm);
    }

    @Override
    public long insertWithOnConflict(String table, String nullColumnHack, ContentValues initialValues, int conflictAlgorithm) {
        return mDefaultDb.insertWithOnConflict(table, nullColumnHack, initialValues, conflictAlgorithm);
    }
}
