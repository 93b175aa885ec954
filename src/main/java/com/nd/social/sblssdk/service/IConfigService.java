/*
 * Fetches the user configuration for location sharing; failures surface as DaoException.
 */
package com.nd.social.sblssdk.service;

import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.sblssdk.bean.UserConfigInfo;

/**
 * 位置共享的用户配置
 */
public interface IConfigService {

    UserConfigInfo getConfigInfo() throws DaoException;
}
