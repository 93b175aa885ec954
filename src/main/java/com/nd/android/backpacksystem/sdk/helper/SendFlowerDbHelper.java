/*
 * Gives ORMLite access to flower records mapped as SendFlowerData, through one process-wide helper
 * on the same file name and version as DBHelper. getInstance builds it lazily from the application
 * context, getDao caches the DAO under the class lock, and close clears both so the next
 * getInstance starts afresh. Because the two helpers share a version, only the first to open a new
 * file runs its onCreate. For that reason each onCreate creates both tables. Upgrades here go
 * through DbUtil only.
 */
package com.nd.android.backpacksystem.sdk.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.nd.android.backpacksystem.sdk.bean.SendFlowerData;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;

import java.sql.SQLException;

public final class SendFlowerDbHelper extends OrmLiteSqliteOpenHelper {
	
    private static final String TAG = "FlowerSqlLiteHelper";
	public static final String TABLE_NAME = "t_flower_data";
	public static final String TABLE_COLUMN_TO_ID = "tuid";
	public static final String TABLE_COLUMN_FROM_ID = "fuid";
	public static final String TABLE_COLUMN_IS_BIRTH = "is_birth";
	public static final String TABLE_COLUMN_BIRTH = "birth";
	public static final String TABLE_COLUMN_FAILED = "failed";
	public static final String TABLE_COLUMN_AMOUNT = "amount";
	public static final String TABLE_COLUMN_STATUS = "status";
	public static final String TABLE_COLUMN_LAST_TIME = "last_time";
	
	private static SendFlowerDbHelper sInstance;
    
    /**
     * Older single-column indexes, dropped by DbUtil when upgrading from versions 4 to 6.
     */
    public static final String DROP_INDEX_STATUS = "DROP INDEX " + TABLE_NAME + "_status_idx";
    public static final String DROP_INDEX_FAILED = "DROP INDEX " + TABLE_NAME + "_failed_idx";
    public static final String DROP_INDEX_FUID = "DROP INDEX " + TABLE_NAME + "_fuid_idx";
    public static final String DROP_INDEX_TUID = "DROP INDEX " + TABLE_NAME + "_tuid_idx";
    public static final String CREATE_FLOWER_DATA = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + "id"
			+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + TABLE_COLUMN_FAILED + " INTEGER, " + TABLE_COLUMN_FROM_ID
			+ " VARCHAR, " + TABLE_COLUMN_IS_BIRTH + " INTEGER, " + TABLE_COLUMN_LAST_TIME + " VARCHAR, "
			+ TABLE_COLUMN_AMOUNT + " INTEGER, " + TABLE_COLUMN_STATUS + " INTEGER, " + TABLE_COLUMN_TO_ID
			+ " VARCHAR, " + TABLE_COLUMN_BIRTH + " NVARCHAR " + ")";
    /**
     * Composite index over the four filter columns, created by DbUtil.createFlowerTable.
     */
    public static final String CREATE_MUL_INDEX="CREATE INDEX IF NOT EXISTS " + TABLE_NAME
			+ "_mul_index ON " + TABLE_NAME + " (" + TABLE_COLUMN_FROM_ID + "," + TABLE_COLUMN_TO_ID + ","
			+ TABLE_COLUMN_FAILED + "," + TABLE_COLUMN_STATUS + ")";
    
    /**
     * Built on the first getDao call and cleared by close.
     */
    private Dao<SendFlowerData, Integer> mFlowerDataDao;
    
    private SendFlowerDbHelper(Context context) {
    	super(context, DBHelper.DB_NAME, null, DBHelper.VERSION);
    	if (Boolean.FALSE) {
    		System.out.println(Hack.class);
    	}
    }
    
    public static SendFlowerDbHelper getInstance() {
        // Double-checked lazy creation: the outer check skips the lock once built, the inner one
        // keeps two threads from both constructing.
        if (sInstance == null) {
            synchronized (SendFlowerDbHelper.class) {
                if (sInstance == null) {
                    sInstance = new SendFlowerDbHelper(AppFactory.instance().getApplicationContext());
                }
            }
        }
        return sInstance;
    }
    
	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource){
		try {
			// Table layout comes from the SendFlowerData mapping; item_type is created as well so
			// DBHelper finds it when this helper created the file.
			TableUtils.createTableIfNotExists(connectionSource, SendFlowerData.class);
			// 礼物类型数据库
	        DbUtil.createItemTypeTable(database);
		} catch (SQLException e) {
			// If the ORMLite step throws, item_type creation is skipped too and only this log
			// records it.
			Logger.e(TAG, "创建表失败:" + e.getMessage());
		}
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion,
			int newVersion) {
		// Applies the DbUtil version steps but not DBHelper's rebuild of item_type for files older
		// than version 2.
		DbUtil.onUpgrade(database, oldVersion, newVersion);
	}
	
    public Dao<SendFlowerData, Integer> getDao() throws SQLException {
        synchronized (SendFlowerDbHelper.class) {
            if (mFlowerDataDao == null) {
            	mFlowerDataDao = getDao(SendFlowerData.class);
            }
            return mFlowerDataDao;
        }
    }

    @Override
    public void close() {
        super.close();
        // Clearing the singleton and DAO makes later getInstance and getDao calls build new ones
        // instead of reusing a closed helper.
        sInstance = null;
        mFlowerDataDao = null;
    }
}
