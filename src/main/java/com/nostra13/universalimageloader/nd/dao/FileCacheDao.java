/*
 * Static helpers over one shared OrmDao for FileCacheData rows keyed by URL: lookup,
 * insert-or-update, expiry check and delete. Lookups turn a missing row or an SQLException into
 * null.
 */
package com.nostra13.universalimageloader.nd.dao;

import android.database.SQLException;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.OrmDao;
import com.nostra13.universalimageloader.nd.bean.FileCacheData;

import java.util.Date;
import java.util.List;

public class FileCacheDao extends OrmDao<FileCacheData, String> {

	static FileCacheDao eTagDao = new FileCacheDao();

	private FileCacheDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static String sqliteEscape(String keyWord) {
		// Doubles each single quote, so it's becomes it''s.
		keyWord = keyWord.replace("'", "''");
		return keyWord;
	}

	/**
	 * 根据url查找
	 */
	public static FileCacheData queryByUrl(String url) {
		try {
			// Only the first match is returned. A null list, an empty list and an SQLException all
			// give null.
			List<FileCacheData> list = eTagDao.query("url", sqliteEscape(url));
			if (list == null) {
				return null;
			} else if (list.size() > 0) {
				return list.get(0);
			} else {
				return null;
			}
		} catch (SQLException e) {
			return null;
		}
	}

	public static boolean createOrUpdate(FileCacheData eTagData) {
		boolean result = false;
		if (eTagData == null) {
			result = false;
		} else {
			// A prior lookup chooses between insert and update. The result is true when the insert
			// succeeds or when the update changes exactly one row.
			FileCacheData oldData = FileCacheDao
					.queryByUrl(eTagData.getUrl());
			if (oldData == null) {
				result = eTagDao.insert(eTagData);

			} else {
				if (eTagDao.update(eTagData) == 1) {
					result = true;
				}

			}
		}

		return result;
	}

	/**
	 * 根据url判断此url是否过期
	 */
	public static boolean isURLExpried(String url) {
		return checkURLExpried(queryByUrl(url));
	}

	/**
	 * 判断此对象是否过期
	 */
	public static boolean checkURLExpried(FileCacheData eTagData) {
		// A null record counts as not expired, and so does a record with no expiry date. Otherwise
		// the record is expired once the current time is past its expiry date.
		if (eTagData != null) {
			Date now = new Date();
			// A record with no expiry date is treated as not expired.
			if (eTagData.getExpiredDate() != null && now.after(eTagData.getExpiredDate())) {
				return true;
			} else {
				return false;
			}
		}
		return false;
	}
	
	public static boolean deleteRecord(String url)
	{
		return eTagDao.delete(url);
		
	}
}
