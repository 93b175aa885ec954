/*
 * Keeps a single process-wide cache of User objects by uid, layered as a 500-entry LRU memory
 * cache in front of the user DAO's local cache and network reads. Each read path that reaches the
 * DAO stores a non-null result in memory, so later userInfoFromMemoryWithUid calls can answer
 * without the DAO. removeUserInfoWithUid evicts one entry to make the next read go back to the
 * DAO.
 */
package com.nd.smartcan.accountclient.utils;

import android.util.LruCache;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.dao.UCDaoFactory;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 用户信息缓存：内存(LRU) -> 本地缓存库 -> 网络
 */
public final class UCUserCacheManager {
    private static final int MAX_MEMORY_USERS = 500;

    private static volatile UCUserCacheManager sInstance;

    /**
     * LruCache synchronizes its own operations; with the default sizeOf each user counts as 1, so
     * MAX_MEMORY_USERS is an entry count.
     */
    private final LruCache<Long, User> mMemoryCache = new LruCache<Long, User>(MAX_MEMORY_USERS);

    private UCUserCacheManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static UCUserCacheManager getInstance() {
        if (sInstance == null) {
            synchronized (UCUserCacheManager.class) {
                if (sInstance == null) {
                    sInstance = new UCUserCacheManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 只从内存取，没有时返回null
     */
    public User userInfoFromMemoryWithUid(long uid) {
        return mMemoryCache.get(uid);
    }

    /**
     * 只从本地缓存库取，取到后放入内存
     */
    public User userInfoFromDBWithUid(long uid) {
        User user = UCDaoFactory.getInstance().newUserDao().getUserDetailFromCache(uid, null);
        put(uid, user);
        return user;
    }

    /**
     * 强制从网络取，取到后放入内存
     */
    public User userInfoFromNetSyncWithUid(long uid) throws DaoException {
        // Passes true as the third DAO argument; the fresh result overwrites any memory entry for
        // uid.
        User user = UCDaoFactory.getInstance().newUserDao().get(uid, null, true);
        put(uid, user);
        return user;
    }

    /**
     * 先内存，再本地缓存或网络(由用户Dao决定)
     */
    public User userInfoSyncWithUid(long uid) throws DaoException {
        // A memory hit returns without touching the DAO, so a cached entry is served until
        // removeUserInfoWithUid or a network read replaces it.
        User user = userInfoFromMemoryWithUid(uid);
        if (user == null) {
            user = UCDaoFactory.getInstance().newUserDao().get(uid, null);
            put(uid, user);
        }
        return user;
    }

    /**
     * 从内存中移除，下次重新读取
     */
    public void removeUserInfoWithUid(long uid) {
        mMemoryCache.remove(uid);
    }

    private void put(long uid, User user) {
        // Null results are skipped because LruCache.put throws on a null value; a miss therefore
        // leaves memory unchanged.
        if (user != null) {
            mMemoryCache.put(uid, user);
        }
    }
}
