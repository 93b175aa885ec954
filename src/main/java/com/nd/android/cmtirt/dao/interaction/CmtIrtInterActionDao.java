/*
 * Builds REST paths under the interactions resource and sends them through RestDao to create,
 * delete and list interactions, list recently mentioned users, fetch comment relations and read a
 * config. Most methods follow the same steps: record a start time, append path segments and query
 * parameters to a StringBuilder, pass the result with orgId and virtualOrgId to
 * VirtualOrgHelper.addVirtualOrg, send the request, then hand the final URI and start time to
 * CmtIrtSdkLog.writeLog. Both ids are set in the constructor and shared by every call that uses
 * the helper. Listing calls that carry a CmtIrtInterActionObjectTypes body use post, although they
 * read data.
 */
package com.nd.android.cmtirt.dao.interaction;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.android.cmtirt.bean.config.CmtIrtConfig;
import com.nd.android.cmtirt.bean.interaction.CmtIrtCommentedInfo;
import com.nd.android.cmtirt.bean.interaction.CmtIrtCommentedInfoList;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterActionList;
import com.nd.android.cmtirt.bean.interaction.CmtIrtUidList;
import com.nd.android.cmtirt.dao.interaction.bean.CmtIrtInterActionObjectTypes;
import com.nd.android.cmtirt.dao.interaction.bean.CmtIrtPostInterAction;
import com.nd.android.cmtirt.utils.CmtIrtSdkLog;
import com.nd.android.cmtirt.utils.VirtualOrgHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public class CmtIrtInterActionDao extends RestDao<CmtIrtInterAction> {

    /**
     * Set once per instance, so one DAO always addresses one org pair; create a new DAO to target
     * another pair.
     */
    private long orgId;
    private long virtualOrgId;

    /**
     * Delegates with -1 for both ids. The guarded block after it never runs, because Boolean.FALSE
     * unboxes to false.
     */
    public CmtIrtInterActionDao() {
        this(-1L, -1L);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CmtIrtInterActionDao(long orgId, long virtualOrgId) {
        this.orgId = orgId;
        this.virtualOrgId = virtualOrgId;
    }

    @Override
    protected String getResourceUri() {
        // Each method copies this base into a new StringBuilder and appends to it;
        // createInterAction posts to it with no extra segments.
        return "${CmtIrtUrl}interactions";
    }

    /**
     * 
     * 创建一个交互动作(点赞, 评论等);
     * 
     * @return 创建的交互动作
     * @throws DaoException dao异常
     */
    public CmtIrtInterAction createInterAction(CmtIrtPostInterAction interaction) throws DaoException {

        // Sends the interaction as the JSON body of a post. Unlike the other request methods, this
        // one writes no timing log.
        String uri = VirtualOrgHelper.addVirtualOrg(getResourceUri(), this.orgId, this.virtualOrgId);
        return post(uri, interaction, null, CmtIrtInterAction.class);
    }

    /**
     * 删除一个交互动作;
     * @param irtType interactionType
     * @param bizType 业务类型
     * @param objectType entityType
     * @param objectId entityID
     * @throws DaoException dao异常
     */
    public CmtIrtInterAction deleteInterAction(String irtType, String bizType, String objectType, String objectId)
            throws DaoException {
        // The start time is taken before the URI is built, so the logged span covers both building
        // and the request. If delete throws a DaoException, writeLog is skipped.
        long startTime = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder(getResourceUri());
        // Example: irtType t, bizType b, objectType o and objectId 42 give
        // ${CmtIrtUrl}interactions/t/b/o/42 before the org parameters are added.
        sb.append("/").append(irtType).append("/")
                .append(bizType).append("/").append(objectType)
                .append("/").append(objectId);
        String uri = VirtualOrgHelper.addVirtualOrg(sb, this.orgId, this.virtualOrgId);
        CmtIrtInterAction interAction = delete(uri, null, CmtIrtInterAction.class);
        CmtIrtSdkLog.writeLog(uri, startTime);
        return interAction;
    }

    /**
     * 
     * 获取对象的(点赞, 评论等)列表
     * 
     * @param irtType interactionType
     * @param bizType 业务类型
     * @param objectType entityType
     * @param objectId entityID
     * @param maxIrtId 起始互动ID
     * @param size 获取的数量
     * @param isNeedCount 是否需要总条数
     * @param select 查询字段
     * @return CmtIrtInterActionList 对象集合
     * @throws DaoException dao异常
     */
    public CmtIrtInterActionList getObjectInterActionList(String irtType, String bizType, String objectType,
            String objectId, long maxIrtId, int size, boolean isNeedCount, String select) throws DaoException {
        // Cursor variant. Overload resolution picks the int page overload whenever the fifth
        // argument is an int, so reaching this one needs a long such as 0L.
        long startTime = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder(getResourceUri());
        // Example: t, b, o, 42, maxIrtId 0, size 20, isNeedCount true and an empty select give
        // .../object_irt_list/t/b/o/42?max_irt_id=0&$limit=20&$count=true.
        sb.append("/").append("object_irt_list");
        // As in the page overload below, $select is encoded and left off when empty.
        sb.append("/").append(irtType).append("/")
                .append(bizType).append("/").append(objectType)
                .append("/").append(objectId).append("?")
                .append("max_irt_id").append("=")
                .append(maxIrtId).append("&").append("$limit")
                .append("=").append(size)
                .append("&").append("$count")
                .append("=").append(isNeedCount);
        if (!TextUtils.isEmpty(select)) {
            sb.append("&").append("$select")
                    .append("=").append(Uri.encode(select));
        }
        String uri = VirtualOrgHelper.addVirtualOrg(sb, this.orgId, this.virtualOrgId);
        CmtIrtInterActionList interActionList = get(uri, null, CmtIrtInterActionList.class);
        CmtIrtSdkLog.writeLog(uri, startTime);
        return interActionList;

    }

    /**
     * 
     * 获取对象的(点赞, 评论等)列表
     * 
     * @param irtType interactionType
     * @param bizType 业务类型
     * @param objectType entityType
     * @param objectId entityID
     * @param page 页码
     * @param size 每页条数
     * @param isNeedCount 是否需要总条数
     * @param select 查询字段
     * @return CmtIrtInterActionList 对象集合
     * @throws DaoException dao异常
     */
    public CmtIrtInterActionList getObjectInterActionList(String irtType, String bizType, String objectType,
            String objectId, int page, int size, boolean isNeedCount, String select) throws DaoException {
        // Differs from the cursor variant only in its query: page and size replace max_irt_id and
        // $limit.
        long startTime = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder(getResourceUri());
        sb.append("/").append("object_irt_list");
        sb.append("/").append(irtType).append("/")
                .append(bizType).append("/").append(objectType)
                .append("/").append(objectId).append("?")
                .append("page").append("=").append(page)
                .append("&").append("size")
                .append("=").append(size)
                .append("&").append("$count")
                .append("=").append(isNeedCount);
        if (!TextUtils.isEmpty(select)) {
            sb.append("&").append("$select")
                    .append("=").append(Uri.encode(select));
        }
        String uri = VirtualOrgHelper.addVirtualOrg(sb, this.orgId, this.virtualOrgId);
        CmtIrtInterActionList interActionList = get(uri, null, CmtIrtInterActionList.class);
        CmtIrtSdkLog.writeLog(uri, startTime);
        return interActionList;
    }

    /**
     * 
     * 获取我发起的互动列表
     * 
     * @param irtType interactionType
     * @param uid 用户ID
     * @param bizType 业务类型
     * @param objectTypes 对象类型列表
     * @param maxIrtId 起始互动ID
     * @param size 获取的数量
     * @param isNeedCount 是否需要总条数
     * @return CmtIrtInterActionList 互动集合
     * @throws DaoException dao异常
     */
    public CmtIrtInterActionList getObjectByMeInterActionList(String irtType, long uid, String bizType,
            CmtIrtInterActionObjectTypes objectTypes, long maxIrtId, int size, boolean isNeedCount)
            throws DaoException {
        // Unlike the object lists, uid follows bizType in the path, and the object type filter
        // goes in the post body rather than the query.
        long startTime = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder(getResourceUri());
        sb.append("/").append("user_irt_list")
                .append("/").append("byme");
        sb.append("/").append(irtType).append("/")
                .append(bizType).append("/").append(uid)
                .append("?").append("max_irt_id")
                .append("=").append(maxIrtId)
                .append("&").append("$limit")
                .append("=").append(size)
                .append("&").append("$count")
                .append("=").append(isNeedCount);
        String uri = VirtualOrgHelper.addVirtualOrg(sb, this.orgId, this.virtualOrgId);
        // Uses post so that objectTypes can travel as the JSON body. A null objectTypes is passed
        // straight to RestDao.post.
        CmtIrtInterActionList interActionList = post(uri, objectTypes, null, CmtIrtInterActionList.class);
        CmtIrtSdkLog.writeLog(uri, startTime);
        return interActionList;
    }

    /**
     * 
     * 获取对我发起的互动列表
     * 
     * @param irtType interactionType
     * @param uid 用户ID
     * @param bizType 业务类型
     * @param objectTypes 对象类型列表
     * @param maxIrtId 起始互动ID
     * @param size 获取的数量
     * @param isNeedCount 是否需要总条数
     * @return CmtIrtInterActionList 互动集合
     * @throws DaoException dao异常
     */
    public CmtIrtInterActionList getObjectToMeInterActionList(String irtType, long uid, String bizType,
            CmtIrtInterActionObjectTypes objectTypes, long maxIrtId, int size, boolean isNeedCount)
            throws DaoException {
        long startTime = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder(getResourceUri());
        // Identical to getObjectByMeInterActionList except for the tome segment; a change to one
        // query usually belongs in both.
        sb.append("/").append("user_irt_list")
                .append("/").append("tome");
        sb.append("/").append(irtType).append("/")
                .append(bizType).append("/").append(uid)
                .append("?").append("max_irt_id")
                .append("=").append(maxIrtId)
                .append("&").append("$limit")
                .append("=").append(size)
                .append("&").append("$count")
                .append("=").append(isNeedCount);
        String uri = VirtualOrgHelper.addVirtualOrg(sb, this.orgId, this.virtualOrgId);
        CmtIrtInterActionList interActionList = post(uri, objectTypes, null, CmtIrtInterActionList.class);
        CmtIrtSdkLog.writeLog(uri, startTime);
        return interActionList;
    }

    /**
     * 
     * 获取我最近@过的用户列表
     * 
     * @param irtType interactionType
     * @param bizType 业务类型
     * @param uid 用户ID
     * @param size 获取的数量
     * @param isNeedCount 是否需要总条数
     * @return CmtIrtUidList 用户ID集合
     * @throws DaoException dao异常
     */
    public CmtIrtUidList getRecentAtUserList(String irtType, String bizType, long uid, int size, boolean isNeedCount)
            throws DaoException {
        // Has no cursor or page parameter; size alone limits the result. The response is a user id
        // list rather than interactions.
        long startTime = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder(getResourceUri());
        // Example: irtType t, bizType b, uid 7, size 10 and isNeedCount false give
        // .../to_user_list/byme/t/b/7?size=10&$count=false.
        sb.append("/").append("to_user_list")
                .append("/").append("byme");
        sb.append("/").append(irtType).append("/")
                .append(bizType).append("/").append(uid)
                .append("?").append("size")
                .append("=").append(size).append("&")
                .append("$count").append("=")
                .append(isNeedCount);
        String uri = VirtualOrgHelper.addVirtualOrg(sb, this.orgId, this.virtualOrgId);
        CmtIrtUidList uidList = get(uri, null, CmtIrtUidList.class);
        CmtIrtSdkLog.writeLog(uri, startTime);
        return uidList;
    }

    /**
     * 获取文章被评论或回复关系列表
     * @param bizType 业务类型
     * @param ids 文章列表
     * @return CmtIrtCommentedInfoList 被评论或回复列表
     * @throws DaoException
     */
    public CmtIrtCommentedInfoList getCommentedInfoList(String bizType, List<CmtIrtCommentedInfo> ids)
            throws DaoException {
        // The path carries only bizType; the list of objects to look up travels in the post body.
        long start = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder(getResourceUri());
        sb.append("/").append("user_owl")
                .append("/").append(bizType);
        String uri = VirtualOrgHelper.addVirtualOrg(sb, this.orgId, this.virtualOrgId);
        // Wraps the caller's list in a fresh CmtIrtCommentedInfoList so that it serializes under
        // that type's own field.
        CmtIrtCommentedInfoList idList = new CmtIrtCommentedInfoList();
        idList.setObjectInfos(ids);
        CmtIrtCommentedInfoList objIrtInfoList = post(uri, idList, null, CmtIrtCommentedInfoList.class);
        CmtIrtSdkLog.writeLog(uri, start);
        return objIrtInfoList;
    }

    /**
     * 获取config
     * @param bizType 业务类型
     * @param type 类型
     * @param isNeedCount 是否需要总条数
     * @return CmtIrtConfig CmtIrtConfig
     * @throws DaoException
     */
    public CmtIrtConfig getCmtIrtConfig(String bizType, String type, boolean isNeedCount)
            throws DaoException {
        // This call skips VirtualOrgHelper, so orgId and virtualOrgId are not added, and it writes
        // no timing log.
        long start = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder(getResourceUri());
        // Example: bizType b, type t and isNeedCount false give the request path
        // ${CmtIrtUrl}interactions/config/b/t?&$count=false, sent as built.
        sb.append("/").append("config")
                .append("/").append(bizType).append("/")
                .append(type).append("?").append("&").append("$count")
                .append("=").append(isNeedCount);
        CmtIrtConfig config = get(sb.toString(), null, CmtIrtConfig.class);
        return config;
    }
}
