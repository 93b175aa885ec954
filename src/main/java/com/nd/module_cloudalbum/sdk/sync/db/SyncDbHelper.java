/*
 * SQLite helper for the cloud album sync store, file cloudalbum_sync.db at schema version 1. On
 * first creation it builds five tables with IF NOT EXISTS: sync marks, catalogs, albums, photos
 * (SQL from SyncPhotoSchema) and images. Each of the four inline tables carries _uid, _env and
 * _modify_time columns alongside its own fields. Upgrades run through a static list of
 * DatabaseMigration objects filtered by version.
 */
package com.nd.module_cloudalbum.sdk.sync.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.nd.module_cloudalbum.sdk.sync.db.migration.DatabaseMigration;
import com.nd.module_cloudalbum.sdk.sync.schema.SyncPhotoSchema;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class SyncDbHelper extends SQLiteOpenHelper {
	/**
	 * Kept so it can be passed to each migration during onUpgrade.
	 */
	private Context context;
	/**
	 * Shared by every helper instance; onUpgrade applies its entries in list order, not sorted by
	 * version.
	 */
	private static List<DatabaseMigration> migrations = new ArrayList<DatabaseMigration>();
	
	/**
	 * Version 1 is passed to SQLiteOpenHelper, which calls onCreate for a new file and onUpgrade
	 * when the stored version is lower.
	 */
	public SyncDbHelper(Context context) {
		super(context, "cloudalbum_sync.db", null, 1);
		this.context = context;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Runs once when the database file is first created, and the IF NOT EXISTS clauses make
	 * repeated statements harmless. Identifiers and creation times are stored as VARCHAR, while
	 * sort order and modify times are INTEGER.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
        // 同步标记表
        db.execSQL("CREATE TABLE IF NOT EXISTS t_sync_mark ( "
                + "id VARCHAR, "
                + "sync_type VARCHAR, "
                + "parent_id VARCHAR, "
                + "parent_type VARCHAR, "
                + "ver VARCHAR, " // 版本号
                + "sync_state INTEGER, "
                + "owner VARCHAR, "
                + "_uid VARCHAR, "
                + "_env VARCHAR, " // 环境
                + "_modify_time INTEGER " // 更新时间
                + ")");
        
        // 分组
        db.execSQL("CREATE TABLE IF NOT EXISTS t_sync_catalog ( "
                + "catalog_id VARCHAR, " 		// 分组ID
                + "principal_id VARCHAR, "
                + "user_id VARCHAR, "
                + "image VARCHAR, "
                + "title VARCHAR, " 			// 标题
                + "description VARCHAR, "		// 描述
                + "sort INTEGER, " 				// 排序
                + "create_time VARCHAR, " 		// 创建时间
                + "owner VARCHAR, "
                + "_uid VARCHAR, "
                + "_env VARCHAR, " 				// 环境
                + "_modify_time INTEGER " 		// 更新时间
                + ")");
        
        // 相册
        db.execSQL("CREATE TABLE IF NOT EXISTS t_sync_album ( "
                + "album_id VARCHAR, " 			// ID
                + "principal_id VARCHAR, "
                + "user_id VARCHAR, "
                + "image VARCHAR, "
                + "title VARCHAR, " 			// 标题
                + "description VARCHAR, " 		// 描述
                + "category INTEGER, " 		// 相册类别码
                + "cover_type INTEGER, "            // 封面类型
                + "template_album_id VARCHAR, "     // 模板ID
                + "pilot_album_id VARCHAR, "
                + "catalog_id VARCHAR, " 		// 分类
                + "sort INTEGER, " 				// 排序
                + "create_time VARCHAR, " 		// 创建时间
                + "local_path VARCHAR, " 		// 本地路径
                + "owner VARCHAR, "
                + "_uid VARCHAR, "
                + "_env VARCHAR, " 				// 环境
                + "_modify_time INTEGER " 		// 更新时间
                + ")");
        
        // 照片
        db.execSQL(SyncPhotoSchema.CREATE_TABLE_SQL);
        
        // 图片库
        db.execSQL("CREATE TABLE IF NOT EXISTS t_sync_image ( "
				+ "id VARCHAR, " 				// 图片ID
                + "parent_id VARCHAR, "
                + "parent_type VARCHAR, "
				+ "src VARCHAR, "				// 源路径
				+ "mime VARCHAR, "				// 类型
				+ "width INTEGER, "				// 宽度
				+ "height INTEGER, "			// 高度
				+ "size INTEGER, "				// 尺寸
				+ "alt VARCHAR, " 				// 描述
                + "md5 VARCHAR, "
 				+ "local_path VARCHAR, "        // 本地路径
				+ "thumb_local_path VARCHAR, " 	// 缩略图本地路径
 				+ "_uid VARCHAR, "
				+ "_env VARCHAR, " 				// 环境
				+ "_modify_time INTEGER " 		// 更新时间
				+ ")");
	}

	/**
	 * Applies each migration whose version exceeds oldVersion; for example, with oldVersion 1 and
	 * migrations at versions 1, 2 and 3, only 2 and 3 run. A migration that throws SQLException is
	 * logged, and the loop goes on to the next one, so a failed step does not stop later ones.
	 */
	@Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.e("CloudalbumSyncDBHelper", "onUpgrade " + oldVersion + " to " + newVersion);
        if (migrations != null && !migrations.isEmpty()) {
            for (DatabaseMigration migration : migrations) {
                if (migration.version > oldVersion) {
                    try {
                        migration.migrate(context, db, oldVersion, newVersion);
                    } catch (SQLException e) {
                        Log.e("CloudalbumSyncDBHelper", "upgrade " + e.getMessage());
                    }
                }
            }
        }
    }
}
