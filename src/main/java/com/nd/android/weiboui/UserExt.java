/*
 * Static helpers that resolve user ids into User and MicroblogUser objects. In guest mode names
 * come from GuestUserDao; otherwise lookups use UCUserCacheManager's database or memory cache and,
 * when needed, a synchronous network fetch. When no display name is found, the uid's decimal
 * string becomes the nickname. MicroblogExtOption links the batching steps: getMicroblogUser can
 * queue uids into its userIdList for a later bulk fetch, and getCachedUsers fills a map from the
 * local cache and shrinks that list to the ids still missing.
 */
package com.nd.android.weiboui;

import android.text.TextUtils;

import com.nd.android.mycontact.common.UserHelper;
import com.nd.android.pagesdk.dao.GuestUserDao;
import com.nd.android.weiboui.bean.MicroblogUser;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.utils.UCUserCacheManager;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class UserExt {

    /**
     * 获取用户基本信息，force为false时优先读取ucx本地缓存，否则从网络获取
     */
    public static User getUser(long uid, boolean force) {
        // 游客逻辑
        User userInfo = null;
        // Guest users are built locally from the DAO name, falling back to the uid string when the
        // DAO throws.
        if (WeiboUtils.isGuest2()) {
            userInfo = new User();
            userInfo.setUid(uid);
            try {
                GuestUserDao guestUserDao = new GuestUserDao("");
                String avator = guestUserDao.getUserName(uid);
                userInfo.setNickName(avator);
            } catch (DaoException e) {
                e.printStackTrace();
                userInfo.setNickName(String.valueOf(uid));
            }
        } else {
            try {
                // force=true skips the database cache; a cache miss (null) also falls through to
                // the network. A DaoException is logged and may leave null as the result.
                if (!force) {

                    userInfo = UCUserCacheManager.getInstance().userInfoFromDBWithUid(uid);
                }

                if (userInfo == null) {
                    userInfo = UCUserCacheManager.getInstance().userInfoFromNetSyncWithUid(uid);
                }
            } catch (DaoException e) {
                e.printStackTrace();
                WeiboLogger.error("UserExt", "getUserFromUc uid=" + uid + ",force=" + force + ", Exception=" + e.getMessage());
            }

        }
        return userInfo;
    }

    /**
     * Names always come from GuestUserDao, whatever the login mode. A null or empty list returns
     * null; a missing name, or a failed DAO call, falls back to the uid string.
     */
    public static Map<Long, User> getUsers(List<Long> userIdList) {
        Map<Long, User> userInfoDetailMap = null;
        if (userIdList != null && !userIdList.isEmpty()) {
            Map<Long, String> userNameMap = null;
            try {
                userNameMap = new GuestUserDao("").getUsersName(userIdList);
            } catch (DaoException e) {
                e.printStackTrace();
            }

            userInfoDetailMap = new HashMap<>();
            for (Long uid : userIdList) {
                User userInfo = new User();
                userInfo.setUid(uid);
                if (userNameMap == null || TextUtils.isEmpty(userNameMap.get(uid))) {
                    userInfo.setNickName(String.valueOf(uid));
                } else {
                    userInfo.setNickName(userNameMap.get(uid));
                }
                userInfoDetailMap.put(uid, userInfo);
            }
        }
        return userInfoDetailMap;
    }

    public static Map<Long, MicroblogUser> getMicroblogUsers(List<Long> userIdList) {
        // getUsers returns null for an empty list, so callers must pass a non-empty list for the
        // lookups below.
        Map<Long, User> userInfoDetailMap = getUsers(userIdList);
        Map<Long, MicroblogUser> microblogUserMap = new HashMap<>();
        for (Long uid : userIdList) {
            microblogUserMap.put(uid, UserExt.toMicroblogUser(userInfoDetailMap.get(uid)));
        }
        return microblogUserMap;
    }

    /**
     * Database cache only, with no network call; any exception is logged and gives null.
     */
    public static User getUserFromUcCache(long uid) {
        User userInfo = null;

        try {
            userInfo = UCUserCacheManager.getInstance().userInfoFromDBWithUid(uid);
        } catch (Exception e) {
            e.printStackTrace();
            WeiboLogger.error("UserExt", "getUserFromUcCache uid=" + uid + ", Exception=" + e.getMessage());
        }

        return userInfo;
    }

    /**
     * Memory cache only; any exception is logged and gives null.
     */
    public static User getUserFromUcMemCache(long uid) {
        User userInfo = null;

        try {
            userInfo = UCUserCacheManager.getInstance().userInfoFromMemoryWithUid(uid);
        } catch (Exception e) {
            e.printStackTrace();
            WeiboLogger.error("UserExt", "getUserFromUcMemCache uid=" + uid + ", Exception=" + e.getMessage());
        }

        return userInfo;
    }

    /**
     * 获取微博用户
     *
     * @param force true跳过本地缓存直接从网络获取，false优先读取本地缓存
     */
    public static MicroblogUser getMicroblogUser(long uid, boolean force) {
        return getMicroblogUser(uid, force, null);
    }

    /**
     * uid 0 skips the lookup. The nickname is the user's display name, else the given nickName,
     * else the uid: uid 42 with no user and a null nickName yields "42".
     */
    public static MicroblogUser getMicroblogUser(long uid, boolean force, String nickName) {
        MicroblogUser microblogUser = new MicroblogUser();
        microblogUser.setUid(uid);
        if (uid != 0) {
            User user = getUser(uid, force);
            if (user != null) {
                microblogUser.setNickname(getDisplayName(user));
            }
        }

        String nn = microblogUser.getNickname();
        if (TextUtils.isEmpty(nn)) {
            if (TextUtils.isEmpty(nickName)) {
                microblogUser.setNickname("" + uid);
            } else {
                microblogUser.setNickname(nickName);
            }
        }

        return microblogUser;
    }

    /**
     * The user may be null here when the lookup failed; it is passed on to getDisplayName as is.
     */
    public static String getDisplayNameByUid(long uid, boolean flag) {
        User user = UserExt.getUser(uid, flag);
        return UserExt.getDisplayName(user);
    }

    public static String getDisplayName(User userInfo) {
        return UserHelper.getUserDisplayName(userInfo);
    }

    public static MicroblogUser getMicroblogUser(long uid, MicroblogExtOption optionParam) {
        return getMicroblogUser(uid, null, optionParam);
    }

    /**
     * The ownOnly and default branches do the same cache-first lookup. userListEnabled returns a
     * placeholder instead and records the uid once in userIdList for a later batch fetch.
     * optionParam must be non-null.
     */
    public static MicroblogUser getMicroblogUser(long uid, String nickName, MicroblogExtOption optionParam) {
        MicroblogUser microblogUser = null;

        if (optionParam.ownOnly) {
            microblogUser = getMicroblogUser(uid, false, nickName);
        } else if (optionParam.userListEnabled) {
            microblogUser = UserExt.createMicroblogUser(uid, nickName);
            if (!optionParam.userIdList.contains(uid)) {
                optionParam.userIdList.add(uid);
            }
        } else {
            microblogUser = getMicroblogUser(uid, false, nickName);
        }

        return microblogUser;
    }

    /**
     * Uses force=true, so outside guest mode every uid skips the database cache and is fetched
     * from the network one by one.
     */
    public static HashMap<Long, MicroblogUser> getMicroblogUserMap(List<Long> uidList) {
        HashMap<Long, MicroblogUser> userMap = new HashMap<>(uidList.size());
        int iCount = uidList.size();

        for (int i = 0; i < iCount; i++) {
            Long uid = uidList.get(i);
            MicroblogUser user = getMicroblogUser(uid, true);
            userMap.put(uid, user);
        }

        return userMap;
    }

    /**
     * No lookup is done; the user name is set equal to the nickname.
     */
    public static MicroblogUser createMicroblogUser(long uid, String nickName) {
        MicroblogUser microblogUser = new MicroblogUser();
        microblogUser.setUid(uid);
        if (TextUtils.isEmpty(nickName)) {
            microblogUser.setNickname(String.valueOf(uid));
        } else {
            microblogUser.setNickname(nickName);
        }
        microblogUser.setUserName(microblogUser.getNickname());

        return microblogUser;
    }

    /**
     * A null user gives null.
     */
    public static MicroblogUser toMicroblogUser(User user) {
        MicroblogUser microblogUser = null;
        if (user == null) {
            return microblogUser;
        }
        microblogUser = new MicroblogUser();

        microblogUser.setUid(user.getUid());
        String userName = getDisplayName(user);
        if(TextUtils.isEmpty(userName)){
            userName = "" + user.getUid();
        }
        microblogUser.setNickname(userName);

        return microblogUser;
    }

    public static MicroblogUser getCurrentMicroblogUser() {
        MicroblogUser microblogUser = new MicroblogUser();
        microblogUser.setNickname(WeiboUtils.getShowName());
        microblogUser.setUid(WeiboUtils.getCurrentUid());

        return microblogUser;
    }

    /**
     * Returns null, leaving userIdList unchanged, when the option or list is empty, when no id is
     * cached, or when the cache read throws.
     */
    public static HashMap<Long, User> getCachedUsers(MicroblogExtOption microblogExtOption) {
        HashMap<Long, User> hashUserMap = null;
        if (microblogExtOption == null || microblogExtOption.userIdList == null || microblogExtOption.userIdList.isEmpty()) {
            return hashUserMap;
        }

        List<Long> idList = microblogExtOption.userIdList;
        int iCount = idList.size();
        List<User> userList = new ArrayList<>();

        try {
            Iterator<Long> iterator = idList.iterator();
            while (iterator.hasNext()) {
                Long uid = iterator.next();
                User user = UCUserCacheManager.getInstance().userInfoFromDBWithUid(uid);
                if (user != null) {
                    userList.add(user);
                }
            }

            if (userList.isEmpty()) {
                return null;
            }
        } catch (Exception e) {
            WeiboLogger.debug("UserExt", "User.getUserInfoDetailCacheList Exception :" + e.getMessage());
            return null;
        }

        hashUserMap = new HashMap<>(userList.size());
        List<Long> unCacheList = new ArrayList<>(iCount);
        Iterator<Long> iterator = idList.iterator();
        while (iterator.hasNext()) {
            Long oid = iterator.next();
            boolean isFound = false;
            Iterator<User> userIterator = userList.iterator();
            while (userIterator.hasNext()) {
                User user = userIterator.next();
                if (user.getUid() == oid) {
                    hashUserMap.put(oid, user);
                    isFound = true;
                    break;
                }
            }
            if (!isFound) {
                unCacheList.add(oid);
            }
        }

        // 只保留本地缓存中未找到的用户id
        microblogExtOption.userIdList = unCacheList;

        return hashUserMap;
    }
}
