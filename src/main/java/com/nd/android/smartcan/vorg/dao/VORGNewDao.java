package com.nd.android.smartcan.vorg.dao;

import com.nd.smartcan.accountclient.dao.OrgNodeDao;
import com.nd.smartcan.accountclient.dao.UCDaoFactory;
import com.nd.smartcan.accountclient.dao.UserDao;

/**
 * Gives the user center the DAOs of the virtual organisation, which read users and nodes through
 * the VORG service instead of the organisation service.
 */
public class VORGNewDao implements UCDaoFactory.NewDao {

    /**
     * The VORG DAOs always read through their cache; isLocal does not apply to them.
     */
    @Override
    public UserDao newUserDao(boolean isLocal) {
        // A new DAO is made on each call, so callers never share one instance.
        return new UserCacheDao();
    }

    @Override
    public OrgNodeDao newOrgNodeDao(boolean isLocal) {
        return new OrgNodeCacheDao();
    }
}
