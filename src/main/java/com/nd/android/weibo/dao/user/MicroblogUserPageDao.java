/*
 * Reads a user's counter page, and reads or writes the user's privacy setting, all under the
 * resource URI ${MicroBlogUrl}user. Each long overload builds a path from that URI, passes it with
 * orgId and virtualId through VirtualOrgHelper.addVirtualOrg, and makes one request whose response
 * comes back as the given bean type. The short overloads forward -1 for both identifiers. Only the
 * counter request is timed and logged through WeiboSdkLog.
 */
package com.nd.android.weibo.dao.user;

import com.nd.android.weibo.bean.user.MicroblogPrivacyConfig;
import com.nd.android.weibo.bean.user.MicroblogUserCounterInfo;
import com.nd.android.weibo.bean.user.privacy.MicroblogPrivacyConfigBasicBean;
import com.nd.android.weibo.util.VirtualOrgHelper;
import com.nd.android.weibo.util.WeiboSdkLog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

public class MicroblogUserPageDao extends RestDao<MicroblogUserCounterInfo>{

	public MicroblogUserPageDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected String getResourceUri() {
		return "${MicroBlogUrl}user";
	}

	public MicroblogUserCounterInfo getUserPageInfo(long uid) throws DaoException {
		return getUserPageInfo(uid, -1, -1);
	}
	/**
	 * 获取用户页信息
	 * @param uid
	 * @param orgId
	 * @param virtualId
	 * @return
	 * @throws DaoException
	 */
	public MicroblogUserCounterInfo getUserPageInfo(long uid, long orgId, long virtualId) throws DaoException {
		long begTime = System.currentTimeMillis();
		
		// For uid 42 the path becomes ${MicroBlogUrl}user/counter/42 before the org and virtual
		// ids are applied.
		StringBuilder url = new StringBuilder(this.getResourceUri()).append("/counter");
		url.append("/").append(uid);
		
		String urlStr = VirtualOrgHelper.addVirtualOrg(url, orgId, virtualId);
		MicroblogUserCounterInfo counter = get(urlStr, null, MicroblogUserCounterInfo.class);
		
		WeiboSdkLog.writeLog(urlStr, begTime);
		return counter;
	}
	
	public MicroblogPrivacyConfig getUserPrivacySetting() throws DaoException {
		return getUserPrivacySetting(-1, -1);
	}
	/**
	 * 获取隐私设置
	 * @param orgId
	 * @param virtualId
	 * @return
	 * @throws DaoException
	 */
	public MicroblogPrivacyConfig getUserPrivacySetting(long orgId, long virtualId) throws DaoException {
		// Reading and writing share the same /forbid_show path; only the call differs, get here
		// and post in setUserPrivacySetting.
		StringBuilder url = new StringBuilder(this.getResourceUri()).append("/forbid_show");
		
		String urlStr = VirtualOrgHelper.addVirtualOrg(url, orgId, virtualId);
		MicroblogPrivacyConfig counter = get(urlStr, null, MicroblogPrivacyConfig.class);
		
		return counter;
	}

	public MicroblogPrivacyConfig setUserPrivacySetting(MicroblogPrivacyConfigBasicBean privacyConfig) throws DaoException {
		return setUserPrivacySetting(-1, -1, privacyConfig);
	}
	/**
	 * 隐私设置
	 * @param orgId
	 * @param virtualId
	 * @param config
	 * @return
	 * @throws DaoException
	 */
	public MicroblogPrivacyConfig setUserPrivacySetting(long orgId, long virtualId, MicroblogPrivacyConfigBasicBean config)
			throws DaoException {
		StringBuilder url = new StringBuilder(this.getResourceUri()).append("/forbid_show");
		
		String urlStr = VirtualOrgHelper.addVirtualOrg(url, orgId, virtualId);
		// config is the request body, and the reply comes back as a MicroblogPrivacyConfig, so
		// callers see the setting in the form the server returns it.
		MicroblogPrivacyConfig counter = post(urlStr, config, null, MicroblogPrivacyConfig.class);
		
		return counter;
	}
}
