/*
 * Declares the user lookups the account client needs: paged listing and keyword search under an
 * organization node, single and batch fetch by uid within a realm, an asynchronous fetch that
 * reports through a listener, syncing an organization's users, and setting a user's current node.
 * The listener-based fetch and the cache-only lookup declare no checked exception; the rest throw
 * DaoException.
 */
package com.nd.smartcan.accountclient.dao;

import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * 用户数据访问：在线实现{@link UserCacheDao}，本地(增量同步)实现{@link UserIncrementCacheDao}
 */
public interface UserDao {
    /** 节点下的用户 */
    List<User> list(long orgId, long nodeId, int pageSize, int page) throws DaoException;

    /** 在节点下按关键字搜索用户 */
    List<User> search(String key, long orgId, long nodeId, int pageSize, int page) throws DaoException;

    /** 在节点下按关键字搜索用户，filter为以|分隔的搜索字段 */
    List<User> search(String key, String filter, long orgId, long nodeId, int pageSize, int page) throws DaoException;

    /** 按关键字搜索用户 */
    List<User> search(String key, int pageSize, int page) throws DaoException;

    /**
     * The uid and realm pair identify the user; the overload below adds the ignoreCache switch.
     */
    User get(long uid, String realm) throws DaoException;

    /** @param ignoreCache 是否强制从网络获取 */
    User get(long uid, String realm, boolean ignoreCache) throws DaoException;

    /** 批量获取用户 */
    List<User> getUserInfo(long[] uids, String realm) throws DaoException;

    /** 异步获取用户 */
    void getUserInfo(long uid, String realm, boolean forceFromServer, IDataRetrieveListener<User> listener);

    /** 同步组织下的用户到本地 */
    void triggerSynchronize(long orgId) throws DaoException;

    /** 组织下的全部用户 */
    List<User> listAll(long orgId, int pageSize, int page, boolean ignoreCache) throws DaoException;

    /** 设置用户当前所在节点 */
    User setCurrentNode(long uid, long orgId, long nodeId) throws DaoException;

    /** 只从缓存中获取用户详情 */
    User getUserDetailFromCache(long uid, String realm);
}
