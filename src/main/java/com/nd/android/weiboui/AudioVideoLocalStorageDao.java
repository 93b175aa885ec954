/*
 * Stores local audio and video path records through the ORM table, looked up by dentry id:
 * saveInfo checks for a row via queryByDentryId, deletes it with raw SQL, then inserts, so
 * repeated saves of one id leave one row.
 */
package com.nd.android.weiboui;

import com.nd.android.weiboui.bean.AudioOrVideoLocalStorageInfo;
import com.nd.smartcan.frame.dao.OrmDao;

import java.util.List;

import org.apache.http.util.TextUtils;

import utils.LogUtils;

public class AudioVideoLocalStorageDao extends OrmDao<AudioOrVideoLocalStorageInfo, Integer> {
	private static final String TAG = AudioVideoLocalStorageDao.class.getSimpleName();
	
	/**
	 * 根据Id查询AudioOrVideoLocalStorageInfo对象
	 * 
	 * @param dentryId
	 * @return
	 */
	public AudioOrVideoLocalStorageInfo queryByDentryId (String dentryId) {
		AudioOrVideoLocalStorageInfo info = null;		
		if (!TextUtils.isEmpty(dentryId)) {
			// With several matches only the first row is returned; an empty id or no match gives
			// null.
			List<AudioOrVideoLocalStorageInfo> result = query("dentry_id", dentryId);		
			if(result != null && result.size() != 0) {
				LogUtils.d(TAG, result.get(0).getWeiboVideoLocalStoragePath());
				info = result.get(0);		
			}
		}
		return info;
	}
	
	/**
	 * 保存AudioOrVideoLocalStorageInfo对象到数据库
	 * 
	 * @param info
	 */
	public void saveInfo(AudioOrVideoLocalStorageInfo info) {
		if (info != null) {					
			// An info with an empty dentry id skips both lookup and delete and is still inserted.
			if (queryByDentryId(info.getDentryId()) != null) {
				deleteByDentryId(info.getDentryId());				
			}
			insert(info);
			LogUtils.d(TAG, "数据插入完成.");
		}
	}
	
	/**
	 * 删除操作
	 * 
	 * @param dentryId dentry Id
	 */
	public void deleteByDentryId(String dentryId) {
		if (!TextUtils.isEmpty(dentryId)) {
			StringBuilder sqlStatement = new StringBuilder();
			sqlStatement.append("delete from ").append("tb_weibo_video_local_storage_info").append(" where dentry_id = ?");
			// Failures are logged and swallowed, so saveInfo still inserts after a failed delete.
			try {				
				executeRaw(sqlStatement.toString(), dentryId);				
			} catch (Exception e) {
				e.printStackTrace();
				LogUtils.d(TAG, "delete video local storage info err: " + e.getMessage());
			}		
		}
	}
		
}
