/*
 * Fetches a scope list from whatever REST address the caller passes: getMicroblogScopeList calls
 * get on that exact URL, receives a MicroblogScopeList and logs the URL with its start time.
 */
package com.nd.android.weibo.dao.user;

import com.nd.android.weibo.bean.user.MicroblogScopeList;
import com.nd.android.weibo.util.WeiboSdkLog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

public class MicroblogScopeDao extends RestDao<MicroblogScopeList>{

	public MicroblogScopeDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected String getResourceUri() {
		return null;
	}

	/**
	 * 获取微博范围描述
	 * @param url	微博范围rest服务地址
	 * @return
	 * @throws DaoException
	 */
	public MicroblogScopeList getMicroblogScopeList(String url) throws DaoException {
		long begTime = System.currentTimeMillis();
		
		// No base URI is prepended here, so the url argument must already be a complete address.
		MicroblogScopeList list = get(url, null, MicroblogScopeList.class);
		
		WeiboSdkLog.writeLog(url, begTime);
		return list;
	}
}
