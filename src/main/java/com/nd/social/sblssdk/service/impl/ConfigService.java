/*
 * Fetches the user's location-sharing configuration by creating a new ConfigDao on each call and
 * returning its result. Any DaoException reaches the caller unchanged.
 */
package com.nd.social.sblssdk.service.impl;

import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.sblssdk.bean.UserConfigInfo;
import com.nd.social.sblssdk.dao.ConfigDao;
import com.nd.social.sblssdk.service.IConfigService;

/**
 * 位置共享的用户配置：经 ConfigDao 访问服务端
 */
public class ConfigService implements IConfigService {

    @Override
    public UserConfigInfo getConfigInfo() throws DaoException {
        return new ConfigDao().getConfigInfo();
    }
}
