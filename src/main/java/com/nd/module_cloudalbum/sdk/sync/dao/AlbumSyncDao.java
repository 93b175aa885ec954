/*
 * Reads and writes album rows in the t_sync_album table, each scoped to an owner string, a user id
 * and an environment, and for reads also to a catalog id. Every public method first checks its
 * inputs and returns null or false on a missing value without touching the database. It then opens
 * the database through SyncDbManager and releases it in a finally block, so each open is paired
 * with one close. Writes build their column values in putAlbumValues, which stores only the image
 * file name. Reads turn that name back into an image through SyncPhotoImageDao.getSyncImage.
 */
package com.nd.module_cloudalbum.sdk.sync.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.sync.db.SyncDbManager;
import com.nd.module_cloudalbum.sdk.sync.model.SyncType;
import com.nd.module_cloudalbum.sdk.sync.util.SyncFileUtil;

import java.io.IOError;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地数据库相册表操作类
 * 
 */
public class AlbumSyncDao extends BaseSyncDao {

	/**
	 * 查询指定相册信息
	 * 
	 * @param context
	 *            上下文
	 * @param albumId
	 *            相册ID
	 * @param catalogId
	 *            相册目录ID
	 * @param owner
	 *            所属情况
	 * @param uid
	 *            用户ID
	 * @param env
	 *            环境
	 * @return album
	 */
	public static Album queryAlbum(Context context, String albumId,
			String catalogId, boolean isNeedImage, AlbumOwner owner, String uid,
			String env) {
		// Any missing key returns null before the database is opened, so a null result can mean
		// bad input, no matching row or an SQL error.
		if (context == null || TextUtils.isEmpty(uid)
				|| TextUtils.isEmpty(env) || owner == null
				|| TextUtils.isEmpty(owner.getCompletedOwner())
				|| TextUtils.isEmpty(albumId) || TextUtils.isEmpty(catalogId)) {
			return null;
		}

		Cursor cursor = null;
		Album album = null;
		try {
			// The finally block calls releaseDatabase even when isOpen is false, which keeps this
			// open paired with a close.
			SQLiteDatabase database = getDatabase(context);
			if (database.isOpen()) {
				// All five columns must match. A null column list returns every column, and only
				// the first matching row is read.
				cursor = database
						.query("t_sync_album",
								null,
								"album_id=? AND catalog_id=? AND owner=? AND _uid=? AND _env=?",
								new String[] { albumId, catalogId,
										owner.getCompletedOwner(), uid, env },
								null, null, null);
				if (cursor.moveToFirst()) {
					album = new Album();
					String resAlbumId = cursor.getString(cursor
							.getColumnIndex("album_id"));
					String dbPrincipleId = cursor.getString(cursor
							.getColumnIndex("principal_id"));
					String dbUserId = cursor.getString(cursor
							.getColumnIndex("user_id"));
					String dbImage = cursor.getString(cursor
							.getColumnIndex("image"));
					String dbTitle = cursor.getString(cursor
							.getColumnIndex("title"));
					String dbDescription = cursor.getString(cursor
							.getColumnIndex("description"));
					int dbCategory = 0;
					// If reading category throws, the error is logged and the value stays 0, and
					// the rest of the album is still built.
					try {
						dbCategory = cursor.getInt(cursor
								.getColumnIndex("category"));
					} catch (SQLException | IOError e) {
						Log.e("SyncAlbumDao", "Exception: ", e);
					}
					int dbCoverType = 0;
					try {
						dbCoverType = cursor.getInt(cursor
								.getColumnIndex("cover_type"));
					} catch (SQLException | IOError e) {
						Log.e("SyncAlbumDao", "Exception: ", e);
					}
					String dbTemplateAlbumId = cursor.getString(cursor
							.getColumnIndex("template_album_id"));
					String dbPilotAlbumId = cursor.getString(cursor
							.getColumnIndex("pilot_album_id"));
					String dbCatalogId = cursor.getString(cursor
							.getColumnIndex("catalog_id"));
					String syncLocalPath = cursor.getString(cursor
							.getColumnIndex("local_path"));
					album.setAlbumId(resAlbumId);
					album.setPrincipalId(dbPrincipleId);
					album.setUserId(dbUserId);
					// The image is resolved only on request, from the stored file name plus the
					// album id and SyncType.ALBUM. Otherwise it is left unset.
					if (isNeedImage) {
						album.setImage(SyncPhotoImageDao.getSyncImage(
								context, dbImage, resAlbumId, SyncType.ALBUM,
								uid, env));
					}
					album.setTitle(dbTitle);
					album.setDescription(dbDescription);
					album.setCategory(dbCategory);
					album.setCoverType(dbCoverType);
					album.setTemplateAlbumId(dbTemplateAlbumId);
					album.setPilotAlbumId(dbPilotAlbumId);
					album.setCatalogId(dbCatalogId);
					album.setSyncLocalPath(syncLocalPath);
				}
			}
		} catch (SQLException e) {
			Log.e("SyncAlbumDao", "queryAlbum error", e);
			// Resetting to null on an SQL error means the caller never receives a partly filled
			// album.
			album = null;
		} finally {
			// The cursor is closed before the database is released.
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			releaseDatabase();
		}
		return album;
	}

