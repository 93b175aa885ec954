/*
 * Caches a mapping from phone number to user id and call ID in the ConfTelephoneCache table,
 * through one shared DAO instance. Reads query either the user_num column or the nd_call_id column
 * with an escaped value and return the first row or null. createOrUpdate first drops any row that
 * holds the same call ID under a different number. It then inserts or updates by number, so a call
 * ID written through it points at the latest number.
 */
package com.nd.android.db.dao;

import android.database.SQLException;

import com.nd.android.conf.user.ConfAccountManager;
import com.nd.android.db.ConfDBUtils;
import com.nd.android.db.object.ConfTelephoneCache;
import com.nd.common.utils.DebugUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.OrmDao;

import java.util.List;

public class ConfTelephoneCacheDao extends OrmDao<ConfTelephoneCache,String> { 
	private static String TAG = "ConfTelephoneCacheDao";
	/**
	 * Created at class load and shared by every static method; the constructor is private, so no
	 * other instance exists.
	 */
	static ConfTelephoneCacheDao eTagDao = new ConfTelephoneCacheDao();
	
	private ConfTelephoneCacheDao(){
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	// 根据 电话号码 查 ConfTelephoneCache
	static public ConfTelephoneCache queryItemByTelNo(String telNo){
		DebugUtils.loges(TAG, "@queryItemByTelNo " + telNo);
		
		List<ConfTelephoneCache>	resultList;
		try {
			// A null result, an empty result or an SQLException all return null; when several rows
			// match, only the first is used.
			resultList = eTagDao.query(ConfTelephoneCache.COLUMN_USER_NUM,ConfDBUtils.sqliteEscape(telNo));  // 可能能得到多个（但是不可能多个）
			if(resultList==null){
				DebugUtils.loges(TAG, "@queryItemByTelNo item==null");
				return null;
			}
			if(resultList.size() > 0){
				DebugUtils.loges(TAG, "@queryItemByTelNo 找到一个");
				return resultList.get(0);
			}
			else{
				DebugUtils.loges(TAG, "@queryItemByTelNo 没能找到");
			}
		} catch (SQLException e) {
			DebugUtils.loges(TAG, e);
			return null;
		}
		
		return null;
	}

	// 由 ndUid 和平台拼出 callID 后查询
	static public ConfTelephoneCache queryItemByCallID(String ndUid, String appID){
		// ConfAccountManager builds the call ID from the uid and app ID, and the lookup then goes
		// through the single-argument overload.
		String callID = ConfAccountManager.getNDCallID(ndUid, appID);
		return queryItemByCallID(callID);
	}
	
	
	/**
	 * Follows the same null and first-row rules as queryItemByTelNo, but matches on nd_call_id and
	 * logs only on SQLException.
	 */
	static public ConfTelephoneCache queryItemByCallID(String callID){
		List<ConfTelephoneCache>	resultList;
		
		try {
			resultList = eTagDao.query(ConfTelephoneCache.COLUMN_CALL_ID,ConfDBUtils.sqliteEscape(callID));  // 可能能得到多个（但是不可能多个）
			if(resultList==null)
				return null;
			
			if(resultList.size() > 0){
				return resultList.get(0);
			}
			
		} catch (SQLException e) {
			DebugUtils.loges(TAG, e);
			return null;
		}
		
		return null;
	}
	
	
	static public boolean createOrUpdate(ConfTelephoneCache data){
		if(data==null)
			return false;
		
		boolean bRet = false;
		// A row under the same call ID with another number is replaced, so lookups by call ID
		// find the new number.
		ConfTelephoneCache byCallId = queryItemByCallID(data.getNdCallId());
		// Example: the stored row is (number A, call C) and the new data is (number B, call C).
		// Row A is deleted, B is then not found, so B is inserted.
		if (byCallId != null && byCallId.getUserNum() != null && !byCallId.getUserNum().equals(data.getUserNum())) {
			eTagDao.delete(byCallId.getUserNum());
		}
		// Existence is checked by user_num, the same id column that update() matches on.
		ConfTelephoneCache dbData = queryItemByTelNo(data.getUserNum());
		
		if(dbData==null){
			bRet = eTagDao.insert(data);
			
			DebugUtils.logd(TAG, "插入 " + data.getUserNum() + " 结果：" + (bRet?"成功":"失败"));
		}
		else{
			// Only a changed-row count of exactly 1 is treated as success; any other count leaves
			// bRet false.
			int iRet = eTagDao.update(data);
			
			if(iRet==1)
				bRet = true;
			
			DebugUtils.logd(TAG, "更新 " + data.getUserNum() + " 结果：" + (bRet?"成功":"失败"));
		}
		
		return bRet;
	}
	
}
