/*
 * Builds URLs under the friendships resource and sends GET, POST, PATCH or DELETE requests through
 * the inherited RestDao helpers, mapping each JSON reply to a relation or group bean. Every method
 * starts from getResourceUri and appends a path for the relation, group or group-membership
 * resource. It then hands the builder and the caller's organisation ids to
 * VirtualOrgHelper.addVirtualOrg before sending. Only the relation lookup reads the current user's
 * id from MicroblogConfigManager and times its call for WeiboSdkLog.
 */
package com.nd.android.weibo.dao.relation;

import com.nd.android.weibo.MicroblogConfigManager;
import com.nd.android.weibo.bean.relation.MicroblogAddGroupUserInfo;
import com.nd.android.weibo.bean.relation.MicroblogCreateGoupInfo;
import com.nd.android.weibo.bean.relation.MicroblogDeleteGroupUserInfo;
import com.nd.android.weibo.bean.relation.MicroblogGroupInfo;
import com.nd.android.weibo.bean.relation.MicroblogGroupInfoList;
import com.nd.android.weibo.bean.relation.MicroblogGroupUserList;
import com.nd.android.weibo.bean.relation.MicroblogModifyGroupInfo;
import com.nd.android.weibo.bean.relation.MicroblogRelation;
import com.nd.android.weibo.util.VirtualOrgHelper;
import com.nd.android.weibo.util.WeiboSdkLog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;
import java.util.Map;

public class MicroblogRelationDao extends RestDao<MicroblogRelation> {
    public MicroblogRelationDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Root string for every URL built in this class; each method appends its own sub-path to it.
     */
    protected String getResourceUri() {
        return "${MicroBlogUrl}friendships";
    }

    /**
     * Short form that passes -1 for both organisation ids.
     */
    public MicroblogRelation getRelationShipWithOther(long uid) throws DaoException {
        return getRelationShipWithOther(uid, -1L, -1L);
    }

    /**
     * Current uid 7 and uid 42 give friendships/relation/7/42 before the organisation ids are
     * added. The start time is taken before the URL is built, so the logged duration covers the
     * whole call; if get throws, no log line is written.
     */
    public MicroblogRelation getRelationShipWithOther(long uid, long orgId, long virtualOrgId) throws DaoException {
        long beginTime = System.currentTimeMillis();
        StringBuilder url = new StringBuilder(getResourceUri()).append("/relation");
        url.append("/").append(MicroblogConfigManager.INSTANCE.getCurrentUid())
                .append("/").append(uid);

        String urlStr = VirtualOrgHelper.addVirtualOrg(url, orgId, virtualOrgId);
        MicroblogRelation relation = get(urlStr, null, MicroblogRelation.class);
        WeiboSdkLog.writeLog(urlStr, beginTime);

        return relation;
    }

    public MicroblogGroupInfoList getRelationshipGroupList(long orgId, long virtualOrgId) throws DaoException {
        StringBuilder url = new StringBuilder(getResourceUri()).append("/group");
        String urlStr = VirtualOrgHelper.addVirtualOrg(url, orgId, virtualOrgId);
        MicroblogGroupInfoList result = get(urlStr, null, MicroblogGroupInfoList.class);
        return result;
    }

    /**
     * Calling toString on groupId throws NullPointerException for a null id before any request is
     * made, whereas StringBuilder.append in the other methods writes a null id as the text null.
     */
    public MicroblogGroupInfo deleteRelationshipGroup(long orgId, long virtualOrgId, String groupId) throws DaoException {
        StringBuilder url = new StringBuilder(getResourceUri()).append("/group").append("/").append(groupId.toString());
        String urlStr = VirtualOrgHelper.addVirtualOrg(url, orgId, virtualOrgId);
        MicroblogGroupInfo result = delete(urlStr, null, MicroblogGroupInfo.class);
        return result;
    }

    /**
     * Posts the given info object as the body to the same friendships/group path that the list
     * call reads.
     */
    public MicroblogGroupInfo createRelationshipGroup(long orgId, long virtualOrgId, MicroblogCreateGoupInfo info) throws DaoException {
        StringBuilder url = new StringBuilder(getResourceUri()).append("/group");
        String urlStr = VirtualOrgHelper.addVirtualOrg(url, orgId, virtualOrgId);
        MicroblogGroupInfo result = post(urlStr, info, null, MicroblogGroupInfo.class);
        return result;
    }

    public MicroblogGroupInfoList modifyRelationshipGroup(long orgId, long virtualOrgId, List<MicroblogModifyGroupInfo> info) throws DaoException {
        StringBuilder url = new StringBuilder(getResourceUri()).append("/group");
        String urlStr = VirtualOrgHelper.addVirtualOrg(url, orgId, virtualOrgId);

        // Wrapping the list under the key items makes the PATCH body an object holding the array
        // rather than a bare array.
        Map<String, Object> map = new MapScriptable<String, Object>();
        map.put("items", info);

        MicroblogGroupInfoList result = patch(urlStr, map, null, MicroblogGroupInfoList.class);
        return result;
    }

    public MicroblogGroupUserList getRelationshipGroupUserList(long orgId, long virtualOrgId, String groupId) throws DaoException {
        // The $count=true query is already on the path before the organisation ids are added, so
        // every call requests the count.
        StringBuilder url = new StringBuilder(getResourceUri()).append("/group_user").append("/").append(groupId).append("?$count=true");
        String urlStr = VirtualOrgHelper.addVirtualOrg(url, orgId, virtualOrgId);
        MicroblogGroupUserList result = get(urlStr, null, MicroblogGroupUserList.class);
        return result;
    }

    /**
     * DELETE on friendships/group_user/{groupId}/{uid} removes one user from one group.
     */
    public MicroblogDeleteGroupUserInfo deleteRelationshipGroupUser(long orgId, long virtualOrgId, String groupId, long uid) throws DaoException {
        StringBuilder url = new StringBuilder(getResourceUri()).append("/group_user").append("/").append(groupId)
                .append("/").append(uid);
        String urlStr = VirtualOrgHelper.addVirtualOrg(url, orgId, virtualOrgId);
        MicroblogDeleteGroupUserInfo result = delete(urlStr, null, MicroblogDeleteGroupUserInfo.class);
        return result;
    }

    public MicroblogAddGroupUserInfo addRelationshipGroupUser(long orgId, long virtualOrgId, String groupId, List<Long> uids) throws DaoException {
        StringBuilder url = new StringBuilder(getResourceUri()).append("/group_user").append("/").append(groupId);
        String urlStr = VirtualOrgHelper.addVirtualOrg(url, orgId, virtualOrgId);

        // The uid list travels inside a fresh MicroblogAddGroupUserInfo, and the reply is parsed
        // into the same type.
        MicroblogAddGroupUserInfo postInfo = new MicroblogAddGroupUserInfo();
        postInfo.setUids(uids);

        MicroblogAddGroupUserInfo result = post(urlStr, postInfo, null, MicroblogAddGroupUserInfo.class);
        return result;
    }

}
