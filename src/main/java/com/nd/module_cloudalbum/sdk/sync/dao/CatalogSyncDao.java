/*
 * Reads and writes catalog rows in the t_sync_catalog table for one owner, user id and
 * environment, using the database helpers from BaseSyncDao. queryCatalogs returns every catalog in
 * that scope and rebuilds each image from its stored file name through SyncPhotoImageDao.
 * insertOrUpdateCatalogs upserts a whole list in one transaction: it updates each catalog by id,
 * inserts it when nothing matched, and gives all rows the same modify time. Column values are
 * built in putCatalogValues, which skips empty strings so that updates keep those stored values.
 */
package com.nd.module_cloudalbum.sdk.sync.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Catalog;
import com.nd.module_cloudalbum.sdk.sync.model.SyncType;
import com.nd.module_cloudalbum.sdk.sync.util.SyncFileUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地数据库目录表操作类
 * 
 */
public class CatalogSyncDao extends BaseSyncDao {

	/**
	 * 查询目录列表信息
	 * 
	 * @param context
	 *            上下文
	 * @param owner
	 *            所属情况
	 * @param uid
	 *            用户ID
	 * @param env
	 *            环境
	 * @return catalogs
	 */
	public static List<Catalog> queryCatalogs(Context context,
			AlbumOwner owner, String uid, String env) {
		// Any missing key returns null before the database is opened.
		if (context == null || TextUtils.isEmpty(uid)
				|| TextUtils.isEmpty(env) || owner == null
				|| TextUtils.isEmpty(owner.getCompletedOwner())) {
			return null;
		}

		List<Catalog> catalogs = null;

		SQLiteDatabase database = getDatabase(context);
		// The list is created before the query, so no rows or an SQL error give an empty list
		// rather than null.
		catalogs = new ArrayList<Catalog>();
		Cursor cursor = null;
		try {
			if (database.isOpen()) {
				// No order-by clause is given, so rows come back in whatever order SQLite returns
				// them.
				cursor = database.query("t_sync_catalog", null,
						"owner=? AND _uid=? AND _env=?", new String[] { owner.getCompletedOwner(),
										String.valueOf(uid), env }, null, null, null);
				if (cursor.moveToFirst()) {
					do {
						Catalog catalog = new Catalog();

						String catalogId = cursor.getString(cursor
								.getColumnIndex("catalog_id"));
						String principalId = cursor.getString(cursor
								.getColumnIndex("principal_id"));
						String userId = cursor.getString(cursor
								.getColumnIndex("user_id"));
						String image = cursor.getString(cursor
								.getColumnIndex("image"));
						String title = cursor.getString(cursor
								.getColumnIndex("title"));
						String description = cursor.getString(cursor
								.getColumnIndex("description"));
						String createTime = cursor.getString(cursor
								.getColumnIndex("create_time"));

						// An empty or null catalog_id becomes "0" before Long.parseLong, so such a
						// row gets id 0. The same "0" is also passed to the image lookup.
						if (TextUtils.isEmpty(catalogId)) {
							catalogId = "0";
						}

						catalog.setCatalog_id(Long.parseLong(catalogId));
						catalog.setPrincipal_id(principalId);
						catalog.setUser_id(userId);
						catalog.setImage(SyncPhotoImageDao.getSyncImage(
								context, image, catalogId, SyncType.CATALOG,
								uid, env));
						catalog.setTitle(title);
						catalog.setDescription(description);
						catalog.setCreate_time(createTime);

						catalogs.add(catalog);
					} while (cursor.moveToNext());
				}

				if (!cursor.isClosed()) {
					cursor.close();
				}
			}
		} catch (SQLException e) {
			Log.e("SyncCatalogDao", "queryCatalog error", e);
		} finally {
			// The release runs in finally on every path after the open.
			releaseDatabase();
		}

		return catalogs;
	}

	// 添加目录信息
	private static void putCatalogValues(ContentValues values, Catalog catalog) {
		if (values == null || catalog == null) {
			return;
		}

		// catalog_id is always written as the decimal string of the long, the same form the
		// update's where clause uses.
		values.put("catalog_id", String.valueOf(catalog.getCatalog_id()));

		String principleId = catalog.getPrincipal_id();
		if (!TextUtils.isEmpty(principleId)) {
			values.put("principal_id", principleId);
		}

		String userId = catalog.getUser_id();
		if (!TextUtils.isEmpty(userId)) {
			values.put("user_id", userId);
		}

		// Only the image file name is stored. When none can be derived, the column is left
		// unchanged.
		String image = SyncFileUtil.getImageFileName(catalog.getImage());
		if (!TextUtils.isEmpty(image)) {
			values.put("image", image);
		}

		String title = catalog.getTitle();
		if (!TextUtils.isEmpty(title)) {
			values.put("title", title);
		}

		String description = catalog.getDescription();
		if (!TextUtils.isEmpty(description)) {
			values.put("description", description);
		}

		// sort is put without any check, so an update always overwrites it.
		values.put("sort", catalog.getSort());

		String createTime = catalog.getCreate_time();
		if (!TextUtils.isEmpty(createTime)) {
			values.put("create_time", createTime);
		}
	}

	/**
	 * 插入或更新目录信息
	 * 
	 * @param context
	 *            上下文
	 * @param catalogs
	 *            目录列表
	 * @param owner
	 *            所属情况
	 * @param uid
	 *            用户ID
	 * @param env
	 *            环境
	 * @return true / false
	 */
	public static boolean insertOrUpdateCatalogs(Context context,
			List<Catalog> catalogs, AlbumOwner owner, String uid, String env) {

		// A null or empty list returns false without opening the database.
		if (context == null || TextUtils.isEmpty(uid)
				|| TextUtils.isEmpty(env) || owner == null
				|| TextUtils.isEmpty(owner.getCompletedOwner())
				|| catalogs == null || catalogs.isEmpty()) {
			return false;
		}

		SQLiteDatabase database = getDatabase(context);
		// One timestamp is shared by every row written in this batch.
		long modifyTime = System.currentTimeMillis();
		try {
			database.beginTransaction();
			for (Catalog catalog : catalogs) {
				// Null entries are skipped; the rest of the batch is still written.
				if (catalog != null) {
					ContentValues values = new ContentValues();
					putCatalogValues(values, catalog);
					values.put("owner", owner.getCompletedOwner());
					values.put("_uid", uid);
					values.put("_env", env);
					values.put("_modify_time", modifyTime);
					// Each catalog is updated first and inserted only when no row matched, all
					// inside the same transaction.
					int count = database.update("t_sync_catalog", values,
							"catalog_id=? AND owner=? AND _uid=? AND _env=?",
							new String[] { String.valueOf(catalog.getCatalog_id()),
									owner.getCompletedOwner(), uid, env });
					if (count <= 0) {
						database.insert("t_sync_catalog", null, values);
					}
				}
			}
			database.setTransactionSuccessful();
			// Returning here still runs the finally block, which commits through endTransaction
			// and releases the database.
			return true;
		} catch (SQLException e) {
			Log.e("SyncCatalogDao", "insertOrUpdateCatalog error", e);
		} finally {
			database.endTransaction();
			releaseDatabase();
		}
		// Reached only after an SQLException. The transaction is rolled back, so no catalog from
		// the batch is kept.
		return false;
	}
}
