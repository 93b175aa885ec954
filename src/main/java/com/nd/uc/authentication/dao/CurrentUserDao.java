package com.nd.uc.authentication.dao;

import com.nd.uc.authentication.CurrentUser;

/**
 * 当前用户数据访问
 */
public interface CurrentUserDao {

    /**
     * 保存当前用户
     *
     * @param user 当前用户
     */
    void save(CurrentUser user);

    /**
     * 获取当前用户
     *
     * @return 当前用户
     */
    CurrentUser get();

    /**
     * 清除当前用户信息
     */
    void delete(long uid);
}
