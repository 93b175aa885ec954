package com.nd.smartcan.accountclient.dao;

import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * 组织节点数据访问对象
 * 提供对组织后台中维护的多级组织节点的访问
 */
public interface OrgNodeDao {
    /**
     * 获取节点的子节点数目
     *
     * @param orgId  节点所属组织id
     * @param nodeId 需要查询的节点id
     * @return 节点的子节点数目
     * @throws DaoException
     */
    long getSubNodeAmount(long orgId, long nodeId) throws DaoException;

    /**
     * 获取节点的用户数目
     *
     * @param orgId  节点所属组织id
     * @param nodeId 需要查询的节点id
     * @return 节点的用户数目
     * @throws DaoException
     */
    long getUserAmount(long orgId, long nodeId) throws DaoException;

    /**
     * 获取子节点列表
     * 缓存
     *
     * @param orgId   节点所属组织id
     * @param nodeId  需要查询的节点id
     * @param size    分页数目
     * @param pageNum 获取的页码
     * @return 子节点列表
     * @throws DaoException
     */
    List<OrgNode> list(long orgId, long nodeId, int size, int pageNum) throws DaoException;

    /**
     * 通过节点名称检索节点
     * 缓存
     *
     * @param key     节点名称(关键字)
     * @param orgId   节点所属组织id
     * @param nodeId  需要查询的节点id
     * @param size    分页数目
     * @param pageNum 获取的页码
     * @return 节点列表
     * @throws DaoException
     */
    List<OrgNode> search(String key, long orgId, long nodeId, int size, int pageNum) throws
            DaoException;

    /**
     * 获取节点详情
     *
     * @param orgId  节点所属组织id
     * @param nodeId 需要查询的节点id
     * @return 节点详情
     * @throws DaoException
     */
    OrgNode get(long orgId, long nodeId) throws DaoException;

    /**
     * 触发同步动作
     *
     * @param orgId 节点所属组织id
     * @throws DaoException
     */
    void triggerSynchronize(long orgId) throws DaoException;
}
