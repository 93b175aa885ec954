package com.nd.android.weibo.dao.relation;

import com.nd.android.weibo.MicroblogConfigManager;
import com.nd.android.weibo.bean.relation.MicroblogIdol;
import com.nd.android.weibo.bean.relation.MicroblogIdolList;
import com.nd.android.weibo.dao.relation.bean.MicroblogFriendUids;
import com.nd.android.weibo.util.VirtualOrgHelper;
import com.nd.android.weibo.util.WeiboSdkLog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：用于关注与取消关注操作
 */
public class MicroblogFriendUidsDao extends RestDao<MicroblogFriendUids> {
    public MicroblogFriendUidsDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

	/**
	 * ${MicroBlogUrl} is a placeholder left unresolved here and expanded by the REST layer.
	 */
	@Override
	protected String getResourceUri() {
		return "${MicroBlogUrl}friendships";
	}

    /**
     * 功能描述：关注某一微博用户（偶像）
     *
     * @param idolId long 被关注的微博用户（偶像）id
     *
     * @return MicroblogIdol 关注成功则返回添加的MicroblogIdol对象
     *
     * @throws DaoException
     */
    public MicroblogIdol followUser(long idolId) throws DaoException {
        // -1 for both organization ids means no virtual organization; VirtualOrgHelper decides
        // what it appends.
        return followUser(idolId, -1, -1);
    }

    /**
     * 功能描述：关注某一微博用户（偶像）
     *
     * @param idolId long 被关注的微博用户（偶像）id
     * @param organizationId long 带虚拟机构的情况下的实体组织id
     * @param virtualOrgId long 虚拟机构id
     *
     * @return MicroblogIdol 关注成功则返回添加的MicroblogIdol对象
     *
     * @throws DaoException
     */
    public MicroblogIdol followUser(long idolId, long organizationId, long virtualOrgId) throws DaoException {
        // The single follow is sent as a one-element batch through the list overload.
        List<Long> list = new ArrayList<Long>();
        list.add(idolId);
        
        MicroblogIdolList result = followUser(list, organizationId, virtualOrgId);
        
        // Returns null both when there is no response and when the item list is null or empty;
        // otherwise it returns only the first item.
        if (result == null) {
            return null;
        } else {
            List<MicroblogIdol> items = result.getItems();
            if (items == null || items.isEmpty()) {
                return null;
            } else {
                return items.get(0);
            }
        }
    }

	/**
	 * 功能描述：关注多个微博用户（偶像）
	 *
	 * @param idolIds List长整型列表
	 *
	 * @return MicroblogIdolList 关注成功则返回添加的MicroblogIdol对象列表
	 *
	 * @throws DaoException
	 */
	public MicroblogIdolList followUser(List<Long> idolIds) throws DaoException {
        return followUser(idolIds, -1, -1);
    }

    /**
     * 功能描述：关注多个微博用户（偶像）
     *
     * @param idolIds List长整型列表
     * @param organizationId long 带虚拟机构的情况下的实体组织id
     * @param virtualOrgId long 虚拟机构id
     *
     * @return MicroblogIdolList 关注成功则返回添加的MicroblogIdol对象列表
     *
     * @throws DaoException
     */
    public MicroblogIdolList followUser(List<Long> idolIds, long organizationId, long virtualOrgId) throws DaoException {
        // The start time is taken before the URI is built so the log covers the whole call.
        long time = System.currentTimeMillis();

        StringBuilder sb = new StringBuilder(getResourceUri());
        sb.append("/");
        // The path is friendships/{currentUid}; the ids to follow go in the POST body, not in the
        // URI.
        sb.append(MicroblogConfigManager.INSTANCE.getCurrentUid());

        final MicroblogFriendUids uids = new MicroblogFriendUids();
        uids.setIdolUids(idolIds);

        // The organization parameters are added after the path is complete; with -1 for both,
        // VirtualOrgHelper handles them as it sees fit.
        String uriString = VirtualOrgHelper.addVirtualOrg(sb, organizationId, virtualOrgId);

        MicroblogIdolList result = post(uriString, uids, null, MicroblogIdolList.class);

        // Logged only on success; a DaoException from post skips it.
        WeiboSdkLog.writeLog(uriString, time);
        return result;
    }

	/**
	 * 功能描述：取消关注
	 *
	 * @param idolId long被取消关注的微博用户（偶像）id
	 *
	 * @return MicroblogIdol 取消关注成功则返回取消的MicroblogIdol对象
	 *
	 * @throws DaoException
	 */
	public MicroblogIdol unFollowUser(long idolId) throws DaoException {
        // -1 for both ids means no virtual organization.
        return unFollowUser(idolId, -1, -1);
    }

    /**
     * 功能描述：取消关注
     *
     * @param idolId long被取消关注的微博用户（偶像）id
     * @param organizationId long 带虚拟机构的情况下的实体组织id
     * @param virtualOrgId long 虚拟机构id
     *
     * @return MicroblogIdol 取消关注成功则返回取消的MicroblogIdol对象
     *
     * @throws DaoException
     */
    public MicroblogIdol unFollowUser(long idolId, long organizationId, long virtualOrgId) throws DaoException {
        long time = System.currentTimeMillis();

        StringBuilder sb = new StringBuilder(getResourceUri());
        sb.append("/");
        // The path is friendships/{currentUid}/{idolId}, sent as a DELETE, for example
        // friendships/10/42.
        sb.append(MicroblogConfigManager.INSTANCE.getCurrentUid());
        sb.append("/");
        sb.append(idolId);

        String uriString = VirtualOrgHelper.addVirtualOrg(sb, organizationId, virtualOrgId);

        MicroblogIdol result = delete(uriString, null, MicroblogIdol.class);

        // Skipped if delete throws.
        WeiboSdkLog.writeLog(uriString, time);
        return result;
    }
}
