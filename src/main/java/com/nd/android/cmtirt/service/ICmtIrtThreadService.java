package com.nd.android.cmtirt.service;

import com.nd.android.cmtirt.bean.common.ObjectIdList;
import com.nd.android.cmtirt.bean.threads.CmtIrtContentTemplateList;
import com.nd.android.cmtirt.bean.threads.CmtIrtThreadInfo;
import com.nd.android.cmtirt.bean.threads.CmtIrtThreadList;
import com.nd.android.cmtirt.bean.threads.CmtIrtThreadParam;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * Thread operations matching CmtIrtThreadDao. getThreadList gives an empty list, not an error, for
 * null or empty ids.
 */
public interface ICmtIrtThreadService {
    /**
     * <p>方法描述: Create a discussion thread for a specified
     * object(object_id|object_type).</p>
     *
     * @param threadParamParam objInfo
     * @return CmtIrtThreadInfo
     * @throws DaoException
     */
    CmtIrtThreadInfo createThread(CmtIrtThreadParam threadParamParam) throws DaoException;

    /**
     * <p>方法描述: Delete one thread by its thread id.</p>
     *
     * @param threadId thread_id
     * @return CmtIrtThreadInfo
     * @throws DaoException
     */
    CmtIrtThreadInfo deleteThread(String threadId) throws DaoException;

    /**
     * <p>方法描述: Get a paged list of threads that match the $filter.</p>
     *
     * @param limit    limit
     * @param offset   offset
     * @param filter   filter
     * @param orderby  orderby
     * @param isNeedCount $count
     * @param needUtIds ut_ids
     * @return CmtIrtThreadList
     * @throws DaoException
     */
    CmtIrtThreadList getPostThreadList(String postId, int limit, int offset,
                                       String filter, String orderby,boolean isNeedCount, boolean needUtIds)
            throws DaoException;

    /**
     * <p>方法描述: Get a paged list of threads that match the $filter.</p>
     *
     * @param limit    limit 记录条数
     * @param offset   offset 偏移
     * @param filter   filter 标准
     * @param orderby  orderby 排序
     * @return CmtIrtThreadList
     * @throws DaoException
     */
    CmtIrtThreadList getPostThreadList(String postId, int limit, int offset,
                                       String filter, String orderby)
            throws DaoException;

    /**
     * <p>方法描述: 获取回复当前用户的帖子列表</p>
     *
     * @param maxThread 记录ID
     * @param limit   限制条数
     * @param isNeedCount 是否返回总数
     * @return 帖子列表
     * @throws DaoException
     */
    CmtIrtThreadList getPostReplyMeThreadList(long maxThread, int limit,  boolean isNeedCount)
            throws DaoException;

    /**
     * <p>方法描述: 批量获取帖子信息</p>
     * @param thread_ids 帖子ID
     * @throws DaoException
     */
    CmtIrtThreadList getThreadList(List<String> thread_ids)
            throws DaoException;

    /**
     * <p>方法描述: 更新帖子信息</p>
     * @param thread_id  帖子ID
     * @param threadParam 主体
     * @throws DaoException
     */
    CmtIrtThreadInfo updateThread(String thread_id, CmtIrtThreadParam threadParam)
            throws DaoException ;

    /**
     * <p>方法描述: 获取内容模板</p>
     * @throws DaoException
     */
    CmtIrtContentTemplateList getContentTemplate()
            throws DaoException;

    /**
     * <p>方法描述: 获取用户标记的对象ID列表</p>
     * @param bizType
     * @param uId           用户ID
     * @param limit         对象条数
     * @param offset        偏移量
     * @param filter        过滤条件
     * @param orderBy       排序
     * @param isNeedCount   是否需要总数
     * @throws DaoException
     */
    ObjectIdList getUserMarkedObjectIdList(String bizType, long uId, int limit, int offset, String filter, String orderBy, boolean isNeedCount)
            throws DaoException;
}
