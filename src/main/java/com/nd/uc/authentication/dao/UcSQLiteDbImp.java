/*
 * Adapts an Android SQLiteDatabase to the ISQLiteDb interface so code written against that
 * interface can work on the account database. The constructor wraps the given database once in a
 * SQLiteDatabaseWrapper. Every method forwards its arguments unchanged to that wrapper and returns
 * its result, so the class keeps no state of its own beyond the wrapper. Queries, writes and
 * transactions therefore behave exactly as the wrapper makes them behave.
 */
package com.nd.uc.authentication.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.nd.smartcan.commons.util.database.ISQLiteDb;
import com.nd.smartcan.datalayer.db.SQLiteDatabaseWrapper;

/**
 * 帐户库(UcAccount.db)的{@link ISQLiteDb}，所有调用转给{@link SQLiteDatabaseWrapper}
 */
class UcSQLiteDbImp implements ISQLiteDb {
    /**
     * A single wrapper is created in the constructor and used by every call; it is never replaced,
     * so all calls reach the same underlying database.
     */
    private final SQLiteDatabaseWrapper mDb;

    /**
     * Package-private, so only code in this package can build one, passing the opened database it
     * should wrap.
     */
    UcSQLiteDbImp(SQLiteDatabase db) {
        mDb = new SQLiteDatabaseWrapper(db);
    }

    @Override
    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return mDb.rawQuery(sql, selectionArgs);
    }

    @Override
    public void execSQL(String sql, Object[] bindArgs) throws SQLException {
        mDb.execSQL(sql, bindArgs);
    }

    @Override
    public void execSQL(String sql) {
        mDb.execSQL(sql);
    }

    @Override
    public void beginTransaction() {
        mDb.beginTransaction();
    }

    @Override
    public void setTransactionSuccessful() {
        mDb.setTransactionSuccessful();
    }

    /**
     * Together with beginTransaction and setTransactionSuccessful this is only a pass-through, so
     * callers must keep the begin, mark-successful, end order themselves.
     */
    @Override
    public void endTransaction() {
        mDb.endTransaction();
    }

    @Override
    public int delete(String table, String whereClause, String[] whereArgs) {
        return mDb.delete(table, whereClause, whereArgs);
    }

    @Override
    public long insert(String table, String nullColumnHack, ContentValues values) {
        return mDb.insert(table, nullColumnHack, values);
    }

    @Override
    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        return mDb.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }

    @Override
    public Cursor query(boolean distinct, String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        return mDb.query(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    @Override
    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return mDb.update(table, values, whereClause, whereArgs);
    }

    @Override
    public int updateWithOnConflict(String table, ContentValues values, String whereClause, String[] whereArgs, int conflictAlgorithm) {
        return mDb.updateWithOnConflict(table, values, whereClause, whereArgs, conflictAlgorithm);
    }

    @Override
    public long insertWithOnConflict(String table, String nullColumnHack, ContentValues initialValues, int conflictAlgorithm) {
        return mDb.insertWithOnConflict(table, nullColumnHack, initialValues, conflictAlgorithm);
    }
}
