/*
 * Process-wide factory that picks between local incremental-cache DAOs and remote cache DAOs. The
 * no-argument methods use local DAOs only when both the local flag and the synchronized flag are
 * true. User and org-node DAO creation can be redirected through setNewDao; if the replacement
 * throws, the default UcNewDao is used instead. Organization DAOs are always built here directly.
 */
package com.nd.smartcan.accountclient.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

public final class UCDaoFactory {
    private static final String TAG = "UCDaoFactory";// 调试打印标志

    /**
     * Defaults to remote DAOs until withLocal(true) is called.
     */
    private boolean mIsLocal = false;// 是否取本地数据
    /**
     * Defaults to true, so withLocal(true) alone is enough to select local DAOs.
     */
    private boolean mSynchronized = true;// 是否同步

    /**
     * Built in the constructor, and used whenever no override is set or the override throws.
     */
    private NewDao mDefaultNewDao;

    /**
     * Optional override from setNewDao, consulted first for user and org-node DAOs.
     */
    private NewDao mNewDao;

    private static UCDaoFactory mInstance = null;

    /**
     * Creates the single instance on the first call and returns the same object afterwards.
     */
    public static UCDaoFactory getInstance() {
        if (null == mInstance) {
            mInstance = new UCDaoFactory();
        }
        return mInstance;
    }

    private UCDaoFactory() {
        mDefaultNewDao = new UcNewDao();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public UCDaoFactory withLocal(boolean isLocal) {
        mIsLocal = isLocal;
        return this;
    }

    public UCDaoFactory withSynchronized(boolean isSynchronized) {
        Logger.d(TAG, "withSynchronized = " + isSynchronized);
        this.mSynchronized = isSynchronized;
        return this;
    }

    public OrganizationDao newOrganizationDao() {
        // Local is chosen only when both flags are true; e.g. withLocal(true) combined with
        // withSynchronized(false) still yields OrganizationCacheDao.
        return newOrganizationDao(mIsLocal && mSynchronized);
    }

    public OrganizationDao newOrganizationDao(boolean isLocal) {
        return isLocal ? new OrganizationIncrementCacheDao() : new OrganizationCacheDao();
    }

    public boolean isSynchronized() {
        return mSynchronized;
    }

    public boolean isLocal() {
        Logger.d(TAG, "isLocal=" + mIsLocal);
        return mIsLocal;
    }

    public OrgNodeDao newOrgNodeDao() {
        return newOrgNodeDao(mIsLocal && mSynchronized);
    }

    public OrgNodeDao newOrgNodeDao(boolean isLocal) {
        // An exception from the override is logged, and creation falls through to the default
        // factory.
        if (mNewDao != null) {
            try {
                return mNewDao.newOrgNodeDao(isLocal);
            } catch (Exception e) {
                Logger.w(TAG, "mNewDao.newOrgNodeDao:" + e.getMessage());
            }
        }
        return mDefaultNewDao.newOrgNodeDao(isLocal);
    }

    public UserDao newUserDao() {
        return newUserDao(mIsLocal && mSynchronized);
    }

    public UserDao newUserDao(boolean isLocal) {
        if (mNewDao != null) {
            try {
                return mNewDao.newUserDao(isLocal);
            } catch (Exception e) {
                Logger.w(TAG, "mNewDao.newUserDao:" + e.getMessage());
            }
        }
        return mDefaultNewDao.newUserDao(isLocal);
    }

    public void setNewDao(NewDao newDao) {
        mNewDao = newDao;
    }

    /**
     * Replacement hook for creating user and org-node DAOs; isLocal is the resolved choice passed
     * on from the factory.
     */
    public interface NewDao {
        UserDao newUserDao(boolean isLocal);

        OrgNodeDao newOrgNodeDao(boolean isLocal);
    }

    /**
     * Default mapping: local yields the incremental-cache DAOs, and remote yields the plain cache
     * DAOs.
     */
    public class UcNewDao implements NewDao {
        public UcNewDao() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public UserDao newUserDao(boolean isLocal) {
            return isLocal ? new UserIncrementCacheDao() : new UserCacheDao();
        }

        @Override
        public OrgNodeDao newOrgNodeDao(boolean isLocal) {
            return isLocal ? new OrgNodeIncrementCacheDao() : new OrgNodeCacheDao();
        }
    }
}
