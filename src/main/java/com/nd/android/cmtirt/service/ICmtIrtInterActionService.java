package com.nd.android.cmtirt.service;

import com.nd.android.cmtirt.bean.config.CmtIrtConfig;
import com.nd.android.cmtirt.bean.filter.CmtIrtHandPickList;
import com.nd.android.cmtirt.bean.filter.CmtIrtHotList;
import com.nd.android.cmtirt.bean.interaction.CmtIrtCommentedInfo;
import com.nd.android.cmtirt.bean.interaction.CmtIrtCommentedInfoList;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterActionList;
import com.nd.android.cmtirt.bean.interaction.CmtIrtUidList;
import com.nd.android.cmtirt.dao.interaction.bean.CmtIrtPostInterAction;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * Interaction operations: share, praise, favor, like, tread, their cancels, and lists. Most calls
 * come in pairs, one plain and one with explicit uId plus ctx or role.
 */
public interface ICmtIrtInterActionService {

    /**
     * <p>方法描述: Get the ways to interact various types of content</p>
     * @param bizType    业务类型
     * @param objectType 实体类型
     */
    CmtIrtConfig getCmtIrtConfig(String bizType, String objectType) throws DaoException;

    /**
     * <p>方法描述: Share the object</p>
     * @param interAction
     */
    CmtIrtInterAction shareObject(CmtIrtPostInterAction interAction) throws DaoException;

    /**
     * <p>方法描述: Share the object</p>
     * @param interAction
     * @throws DaoException
     */
    CmtIrtInterAction shareObject(CmtIrtPostInterAction interAction, long uId, long ctx) throws DaoException;

    /**
     * <p>方法描述: Praise the object </p>
     * @param interAction
     */
    CmtIrtInterAction praiseObject(CmtIrtPostInterAction interAction) throws DaoException;

    /**
     * <p>方法描述:Praise the object </p>
     * @param interAction
     * @param uId
     * @param ctx
     * @throws DaoException
     */
    CmtIrtInterAction praiseObject(CmtIrtPostInterAction interAction, long uId, long ctx) throws DaoException;

    /**
     * <p>方法描述: Praise the object with privilege</p>
     * @param interAction
     * @param uId
     * @param ctx
     */
    CmtIrtInterAction privilegePraiseObject(CmtIrtPostInterAction interAction, long uId, long ctx) throws DaoException;

    /**
     * <p>方法描述: Collect the object</p>
     * @param interAction
     */
    CmtIrtInterAction favorObject(CmtIrtPostInterAction interAction) throws DaoException;

    /**
     * <p>方法描述: Collect the object</p>
     * @param interAction
     * @throws DaoException
     */
    CmtIrtInterAction favorObject(CmtIrtPostInterAction interAction, long uId, long ctx) throws DaoException;

    /**
     * <p>方法描述: Like the object</p>
     * @param interAction
     */
    CmtIrtInterAction likeObject(CmtIrtPostInterAction interAction) throws DaoException;

    /**
     * <p>方法描述: Tread the object(踩帖子等)</p>
     * @param interAction
     */
    CmtIrtInterAction treadObject(CmtIrtPostInterAction interAction, long uId, long ctx) throws DaoException;

    /**
     * <p>方法描述: Cancel tread the object(取消踩帖子等)</p>
     * @param objectType
     */
    CmtIrtInterAction cancelTreadObject(String interType, String objectType, String objectId, long uId, long ctx) throws DaoException;

    /**
     * <p>方法描述: Uncollect the object</p>
     * @param objectType
     */
    CmtIrtInterAction cancelFavorObject(String interType, String bizType, String objectType, long uId, long ctx) throws DaoException;

    /**
     * <p>方法描述: Uncollect the object </p>
     * @param interType
     * @param objectType
     * @param objectId
     */
    CmtIrtInterAction cancelFavorObject(String interType, String objectType, String objectId) throws DaoException;

    /**
     * <p>方法描述: 取消点赞</p>
     * @param interType
     * @param objectType
     * @param objectId
     */
    CmtIrtInterAction cancelPraiseObject(String interType, String objectType, String objectId) throws DaoException;

    /**
     * <p>方法描述: 取消点赞</p>
     * @param interType
     * @param objectType
     * @param objectId
     * @param uId
     * @param role
     * @throws DaoException
     */
    CmtIrtInterAction cancelPraiseObject(String interType, String objectType, String objectId, long uId, long role) throws DaoException;

