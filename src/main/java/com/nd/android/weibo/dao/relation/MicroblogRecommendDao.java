/*
 * Fetches the recommended-user list for the current user from MicroblogConfigManager with one GET,
 * optionally scoped to a virtual organization, and logs the call's URI with its start time.
 */
package com.nd.android.weibo.dao.relation;

import com.nd.android.weibo.MicroblogConfigManager;
import com.nd.android.weibo.bean.relation.MicroblogIdol;
import com.nd.android.weibo.bean.relation.MicroblogIdolList;
import com.nd.android.weibo.util.VirtualOrgHelper;
import com.nd.android.weibo.util.WeiboSdkLog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 功能描述：获取用户推荐偶像
 */
public class MicroblogRecommendDao extends RestDao<MicroblogIdol> {
    public MicroblogRecommendDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

	@Override
	protected String getResourceUri() {
		return "${MicroBlogUrl}friendships";
	}

	/**
	 * 功能描述：获取推荐微博用户列表
	 *
	 * @return 微博用户列表
	 * @throws DaoException
	 */
	public MicroblogIdolList getRecommendList() throws DaoException {
		// Uses -1 for both organization ids, the same defaults the other DAOs' short overloads
		// pass.
		return getRecommendList(-1, -1);
	}

    /**
     * 功能描述：获取推荐微博用户列表
     *
     * @param organizationId 带虚拟机构的情况下的实体组织id
     * @param virtualOrgId 虚拟机构id
     *
     * @return 微博用户列表
     * @throws DaoException
     */
    public MicroblogIdolList getRecommendList(long organizationId, long virtualOrgId) throws DaoException {
        // Taken before the URI is built so WeiboSdkLog.writeLog gets the start time; if get throws
        // a DaoException, the log line is skipped.
        long time = System.currentTimeMillis();

        StringBuilder sb = new StringBuilder(getResourceUri());
        sb.append("/recommend");
        sb.append("/");
        // For current uid 1001 the path becomes ${MicroBlogUrl}friendships/recommend/1001 before
        // VirtualOrgHelper.addVirtualOrg receives the builder.
        sb.append(MicroblogConfigManager.INSTANCE.getCurrentUid());
        
        String uriString = VirtualOrgHelper.addVirtualOrg(sb, organizationId, virtualOrgId);

        MicroblogIdolList result = get(uriString, null,
                MicroblogIdolList.class);

        WeiboSdkLog.writeLog(uriString, time);
        return result;
    }
}