	/**
	 * 查询给定的相册列表
	 * 
	 * @param context
	 *            上下文
	 * @param albumIdList
	 *            相册ID List
	 * 
	 * @return albums
	 */
	public static List<Album> queryAlbums(Context context,
			List<String> albumIdList, String catalogId, AlbumOwner owner,
			String uid, String env) {
		// albumIdList is not checked here.
		if (context == null || TextUtils.isEmpty(catalogId) || owner == null
				|| TextUtils.isEmpty(owner.getCompletedOwner())
				|| TextUtils.isEmpty(uid) || TextUtils.isEmpty(env)) {
			return null;
		}

		List<Album> albums = null;
		// The database is opened directly on SyncDbManager, the same manager BaseSyncDao uses. It
		// is released in the finally block.
		SQLiteDatabase database = SyncDbManager.getInstance().openDatabase(
				context);
		// The list is created before the query, so no rows or an SQL error give an empty list;
		// only bad input gives null.
		albums = new ArrayList<Album>();
		Cursor cursor = null;
		try {
			if (database.isOpen()) {
				// Builds one OR group of placeholders. For two ids it appends " AND (album_id=? OR
				// album_id=? )". For an empty list it appends nothing, so every album of the
				// catalog for this owner, user and environment is returned.
				StringBuffer stringBuffer = new StringBuffer();
				int size = albumIdList.size();
				for (int index = 0; index < size; index++) {
					if (index == 0) {
						stringBuffer.append(" AND (");
					}

					stringBuffer.append("album_id");

					if (index == size - 1) {
						stringBuffer.append("=? )");
					} else {
						stringBuffer.append("=? OR ");
					}
				}

				// The four fixed placeholders come first in the selection, so their values take
				// indexes 0 to 3 and the ids follow. For two ids the array has length 6, with the
				// ids at indexes 4 and 5.
				String[] selectionArgs = new String[size + 4];
				selectionArgs[0] = catalogId;
				selectionArgs[1] = owner.getCompletedOwner();
				selectionArgs[2] = String.valueOf(uid);
				selectionArgs[3] = env;

				for (int index = 4; index < size + 4; index++) {
					selectionArgs[index] = (albumIdList.get(index - 4));
				}
				cursor = database.query("t_sync_album", null,
						"catalog_id=? AND owner=? AND _uid=? AND _env=?"
						+ stringBuffer.toString(), selectionArgs, null, null,
						null);

				if (cursor.moveToFirst()) {
					do {

						Album album = new Album();
						String resAlbumId = cursor.getString(cursor
								.getColumnIndex("album_id"));
						String dbPrincipleId = cursor.getString(cursor
								.getColumnIndex("principal_id"));
						String dbUserId = cursor.getString(cursor
								.getColumnIndex("user_id"));
						String dbImage = cursor.getString(cursor
								.getColumnIndex("image"));
						String dbTitle = cursor.getString(cursor
								.getColumnIndex("title"));
						String dbDescription = cursor.getString(cursor
								.getColumnIndex("description"));

						album.setAlbumId(resAlbumId);
						album.setPrincipalId(dbPrincipleId);
						album.setUserId(dbUserId);
						// Unlike queryAlbum, the image is always resolved here.
						album.setImage(SyncPhotoImageDao.getSyncImage(context,
								dbImage, resAlbumId, SyncType.ALBUM, uid, env));
						album.setTitle(dbTitle);
						album.setDescription(dbDescription);

						// category and cover_type are read as strings. Null or empty becomes "0"
						// before parsing, so such rows get 0.
						String temp = cursor.getString(cursor
								.getColumnIndex("category"));
						if (TextUtils.isEmpty(temp)) {
							temp = "0";
						}
						int dbCategory = Integer.parseInt(temp);
						String tempCoverType = cursor.getString(cursor
								.getColumnIndex("cover_type"));
						String dbTemplateAlbumId = cursor.getString(cursor
								.getColumnIndex("template_album_id"));
						String dbPilotAlbumId = cursor.getString(cursor
								.getColumnIndex("pilot_album_id"));
						String dbCatalogId = cursor.getString(cursor
								.getColumnIndex("catalog_id"));
						String syncLocalPath = cursor.getString(cursor.getColumnIndex("local_path"));
						album.setCategory(dbCategory);

						if (TextUtils.isEmpty(tempCoverType)) {
							tempCoverType = "0";
						}
						int dbCoverType = Integer.parseInt(tempCoverType);

						album.setCoverType(dbCoverType);
						album.setTemplateAlbumId(dbTemplateAlbumId);
						album.setPilotAlbumId(dbPilotAlbumId);
						album.setCatalogId(dbCatalogId);
						album.setSyncLocalPath(syncLocalPath);
						if (album != null) {
							albums.add(album);
						}
					} while (cursor.moveToNext());
				}

				// The cursor is closed here only when the loop finishes without an exception.
				if (!cursor.isClosed()) {
					cursor.close();
				}
			}
		} catch (SQLException e) {
			Log.e("SyncAlbumDao", "queryAlbums error", e);
		} finally {
			SyncDbManager.getInstance().closeDatabase();
		}

		return albums;
	}