    /**
     * <p>方法描述: Get the list of cases praised</p>
     * @param objectType             实体类型
     * @param objectId                 实体ID
     * @return CmtIrtInterActionList    返回类型
     */
    CmtIrtInterActionList getObjectPraiseList(String interType, String objectType, String objectId, int offset, int limit, boolean isCount, String ascOfSubType) throws DaoException;

    /**
     * <p>方法描述: 某类对象的热门列表</p>
     * @param objectType
     * @param limit 获取的列表数量
     * @param isCount 是否返回总条数
     */
    CmtIrtHotList getHotObjectList(String interType, String objectType, long offsetOrDay, int offset, int limit, boolean isCount)
            throws DaoException;

    /**
     * <p>方法描述: 获取每个category中某类对象的热门列表</p>
     * @param categoryList
     *
     * @param objectType
     * @param limit 获取的列表数量
     * @param isCount 是否返回总条数
     */
    CmtIrtHotList getHotObjectListByCategory(String interType, String objectType, String categoryList, long offsetOrDay,
                                             int offset, int limit, boolean isCount) throws DaoException;

    /**
     * <p>方法描述: 获取用户最近@的用户Id列表</p>
     * @param limit
     * @param resut_count
     * @throws DaoException
     */
    CmtIrtUidList getRecentAtUserList(String interType, int limit, boolean resut_count) throws DaoException;

    /**
     * <p>方法描述: 获取评论过的对象信息</p>
     * @param objInfos
     * @return CmtIrtCommentedInfoList    返回类型
     */
    CmtIrtCommentedInfoList getCommentedInfoList(String interType, List<CmtIrtCommentedInfo> objInfos) throws DaoException ;

    /**
     * <p>方法描述: 批量根据热度排列获取精选对象</p>
     * @param categoryType 类型
     * @param limit
     * @param offSet
     * @param isCount
     * @param isContErrChk
     * @return CmtIrtHandPickList    返回类型
     */
    CmtIrtHandPickList getHandpickedObjectByHeat(String categoryType, int limit, int offSet, boolean isCount, boolean isContErrChk) throws DaoException;

    /**
     * <p>方法描述: 批量根据热度排列获取精选对象</p>
     * @param categoryType
     * @param limit
     * @param offSet
     * @param bCount
     * @param bContErrChk
     * @param uId
     * @param role
     * @return CmtIrtHandPickList    返回类型
     */
    CmtIrtHandPickList getHandpickedObjectByHeat(String categoryType, int limit, int offSet, boolean bCount, boolean bContErrChk, long uId, long role) throws DaoException;

    /**
     * <p>方法描述: 获取各种实体类型的top榜单数据</p>
     * @param interType
     * @param objectType
     * @param offsetOrDay
     * @param offset
     * @param limit
     * @param isCount
     * @param uId
     * @param role
     * @return CmtIrtHotList    返回类型
     */
    CmtIrtHotList getHotObjectList(String interType, String objectType, long offsetOrDay, int offset, int limit, boolean isCount, long uId, long role) throws DaoException;

    /**
     *
     * <p>方法描述: 获取某类分类实体类型的top榜单数据</p>
     * @param interType
     * @param objectType
     * @param categoryList
     * @param offsetOrDay
     * @param offset
     * @param limit
     * @param isCount
     * @param uId
     * @param role
     * @return CmtIrtHotList    返回类型
     */
    CmtIrtHotList getHotObjectListByCategory(String interType, String objectType, String categoryList, long offsetOrDay, int offset, int limit, boolean isCount, long uId, long role) throws DaoException;

    /**
     * <p>方法描述: 用户赞\收藏\分享的对象列表</p>
     * @param interType 交互类型（赞\收藏\分享）
     * @param objectTypes 类型名
     * @param toUid 目标UID
     * @param limit 限制个数
     * @param resut_count
     * @throws DaoException
     */
    CmtIrtInterActionList getUserFavorObjectList(String interType, List<String> objectTypes, long toUid, int limit, boolean resut_count) throws DaoException;

    /**
     * 获取@我的对象列表
     * @param interType             交互类型
     * @param objectTypes           类型名
     * @param toUid                 目标UID
     * @param limit                 限制个数
     * @param isCount               是否需要总数量
     * @throws DaoException
     */
    CmtIrtInterActionList getAtMeObjectList(String interType, List<String> objectTypes, long toUid, int limit, boolean isCount) throws DaoException;

