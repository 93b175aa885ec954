/*
 * Declares the lookup of a single configuration entry by key, returning the DAO's ConfigResult or
 * raising DaoException.
 */
package com.nd.android.backpacksystem.sdk.serviceInterface;

import com.nd.android.backpacksystem.sdk.dao.ConfigsDao;
import com.nd.smartcan.frame.exception.DaoException;

public interface IConfigsService {
    /**
     * 获取某项配置
     * @throws DaoException
     */
    ConfigsDao.ConfigResult getConfig(String pConfigKey) throws DaoException;
}
