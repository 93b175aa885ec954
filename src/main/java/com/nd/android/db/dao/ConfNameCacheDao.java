/*
 * Caches display names by user id in the ORM table for ConfNameCache, through one shared DAO
 * instance that all the static methods use. Lookups escape the id, query the uid column and keep
 * the first match. createOrUpdate looks the row up first and then either inserts or updates it.
 * deleteRecord passes the id straight to the DAO's delete.
 */
package com.nd.android.db.dao;

import android.database.SQLException;

import com.nd.android.db.ConfDBUtils;
import com.nd.android.db.object.ConfNameCache;
import com.nd.common.utils.DebugUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.OrmDao;

import java.util.List;

public class ConfNameCacheDao extends OrmDao<ConfNameCache,String>{
	
	/**
	 * Built once at class load through the private constructor; every static method below goes
	 * through this instance.
	 */
	static ConfNameCacheDao eTagDao = new ConfNameCacheDao();
	
	private ConfNameCacheDao(){
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public static String queryNameByUid(String ndUid){
		ConfNameCache data = queryItemByUid(ndUid);
		if(data==null)
			return null;
		return data.getName();
	}
	
	/**
	 * Returns null when the query gives null, gives no rows or throws SQLException; otherwise
	 * returns the first row.
	 */
	public static ConfNameCache queryItemByUid(String ndUid){
		List<ConfNameCache>	resultList;
		
		try {
			resultList = eTagDao.query("uid",ConfDBUtils.sqliteEscape(ndUid));  // 可能能得到多个（但是不可能多个）
			if(resultList==null)
				return null;
			
			if(resultList.size() > 0){
				return resultList.get(0);
			}
			
		} catch (SQLException e) {
			DebugUtils.loges("ConfNameCacheDao", e);
			return null;
		}
		return null;
	}
	
	// 创建或更新
	public static boolean createOrUpdate(ConfNameCache data){
		if(data==null)
			return false;
		
		boolean bRet = false;
		ConfNameCache dbData = queryItemByUid(data.getUid());
		
		if(dbData==null){
			bRet = eTagDao.insert(data);
		}
		else{
			// update returns a changed-row count, and only exactly 1 counts as success, so 0 or
			// more than 1 gives false.
			int iRet = eTagDao.update(data);
			if(iRet==1)
				bRet = true;
		}
		return bRet;
	}
	
	// 删除
	public static boolean deleteRecord(String ndUid){
		return eTagDao.delete(ndUid);
	}
	
}