    /**
     * 获取赞我的对象列表
     * @param interType             交互类型
     * @param objectTypes           类型名
     * @param toUid                 目标UID
     * @param limit                 限制个数
     * @param isCount               是否需要总数量
     * @throws DaoException
     */
    CmtIrtInterActionList getPraiseMeObjectList(String interType, List<String> objectTypes, long toUid, int limit, boolean isCount) throws DaoException;

    /**
     * <p>方法描述: 获取某对象的赞\收藏\分享用户列表</p>
     * @param interType 交互类型（赞\收藏\分享）
     * @param objectType 类型
     * @param objectId 对象ID
     * @param offset 偏移
     * @param limit 限制条数
     * @param resut_count
     * @throws DaoException
     */
    CmtIrtInterActionList getObjectPraiseList(String interType, String objectType, String objectId, long offset, int limit, boolean resut_count) throws DaoException;

    /**
     * <p>方法描述: 获取某对象的赞\收藏\分享用户列表</p>
     * @param objectType    类型
     * @param objectId      对象ID
     * @param offset        偏移
     * @param limit         限制条数
     * @param resut_count   是否返回总的记录数
     * @param asc
     * @throws DaoException
     */
    CmtIrtInterActionList getObjectPraiseList(String interType, String objectType, String objectId, long offset, int limit, boolean resut_count, String asc) throws DaoException;

    /**
     * <p>方法描述: 获取某对象的赞\收藏\分享用户列表</p>
     * @param objectType    类型
     * @param objectId      对象ID
     * @param offset        偏移
     * @param limit         限制条数
     * @param isCount       是否返回总的记录数
     * @param uId
     * @param ctx
     * @throws DaoException
     */
    CmtIrtInterActionList getObjectPraiseList(String interType, String objectType, String objectId, long offset, int limit, boolean isCount, long uId, long ctx) throws DaoException;

    /**
     * <p>方法描述: 获取某对象的赞\收藏\分享用户列表</p>
     * @param objectType    类型
     * @param objectId      对象ID
     * @param offset        偏移
     * @param limit         限制条数
     * @param isCount       是否返回总的记录数
     * @param asc
     * @param uId
     * @param ctx
     * @throws DaoException
     */
    CmtIrtInterActionList getObjectPraiseList(String interType, String objectType, String objectId, long offset, int limit, boolean isCount, String asc, long uId, long ctx) throws DaoException;

    /**
     * <p>方法描述: 用户赞\收藏\分享的对象列表</p>
     * @param interType 交互类型（赞\收藏\分享）
     * @param objectTypes 类型名
     * @param uid 目标UID
     * @param limit 限制个数
     * @param resut_count 是否需要总数量
     * @return CmtIrtInterActionList
     * @throws DaoException
     */
    CmtIrtInterActionList getUserFavorObjectList(String interType, List<String> objectTypes, long uid, int limit, boolean resut_count, long uId, long ctx) throws DaoException;

    /**
     * <p>方法描述: 获取某对象的赞\收藏\分享用户列表</p>
     * @param objectType            类型
     * @param objectId              对象ID
     * @param offset                偏移
     * @param limit                 限制条数
     * @param isCount               是否返回总的记录数
     * @param asc
     * @param uId
     * @param role
     * @throws DaoException
     */
    CmtIrtInterActionList getObjectPraiseList(String interType, String objectType, String objectId, int offset, int limit, boolean isCount, String asc, long uId, long role) throws DaoException;

    /**
     * 获取最近@的用户Id列表
     * @param resut_count
     * @param limit
     * @param uId
     * @param ctx
     * @throws DaoException
     */
    CmtIrtUidList getRecentAtUserList(String interType, int limit, boolean resut_count, long uId, long ctx) throws DaoException;

    /**
     * 获取@我的对象列表
     * @param interType             交互类型
     * @param objectTypes           类型名
     * @param toUid                 目标UID
     * @param limit                 限制个数
     * @param isCount               是否需要总数量
     * @param uId
     * @param ctx
     * @throws DaoException
     */
    CmtIrtInterActionList getAtMeObjectList(String interType, List<String> objectTypes, long toUid, int limit, boolean isCount, long uId, long ctx) throws DaoException;

    /**
     * 获取赞我的对象列表
     * @param interType              交互类型
     * @param objectTypes           类型名
     * @param toUid                 目标UID
     * @param limit                 限制个数
     * @param isCount               是否需要总数量
     * @param uId
     * @param ctx
     * @throws DaoException
     */
    CmtIrtInterActionList getPraiseMeObjectList(String interType, List<String> objectTypes, long toUid, int limit, boolean isCount, long uId, long ctx) throws DaoException;
}
