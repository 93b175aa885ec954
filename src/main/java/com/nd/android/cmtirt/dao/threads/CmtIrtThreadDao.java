/*
 * Builds REST request paths for discussion threads and passes each one to the inherited RestDao
 * verbs, which map the reply onto thread beans. Every path starts from getResourceUri. List
 * queries append paging and count parameters, plus filter or order terms when those are given.
 * Each public method makes one request and returns the parsed result, except getThreadList, which
 * answers an empty id list without a request. Only getPostReplyMeThreadList reads the user id from
 * CmtIrtConfigManager; the other user-scoped calls take the uid as an argument.
 */
package com.nd.android.cmtirt.dao.threads;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.android.cmtirt.CmtIrtConfigManager;
import com.nd.android.cmtirt.bean.common.ObjectIdList;
import com.nd.android.cmtirt.bean.threads.CmtIrtContentTemplateList;
import com.nd.android.cmtirt.bean.threads.CmtIrtTheadIds;
import com.nd.android.cmtirt.bean.threads.CmtIrtThreadInfo;
import com.nd.android.cmtirt.bean.threads.CmtIrtThreadList;
import com.nd.android.cmtirt.bean.threads.CmtIrtThreadParam;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CmtIrtThreadDao extends RestDao<CmtIrtThreadParam> {
    public CmtIrtThreadDao() {
        // Boolean.FALSE unboxes to false, so this branch never runs; it only keeps a reference to
        // Hack.class in the constructor.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // The ${CmtIrtUrl} token is kept as literal text, and every method below starts its path
        // from this string, so changing it moves all thread endpoints at once.
        return "${CmtIrtUrl}threads";
    }

    /**
     * Create a discussion thread for a specified
     * object(object_id|object_type).
     *
     * @param threadParamParam objInfo
     * @return CmtIrtThreadInfo
     */
    public CmtIrtThreadInfo createThread(CmtIrtThreadParam threadParamParam)
            throws DaoException {

        // No explicit path is passed here, while the other methods pass one built from
        // getResourceUri; the param bean is handed over as the payload.
        CmtIrtThreadInfo result = post(threadParamParam, null,
                CmtIrtThreadInfo.class);
        return result;
    }

    /**
     * Delete one thread by its thread id.
     *
     * @param threadId thread_id
     * @return CmtIrtThreadInfo
     */
    public CmtIrtThreadInfo deleteThread(String threadId)
            throws DaoException {
        // The thread id goes in through setObjId instead of a built path, and it is set before
        // delete, which is given no path argument here.
        setObjId(threadId);
        CmtIrtThreadInfo result = delete(null, CmtIrtThreadInfo.class);
        return result;
    }

    /**
     * Get a paged list of the threads of a post that match the $filter.
     *
     * @param postId       post id
     * @param limit        limit
     * @param offset       offset
     * @param filter       filter
     * @param orderby      orderby
     * @param isCount      $count Whether it is necessary to return the total number.
     * @param needUtIds    ut_ids
     * @return CmtIrtThreadList
     */
    public CmtIrtThreadList getPostThreadList(String postId, int limit,
                                              int offset, String filter, String orderby, boolean isCount, boolean needUtIds)
            throws DaoException {
        // File.separator is "/" on Android, so this yields threads/posts/<postId>, with postId
        // appended unencoded. Example: postId "p1", limit 20, offset 0, isCount true and needUtIds
        // false give ${CmtIrtUrl}threads/posts/p1?$limit=20&$offset=0&$count=true&ut_ids=false.
        StringBuilder path = new StringBuilder(getResourceUri());
        path.append(File.separator).append("posts").append(File.separator).append(postId).
                append("?").append("$limit").append("=").append(limit).
                append("&").append("$offset").append("=").append(offset).
                append("&").append("$count").append("=").append(isCount).
                append("&").append("ut_ids").append("=").append(needUtIds);
        // TextUtils.isEmpty is true for both null and "", so a missing filter or order drops that
        // parameter. Present values go through Uri.encode, so spaces, '&' or '=' cannot split the
        // query string.
        if (!TextUtils.isEmpty(filter))
            path.append("&").append("$filter").append("=").append(Uri.encode(filter));
        if (!TextUtils.isEmpty(orderby))
            path.append("&").append("$orderby").
                    append("=").append(Uri.encode(orderby));
        CmtIrtThreadList result = get(path.toString(), null,
                CmtIrtThreadList.class);
        return result;
    }

    /**
     * 获取回复当前用户的帖子信息。
     *
     * @param max_thread_id 记录ID
     * @param limit         限制条目
     * @param resut_count   是否返回总数
     * @return 帖子列表
     * @throws DaoException
     */
    public CmtIrtThreadList getPostReplyMeThreadList(long max_thread_id, int limit, boolean resut_count)
            throws DaoException {
        StringBuilder path = new StringBuilder(getResourceUri());
        // Replies to the signed-in user are keyed on the uid from CmtIrtConfigManager and paged by
        // max_thread_id and $limit, with no $offset. Example: max_thread_id 0, limit 10 and false
        // give threads/user/<uid>?max_thread_id=0&$limit=10&$count=false.
        path.append(File.separator).append("user").append(File.separator).append(CmtIrtConfigManager.INSTANCE.getCurrentUid()).
                append("?").append("max_thread_id").append("=").append(max_thread_id).
                append("&").append("$limit").append("=").append(limit).
                append("&").append("$count").append("=").append(resut_count);
        CmtIrtThreadList result = get(path.toString(), null,
                CmtIrtThreadList.class);
        return result;

    }

    /**
     * 批量获取帖子信息，ID列表为空时返回空列表
     *
     * @param thread_ids 帖子ID
     * @return 帖子列表
     * @throws DaoException
     */
    public CmtIrtThreadList getThreadList(List<String> thread_ids)
            throws DaoException {
        // A null or empty id list never reaches the server. Otherwise the ids are wrapped in
        // CmtIrtTheadIds and POSTed to threads/list as one batch.
        if (thread_ids != null && !thread_ids.isEmpty()) {
            StringBuilder uri = new StringBuilder(getResourceUri()).append("/list");
            CmtIrtTheadIds theadIds = new CmtIrtTheadIds();
            theadIds.setObjectIds(thread_ids);
            CmtIrtThreadList result = post(uri.toString(), theadIds,
                    null, CmtIrtThreadList.class);
            return result;
        } else {
            // Items are set explicitly, so callers get an empty, non-null items list without any
            // request.
            CmtIrtThreadList emptyList = new CmtIrtThreadList() ;
            emptyList.setItems(new ArrayList<CmtIrtThreadInfo>());
            return emptyList;
        }
    }


    /**
     * 更新帖子信息
     *
     * @param thread_id  帖子ID
     * @param threadInfo  主题信息
     * @return 帖子信息
     * @throws DaoException
     */
    public CmtIrtThreadInfo updateThread(String thread_id, CmtIrtThreadParam threadInfo)
            throws DaoException {
        // A literal "/" is used here instead of File.separator. The PUT goes to
        // threads/<thread_id> with threadInfo as the payload.
        StringBuilder uri = new StringBuilder(getResourceUri()).append("/").append(thread_id);

        CmtIrtThreadInfo result = put(uri.toString(), threadInfo, null,
                CmtIrtThreadInfo.class);
        return result;
    }


    /**
     * 获取内容模版
     *
     * @return 内容模板集合
     * @throws DaoException
     */
    public CmtIrtContentTemplateList getContentTemplate()
            throws DaoException {
        StringBuilder uri = new StringBuilder(getResourceUri()).append("/").append("cont_template");
        CmtIrtContentTemplateList result = get(uri.toString(), null,
                CmtIrtContentTemplateList.class);
        return result;
    }

    /**
     * 获取指定用户发表的主题
     *
     * @return 帖子列表
     * @throws DaoException
     */
    public CmtIrtThreadList getUserThreadList(long uid, int limit, int offset, String filter, String orderBy, boolean isNeedCount)
            throws DaoException {
        StringBuilder path = new StringBuilder(getResourceUri());
        // Same query shape as getPostThreadList, but under byme/<uid> and without ut_ids. Filter
        // and order follow the same empty check and encoding.
        path.append(File.separator).append("byme").append(File.separator).append(uid).
                append("?").append("$limit").append("=").append(limit).
                append("&").append("$offset").append("=").append(offset).
                append("&").append("$count").append("=").append(isNeedCount);
        if (!TextUtils.isEmpty(filter))
            path.append("&").append("$filter").append("=").append(Uri.encode(filter));
        if (!TextUtils.isEmpty(orderBy))
            path.append("&").append("$orderby").
                    append("=").append(Uri.encode(orderBy));
        CmtIrtThreadList result = get(path.toString(), null,
                CmtIrtThreadList.class);
        return result;
    }



    public ObjectIdList getUserMarkedObjectIdList(String bizType, long uid, int limit, int offset, String filter, String orderBy, boolean isNeedCount)
            throws DaoException {
        StringBuilder path = new StringBuilder(getResourceUri());
        // The path is threads/marked/<bizType>/<uid>, with bizType appended unencoded. Example:
        // bizType "a", uid 7, limit 10, offset 20 and false give
        // threads/marked/a/7?$limit=10&$offset=20&$count=false.
        path.append(File.separator).append("marked").append(File.separator).append(bizType).append(File.separator).append(uid).
                append("?").append("$limit").append("=").append(limit).
                append("&").append("$offset").append("=").append(offset).
                append("&").append("$count").append("=").append(isNeedCount);
        if (!TextUtils.isEmpty(filter))
            path.append("&").append("$filter").append("=").append(Uri.encode(filter));
        if (!TextUtils.isEmpty(orderBy))
            path.append("&").append("$orderby").
                    append("=").append(Uri.encode(orderBy));

        // The reply is parsed as ObjectIdList rather than CmtIrtThreadList.
        ObjectIdList result = get(path.toString(), null,
                ObjectIdList.class);
        return result;
    }
}