	// 设置相册信息
	private static void putAlbumValues(ContentValues values, Album album) {
		// Does nothing when either argument is null.
		if (values == null || album == null) {
			return;
		}

		// Each string column is put only when it is non-empty. On an update, an empty field
		// therefore leaves the stored value unchanged instead of blanking it.
		String albumId = album.getAlbumId();
		if (!TextUtils.isEmpty(albumId)) {
			values.put("album_id", albumId);
		}

		String principleId = album.getPrincipalId();
		if (!TextUtils.isEmpty(principleId)) {
			values.put("principal_id", principleId);
		}

		String userId = album.getUserId();
		if (!TextUtils.isEmpty(userId)) {
			values.put("user_id", userId);
		}

		// 存储图片时记住文件名就行
		String image = SyncFileUtil.getImageFileName(album.getImage());
		// If no file name can be derived, the image column is left as it is.
		if (!TextUtils.isEmpty(image)) {
			values.put("image", image);
		}

		String title = album.getTitle();
		if (!TextUtils.isEmpty(title)) {
			values.put("title", title);
		}

		String description = album.getDescription();
		if (!TextUtils.isEmpty(description)) {
			values.put("description", description);
		}

		// category, cover_type and sort are put without any check, so an update always overwrites
		// them.
		values.put("category", album.getCategory());
		values.put("cover_type", album.getCoverType());

		String templateAlbumId = album.getTemplateAlbumId();
		if (!TextUtils.isEmpty(templateAlbumId)) {
			values.put("template_album_id", templateAlbumId);
		}

		String pilotAlbumId = album.getPilotAlbumId();
		if (!TextUtils.isEmpty(pilotAlbumId)) {
			values.put("pilot_album_id", pilotAlbumId);
		}

		String catalogId = album.getCatalogId();
		if (!TextUtils.isEmpty(catalogId)) {
			values.put("catalog_id", catalogId);
		}

		values.put("sort", album.getSort());

		String createTime = album.getCreateTime();
		if (!TextUtils.isEmpty(createTime)) {
			values.put("create_time", createTime);
		}

		String syncLocalPath = album.getSyncLocalPath();
		if (!TextUtils.isEmpty(syncLocalPath)) {
			values.put("local_path", syncLocalPath);
		}
	}

