/*
 * Answers configuration lookups by building a fresh ConfigsDao for the requested key on every call
 * and returning its result; nothing is cached here, so each repeated lookup goes through the DAO
 * again.
 */
package com.nd.android.backpacksystem.sdk.serviceInterface.impl;

import com.nd.android.backpacksystem.sdk.dao.ConfigsDao;
import com.nd.android.backpacksystem.sdk.serviceInterface.IConfigsService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

public class ConfigsServiceImpl implements IConfigsService {
    public ConfigsServiceImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ConfigsDao.ConfigResult getConfig(String pConfigKey) throws DaoException {
        ConfigsDao configsDao = new ConfigsDao(pConfigKey);
        return configsDao.getConfig();
    }
}
