/*
 * Creates and opens the SQLite database that buffers exception reports in table_report_exception,
 * through a lazily created shared helper. instance() builds the helper once under the class lock.
 * The constructor opens the database writable straight away so that write-ahead logging can be
 * enabled on API 11 and above. The uploader polls getCount for the row count, and onDestroy closes
 * and clears the shared helper so that a later instance() call creates a new one.
 */
package com.nd.android.exception;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

public class DatabaseHelper extends SQLiteOpenHelper
{
	private static final String TAG = "DatabaseHelper";
	// 数据库相关常量
	private static final String DATABASE_NAME = "db_report_exception";
	private static final int DATABASE_VERSION = 1;
	/**
	 * The autoincrement _id orders rows for oldest-first deletion; level, logger and message must
	 * not be null.
	 */
	private static final String DATABASE_CREATE = "CREATE TABLE IF NOT EXISTS table_report_exception (" + " _id integer primary key autoincrement," + " trace_id text," + " error_code text," + " error_stack text," + " extras blob," + " level text not null," + " logger text not null," + " message text not null," + " timestamp integer);";
	private static volatile DatabaseHelper databaseHelper;

	/**
	 * Synchronized so that concurrent first calls still create a single helper.
	 */
	public static synchronized DatabaseHelper instance(final Context ctx)
	{
		if (databaseHelper == null)
		{
			databaseHelper = new DatabaseHelper(ctx);
		}
		return databaseHelper;
	}

	public void onDestroy()
    {
        this.databaseHelper.close();
        this.databaseHelper = null;
    }
	public DatabaseHelper(final Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
    		// Calling getWritableDatabase here creates the file and runs onCreate when the table
    		// does not yet exist.
    		this.getWritableDatabase().enableWriteAheadLogging();
		}
    	if (Boolean.FALSE) {
    		System.out.println(Hack.class);
    	}
	}

	@Override
	public void onCreate(final SQLiteDatabase db)
	{
		try
		{
			db.execSQL(DATABASE_CREATE);
		}
		catch (SQLException e)
		{
			// A failed CREATE is printed rather than thrown, so construction still completes.
			e.printStackTrace();
		}
	}
	@Override
	public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion)
	{
	}
	public long getCount()
    {
		Cursor cursor = null;
        long count = 0;
        SQLiteDatabase db = getReadableDatabase();
        try 
        {
        	// If the disk is full the query fails, cursor stays null and the method returns 0.
        	cursor = db.rawQuery("select count(*) from " + "table_report_exception", null);
		} catch (SQLiteFullException e) {
			Logger.w(TAG, "设备剩余存储空间不足，无法存储异常信息，建议清理。catch SQLiteFullException : " + e.getMessage());
		} 
        if (cursor != null) {
        	try {
        		if (cursor.moveToFirst())
        		{
        			count = cursor.getLong(0);    		
        			Log.i(TAG, "count = " + count);
        		}
        	} catch (Exception e) {
        		Log.w(TAG, e.getMessage());
        	} finally {
        		// The cursor is closed in finally even when reading fails, and a read error also
        		// leaves the count at 0.
        		cursor.close();
        	}
        }
        return count;
    }
}
