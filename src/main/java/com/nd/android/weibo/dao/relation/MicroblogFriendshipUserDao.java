package com.nd.android.weibo.dao.relation;

import com.nd.android.weibo.bean.relation.MicroblogFriendshipUserInfo;
import com.nd.android.weibo.bean.relation.MicroblogFriendshipUserList;
import com.nd.android.weibo.util.VirtualOrgHelper;
import com.nd.android.weibo.util.WeiboSdkLog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 功能描述：查询用户粉丝列表，用户关注列表
 */
public class MicroblogFriendshipUserDao extends RestDao<MicroblogFriendshipUserInfo> {
    public MicroblogFriendshipUserDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

	@Override
	protected String getResourceUri() {
		return "${MicroBlogUrl}friendships";
	}

	/**
	 * 功能描述：获取用户的粉丝列表
	 *
	 * @param uid       long 要查询的用户id
	 * @param maxId     long 上一页最后一项id
	 * @param limit     int 每次请求返回的个数
	 * @param withCount boolean 是否返回总数
	 * @return 用户的粉丝列表实体对象
	 * @throws DaoException
	 */
	public MicroblogFriendshipUserList getFansList(long uid, long maxId, int limit, boolean withCount)
			throws DaoException {
        // -1 for both ids means no virtual organization.
        return getFansList(uid, maxId, limit, withCount, -1, -1);
    }

    /**
     * 功能描述：获取用户的粉丝列表
     *
     * @param uid       long 要查询的用户id
     * @param maxId     long 上一页最后一项id
     * @param limit     int 每次请求返回的个数
     * @param withCount boolean 是否返回总数
     * @param organizationId long 带虚拟机构的情况下的实体组织id
     * @param virtualOrgId long 虚拟机构id
     * @return 用户的粉丝列表实体对象
     * @throws DaoException
     */
    public MicroblogFriendshipUserList getFansList(long uid, long maxId, int limit, boolean withCount, long organizationId, long virtualOrgId)
            throws DaoException {
        long time = System.currentTimeMillis();

        StringBuilder sb = new StringBuilder(getResourceUri());
        // The uid is sent twice, in the path and as a query parameter; both are kept together.
        sb.append("/followers");
        sb.append("/");
        sb.append(uid);
        sb.append("?");
        sb.append("uid").append("=").append(uid);
        // max_fid is the last id of the previous page, used as a cursor.
        sb.append("&").append("max_fid").append("=").append(
				maxId);
        sb.append("&").append("$limit").append("=").append(
				limit);
        // A boolean appends as "true" or "false", giving for example
        // ?uid=7&max_fid=0&$limit=20&$count=true.
        sb.append("&").append("$count").append("=").append(
				withCount);

        // VirtualOrgHelper receives a builder that already holds a query string, so it is expected
        // to append with "&".
        String uriString = VirtualOrgHelper.addVirtualOrg(sb, organizationId, virtualOrgId);
        MicroblogFriendshipUserList result = get(uriString, null,
				MicroblogFriendshipUserList.class);

        WeiboSdkLog.writeLog(uriString, time);
        return result;
    }

	/**
	 * 功能描述：获取用户的关注列表
	 *
	 * @param uid       long 要查询的用户id
	 * @param maxId     long 上一页最后一项id
	 * @param limit     int 每次请求返回的个数
	 * @param withCount boolean 是否返回总数
	 * @return 用户的关注列表实体对象
	 * @throws DaoException
	 */
	public MicroblogFriendshipUserList getFollowingList(long uid, long maxId,
			int limit, boolean withCount) throws DaoException {
        // -1 for both ids means no virtual organization.
        return getFollowingList(uid, maxId, limit, withCount, -1, -1);
    }

    /**
     * 功能描述：获取用户的关注列表
     *
     * @param uid       long 要查询的用户id
     * @param maxId     long 上一页最后一项id
     * @param limit     int 每次请求返回的个数
     * @param withCount boolean 是否返回总数
     * @param organizationId long 带虚拟机构的情况下的实体组织id
     * @param virtualOrgId long 虚拟机构id
     * @return 用户的关注列表实体对象
     * @throws DaoException
     */
    public MicroblogFriendshipUserList getFollowingList(long uid, long maxId,
            int limit, boolean withCount, long organizationId, long virtualOrgId) throws DaoException {
        long time = System.currentTimeMillis();

        StringBuilder sb = new StringBuilder(getResourceUri());
        // The same query layout as the fans list, under the "/idols" path.
        sb.append("/idols");
        sb.append("/");
        sb.append(uid);
        sb.append("?");
        sb.append("uid").append("=").append(uid);
        sb.append("&").append("max_fid").append("=").append(
                maxId);
        sb.append("&").append("$limit").append("=").append(
                limit);
        sb.append("&").append("$count").append("=").append(
                withCount);

        String uriString = VirtualOrgHelper.addVirtualOrg(sb, organizationId, virtualOrgId);
        MicroblogFriendshipUserList result = get(uriString, null,
                MicroblogFriendshipUserList.class);

        // Logged only after get returns without throwing.
        WeiboSdkLog.writeLog(uriString, time);
        return result;
    }
}
