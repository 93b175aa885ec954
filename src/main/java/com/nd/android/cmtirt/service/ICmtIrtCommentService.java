package com.nd.android.cmtirt.service;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.bean.comment.CmtIrtCommentList;
import com.nd.android.cmtirt.bean.comment.CmtIrtQuickCommentList;
import com.nd.android.cmtirt.bean.comment.CmtIrtReportComment;
import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostComment;
import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostReportComment;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;
import java.util.Map;

/**
 * Comment operations. Overloads differ by trailing long arguments (actUid/actUCtx, uId/role,
 * uid/ctx), which are passed alongside the same request data.
 */
public interface ICmtIrtCommentService {

    /**
     * <p>方法描述: 创建一条对象的评论</p>
     *
     * @param cmtComment
     */
    CmtIrtComment createComment(CmtIrtPostComment cmtComment) throws DaoException;

    /**
     * <p>方法描述: 创建一条对象的评论</p>
     * @param cmtComment
     * @param actUid
     * @param actUCtx
     * @return 评论信息
     * @throws DaoException
     */
    CmtIrtComment createComment(CmtIrtPostComment cmtComment, long actUid, long actUCtx) throws DaoException;

    /**
     * <p>方法描述: 删除评论</p>
     * @param cmtId 评论Id
     */
    CmtIrtComment deleteComment(String cmtId) throws DaoException;


    /**
     * <p>方法描述: 删除评论</p>
     * @param cmtId 评论id
     * @param actUid
     * @param actUCtx
     */
    CmtIrtComment deleteComment(String cmtId, long actUid, long actUCtx) throws DaoException;

    /**
     * <p>方法描述: 删除评论</p>
     * @param objectId 对象id
     * @param cmtId 评论id
     */
    CmtIrtComment deleteComment(String objectId, String cmtId) throws DaoException;


    /**
     * <p>方法描述: 删除评论</p>
     * @param objectId 对象id
     * @param cmtId
     * @param actUid
     * @param actUCtx
     */
    CmtIrtComment deleteComment(String objectId, String cmtId, long actUid, long actUCtx) throws DaoException;

    /**
     * <p>方法描述: 获取评论列表</p>
     *
     * @param bizType   業務類型
     * @param objectId  ID
     * @param limit     顯示限制條數
     * @param offset    偏移量
     * @param isCount   是否返回總條數
     * @param orderBY   排序
     * @throws DaoException
     */
    CmtIrtCommentList getCommentList(String bizType, String objectId, int limit, int offset,
                                     boolean isCount, String orderBY) throws DaoException;

    /**
     * <p>方法描述: 获取评论列表</p>
     *
     * @param bizType
     * @param objectId
     * @param replyUid  回復指定的UID
     * @param limit     顯示限制條數
     * @param offset    偏移量
     * @param isCount   是否返回總條數
     * @param orderBY   排序
     * @throws DaoException
     */
    CmtIrtCommentList getCommentList(String bizType, String objectId, long replyUid, int limit, int offset,
                                     boolean isCount, String orderBY) throws DaoException;

    /**
     * 获取评论列表
     *
     * @param bizType  業務類型
     * @param objectId 指定ID
     * @param replyUid 指定回复人UID
     * @param limit    限制條數
     * @param count    是否返回總數
     * @throws DaoException
     */
    CmtIrtCommentList getCommentList(String bizType, String objectId, long replyUid, int limit, boolean count) throws DaoException;

    /**
     * <p>方法描述: 获取评论列表，以对象ID区分</p>
     *
     * @param bizType   業務類型
     * @param objectIds 對象列表
     * @param limit     条数限制
     * @param isCount   是否返回总条数
     * @return CmtIrtCommentList的映射集合
     * @throws DaoException
     */
    Map<String, CmtIrtCommentList> getObjectCommentList(String bizType, List<String> objectIds, int limit, boolean isCount) throws DaoException;

    /**
     * <p>方法描述: 获取评论列表，以对象ID区分</p>
     *
     * @param bizType
     * @param objectIds
     * @param limit
     * @param isCount
     * @param asc
     * @throws DaoException
     */
    Map<String, CmtIrtCommentList> getObjectCommentList(String bizType, List<String> objectIds, int limit, boolean isCount, String asc) throws DaoException;

    /**
     * <p>方法描述: 获取快速评论列表</p>
     * @param objectId
     * @param limit 限制条数
     * @param offset 偏移量
     * @throws DaoException
     */
    CmtIrtQuickCommentList getQuickCommentList(String objectId, int limit, int offset) throws DaoException;

    /**
     * <p>方法描述: 获取回复我的评论列表</p>
     * @param bizType
     * @param uid
     * @param limit
     * @param isCount
     */
    CmtIrtCommentList getReplyMeCommentList(String bizType, long uid, int limit, boolean isCount) throws DaoException;

    /**
     * <p>方法描述: 举报评论</p>
     * @param reportComment
     * @throws DaoException
     */
    CmtIrtReportComment reportComment(CmtIrtPostReportComment reportComment) throws DaoException;

    /**
     * <p>方法描述: 举报评论</p>
     * @param reportComment
     * @throws DaoException
     */
    CmtIrtReportComment reportComment(CmtIrtPostReportComment reportComment, long uid, long ctx) throws DaoException;

    /**
     * 获取回复我的评论列表
     * @param bizType
     * @param uid
     * @param limit
     * @param isCount
     * @throws DaoException
     */
    CmtIrtCommentList getReplyMeCommentList(String bizType, long uid, int limit, boolean isCount, long vid, long ctx) throws DaoException;

    /**
     * <p>方法描述: 获取评论列表</p>
     * @param bizType       業務類型
     * @param objectId      評論對象id
     * @param limitReplyUid 限制回复人
     * @param limit         条数限制
     * @param isCount
     * @param uId
     * @param role
     * @throws DaoException
     */
    CmtIrtCommentList getCommentList(String bizType, String objectId, long limitReplyUid, int limit, boolean isCount, long uId, long role) throws DaoException;

    /**
     * <p>方法描述: 获取评论列表</p>
     * @param bizType   業務類型
     * @param objectId  评论对象
     * @param limit     条数限制
     * @param offset    偏移量
     * @param isCount   是否返回总条数
     * @param orderBY   排序
     * @param uId       用户id
     * @param role      角色id
     * @throws DaoException
     */
    CmtIrtCommentList getCommentList(String bizType, String objectId, int limit, int offset, boolean isCount, String orderBY, long uId, long role) throws DaoException;

    /**
     * <p>方法描述: 获取評論列表</p>
     * @param bizType   業務類型
     * @param objectId  評論對象id
     * @param limit     条数限制
     * @param isCount
     * @param uId
     * @param role
     * @throws DaoException
     */
    Map<String, CmtIrtCommentList> getObjectCommentList(String bizType, List<String> objectId, int limit, boolean isCount, long uId, long role) throws DaoException;

    /**
     * <p>方法描述: 获取評論列表</p>
     * @param bizType
     * @param objectId
     * @param limit
     * @param isCount
     * @param orderBY
     * @throws DaoException
     */
    Map<String, CmtIrtCommentList> getObjectCommentList(String bizType, List<String> objectId, int limit, boolean isCount, String orderBY, long uId, long role) throws DaoException;

    /**
     * <p>方法描述: 获取评论快速列表</p>
     * @param objectId  評論對象id
     * @param limit     条数限制
     * @param offset    偏移量
     * @param uId       用户id
     * @param ctx       角色id
     * @throws DaoException
     */
    CmtIrtQuickCommentList getQuickCommentList(String objectId, int limit, int offset, long uId, long ctx) throws DaoException;
}
