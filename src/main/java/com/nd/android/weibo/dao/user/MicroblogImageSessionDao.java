/*
 * Fetches an image session from the REST service: the two-argument getImageSession builds the URL
 * from the resource URI plus a sessions segment, passes it with orgId and virtualId through
 * VirtualOrgHelper.addVirtualOrg, calls RestDao.get to obtain a MicroblogImageSession, and hands
 * the URL and start time to WeiboSdkLog. The no-argument form forwards -1 for both identifiers.
 */
package com.nd.android.weibo.dao.user;

import com.nd.android.weibo.bean.user.MicroblogImageSession;
import com.nd.android.weibo.util.VirtualOrgHelper;
import com.nd.android.weibo.util.WeiboSdkLog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;

public class MicroblogImageSessionDao extends RestDao<MicroblogImageSession>{
	public MicroblogImageSessionDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected String getResourceUri() {
		return "${MicroBlogUrl}images";
	}

	
	public MicroblogImageSession getImageSession() throws DaoException {
		return getImageSession(-1, -1);
	}
	
	/**
	 * 获取图片会话
	 * @param orgId		组织ID
	 * @param virtualId	虚拟身份ID
	 * @return
	 * @throws DaoException
	 */
	public MicroblogImageSession getImageSession(long orgId, long virtualId) throws DaoException {
		// Taken before the URL is built, so the logged duration covers URL assembly as well as the
		// get call.
		long begTime = System.currentTimeMillis();
		
		StringBuilder url = new StringBuilder(this.getResourceUri());
		url.append(File.separator).append("sessions");
		
		String urlStr = VirtualOrgHelper.addVirtualOrg(url, orgId, virtualId);
		MicroblogImageSession session = get(urlStr, null, MicroblogImageSession.class);
		
		WeiboSdkLog.writeLog(urlStr, begTime);
		return session;
	}
}