	/**
	 * 插入或更新相册信息
	 * 
	 * @param context
	 *            上下文
	 * @param album
	 *            相册信息
	 * @param owner
	 *            所属情况
	 * @param uid
	 *            用户ID
	 * @param env
	 *            环境
	 * @return true / false
	 */
	public static boolean insertOrUpdateAlbum(Context context, Album album,
			AlbumOwner owner, String uid, String env) {

		// catalogId is not required here because matching ignores the catalog.
		if (context == null || TextUtils.isEmpty(uid)
				|| TextUtils.isEmpty(env) || owner == null
				|| TextUtils.isEmpty(owner.getCompletedOwner())
				|| album == null || TextUtils.isEmpty(album.getAlbumId())) {
			return false;
		}

		SQLiteDatabase database = getDatabase(context);
		ContentValues values = new ContentValues();
		putAlbumValues(values, album);

		// The scope columns and the current time in milliseconds are written on every call, so an
		// inserted row can be found by the same keys later.
		values.put("owner", owner.getCompletedOwner());
		values.put("_uid", uid);
		values.put("_env", env);
		values.put("_modify_time", System.currentTimeMillis());

		boolean result = true;
		try {
			database.beginTransaction();

			// The match leaves out catalog_id. An existing row for this album under another
			// catalog is overwritten, including its catalog_id when the album has one, and no
			// second row is inserted.
			int count = database.update("t_sync_album", values,
					"album_id=? AND owner=? AND _uid=? AND _env=?",
					new String[] { album.getAlbumId(),
							owner.getCompletedOwner(), uid, env });
			// A row is inserted only when the update matched nothing. Both steps run in one
			// transaction, so they commit together.
			if (count <= 0) {
				database.insert("t_sync_album", null, values);
			}
			// Marking success before endTransaction commits the work. If an exception skips this
			// line, endTransaction rolls back and result is false.
			database.setTransactionSuccessful();
		} catch (SQLException e) {
			result = false;
			Log.e("SyncAlbumDao", "insertOrUpdateAlbum error", e);
		} finally {
			database.endTransaction();
			releaseDatabase();
		}

		return result;
	}

	/**
	 * 更新指定目录相册信息 
	 * 
	 * @param context
	 *            上下文
	 * @param album
	 *            相册信息
	 * @param catalogId
	 *            相册目录ID
	 * @param owner
	 *            所属情况
	 * @param uid
	 *            用户ID
	 * @param env
	 *            环境
	 * @return true / false
	 */
	public static boolean updateAlbumInCatalog(Context context,Album album,
			String catalogId,AlbumOwner owner,String uid,String env){
		// Unlike insertOrUpdateAlbum, a catalog id is required because it is part of the match.
		if (context == null || TextUtils.isEmpty(uid)
				|| TextUtils.isEmpty(env) || owner == null
				|| TextUtils.isEmpty(owner.getCompletedOwner())
				|| album == null || TextUtils.isEmpty(album.getAlbumId())
				|| TextUtils.isEmpty(catalogId)) {
			return false;
		}
		SQLiteDatabase database = getDatabase(context);
		ContentValues values = new ContentValues();
		// owner, _uid and _env are not added to the values. They appear only in the where clause,
		// so those columns keep their stored values.
		putAlbumValues(values,album);
		values.put("_modify_time", System.currentTimeMillis());
		
		boolean result = true;
		// set when no row was updated; only returned if the transaction fails
		boolean noRowUpdated = false;
		try {
			database.beginTransaction();
			// When nothing matches, no row is inserted.
			int count = database.update("t_sync_album", values,
					"album_id=? AND catalog_id=? AND owner=? AND _uid=? AND _env=?",
					new String[] { album.getAlbumId(),catalogId,
							owner.getCompletedOwner(), uid, env });
			if (count <= 0) {
				noRowUpdated = true;
			}
			// result is changed only in the catch block, so the method returns true even when no
			// row matched.
			database.setTransactionSuccessful();
		} catch (SQLException e) {
			result = noRowUpdated;
			Log.e("SyncAlbumDao", "insertOrUpdateAlbum error", e);
		} finally {
			database.endTransaction();
			releaseDatabase();
		}

		return result;
	}
}
