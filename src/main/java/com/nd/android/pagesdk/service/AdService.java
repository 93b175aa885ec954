/*
 * Reads ad configuration either through AdSimpleDao or from a local cache held by AdSimpleOrmDao
 * and AdItemOrmDao, and writes that cache. The getAdSimple overloads pass an empty bizType when
 * none is given. The cache lookups build a column-to-value map, query with it and return the first
 * match, or null when nothing matches. updateAdCache keeps an ad row and its item rows in step: it
 * inserts both, updates both or deletes both, depending on whether items exist and whether a
 * cached row is found.
 */
package com.nd.android.pagesdk.service;

import android.util.Log;

import com.nd.android.pagesdk.bean.AdItem;
import com.nd.android.pagesdk.bean.AdSimple;
import com.nd.android.pagesdk.dao.AdItemOrmDao;
import com.nd.android.pagesdk.dao.AdSimpleDao;
import com.nd.android.pagesdk.dao.AdSimpleOrmDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdService {


	
	public AdSimple getAdSimple(String name) throws DaoException {
		return new AdSimpleDao().getAdSimple("", name);
	}
	
	public AdSimple getAdSimple(String bizType,String name) throws DaoException {
		return new AdSimpleDao().getAdSimple(bizType, name);
	}
	
	public AdSimple getAdSimple(String name,String scopeType,String scopeId) throws DaoException {
		return new AdSimpleDao().getAdSimple("", name, scopeType, scopeId);
	}
	
	public AdSimple getAdSimple(String bizType,String name,String scopeType,String scopeId) throws DaoException {
		return new AdSimpleDao().getAdSimple(bizType, name, scopeType, scopeId);
	}
	
	public AdSimple getAdSimpleCache(long uid,String name) {
		return getAdSimpleCache(uid, name, "");
	}
	
	public AdSimple getAdSimpleCache(long uid,String name,String scopeType,String scopeId) {
		return getAdSimpleCache(uid, name,"", scopeType, scopeId);
	}
	
	public AdSimple getAdSimpleCache(long uid,String name,String locale) {
		AdSimpleOrmDao ormDao = new AdSimpleOrmDao();
		// ConcurrentHashMap rejects null values, so name and locale must be non-null or put throws
		// NullPointerException.
		Map<String, Object> map = new ConcurrentHashMap<String, Object>(2);
		map.put("uid", uid);
		map.put("name", name);
		map.put("locale", locale);
		List<AdSimple> list = ormDao.query(map);
		if(list == null || list.isEmpty()) {
			return null;
		}
		return list.get(0);
	}
	
	public AdSimple getAdSimpleCache(long uid,String name,String locale,String scopeType,String scopeId) {
		AdSimpleOrmDao ormDao = new AdSimpleOrmDao();
		Map<String, Object> map = new ConcurrentHashMap<String, Object>(2);
		map.put("uid", uid);
		map.put("name", name);
		map.put("locale", locale);
		map.put("scope_type", scopeType);
		map.put("scope_id", scopeId);
		List<AdSimple> list = ormDao.query(map);
		if(list == null || list.isEmpty()) {
			return null;
		}
		return list.get(0);
	}
	
	public void insertAdCache(AdSimple newAd) {
		// With id -1 an ad without items deletes nothing, since deletion requires a positive id.
		updateAdCache(-1, newAd);
	}
	
	public void updateAdCache(long id,AdSimple newAd) {
		try {
			AdSimpleOrmDao dao = new AdSimpleOrmDao();
			AdItemOrmDao itemDao = new AdItemOrmDao();
			if(newAd != null && newAd.getItems() != null && newAd.getItems().size() != 0) {
				//查询现在缓存中有无此数据
				AdSimple cachedAd = dao.queryForId(id);
				if(cachedAd == null) {
					//缓存中不存在，执行插入操作
					dao.insert(newAd);
					// Each item is linked back to the newly inserted ad before the items are
					// stored.
					for(AdItem item: newAd.getItems()) {
						//需要把simple对象设置进去
						item.setAdSimple(newAd);
					}
					itemDao.insert(newAd.getItems(), true);
				}else {
					// For an existing row, the caller's id is copied onto newAd so that the item
					// upsert and the ad update both target the cached row.
					newAd.setId(id);
					itemDao.insertOrUpdate(newAd.getItems(), newAd);
					dao.update(newAd);
				}
			}else {
				//数据为空，删除本地数据
				if(id > 0) {
					dao.delete(id);
					itemDao.deleteByAdSimpleId(id);
				}
				
			}
		} catch (SQLException e) {
			// Failures are logged and not rethrown, so callers see no error.
			Log.e("AdService", e.getMessage());
		}
	}
	
	public void updateAdCloseState(AdSimple ad) {
		AdSimpleOrmDao dao = new AdSimpleOrmDao();
		dao.update(ad);
	}
	
}
