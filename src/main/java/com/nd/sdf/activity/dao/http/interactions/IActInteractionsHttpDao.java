/*
 * Declares the interaction calls an implementation must offer: adding and deleting an action link
 * to a source identified by type and id, and listing the users for a source or the objects for a
 * user. Each failure is reported as DaoException.
 */
package com.nd.sdf.activity.dao.http.interactions;

import com.nd.smartcan.frame.exception.DaoException;

public interface IActInteractionsHttpDao {
    /**
     * 新建双向或者单向关联, 如新建收藏
     */
    public String addInteractions(String actionId, String sourceType, String sourceId) throws DaoException;

    /**
     * 删除双向或者单向关联, 如取消收藏
     */
    public String deleteInteractions(String actionId, String sourceType, String sourceId) throws DaoException;

    /**
     * 查询某项操作的所有用户
     */
    public <T> T getInteractionsUserList(Class<T> clazz, String actionId, String sourceType, String sourceId) throws DaoException;

    /**
     * 查询某用户的所有操作对象
     */
    public <T> T getInteractionsObjectList(Class<T> clazz, String actionId, String uid) throws DaoException;
}
