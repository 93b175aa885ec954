/*
 * Wraps the microblog friendship service. Follow and unfollow calls go to the service and then
 * fire a synchronous app event carrying the target uid. The following and fans queries fetch
 * relation records and convert them to extended entries. Conversion copies each record and
 * attaches a user built from the shared option, then replaces that user with a cached one where
 * the uid is cached; the server's total count is kept on the result.
 */
package com.nd.android.weiboui;

import com.nd.android.weibo.bean.relation.MicroblogFriendshipUserInfo;
import com.nd.android.weibo.bean.relation.MicroblogFriendshipUserList;
import com.nd.android.weibo.bean.relation.MicroblogIdol;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.bean.MicroblogFriendshipUserExt;
import com.nd.android.weiboui.bean.MicroblogFriendshipUserExtList;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.datalayer.manager.SdkManager;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FriendshipOperations {

    public FriendshipOperations() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The service call runs first, so if it throws DaoException no event is fired.
     * triggerFollowEvent hands back the same object it is given, so its return value is not used
     * here.
     */
    public MicroblogIdol follow(long uid, long orgId, long virtualOrgId) throws DaoException {
        MicroblogIdol friendship =
                MicroblogServiceFactory.INSTANCE.getMicroblogFriendshipService().followUser(uid, orgId, virtualOrgId);
        triggerFollowEvent(uid, friendship);
        return friendship;
    }

    /**
     * Fires the "follow" event with a map holding only the uid. Any exception raised while
     * building or firing the event is printed and swallowed, so a follow that the service accepted
     * is still returned normally.
     */
    private MicroblogIdol triggerFollowEvent(long uid, MicroblogIdol friendship) {
        try {
            MapScriptable mapParam = new MapScriptable();
            mapParam.put("uid", uid);
            AppFactory
                    .instance()
                    .triggerEventSync(SdkManager.sharedManager().getApp().getApplicationContext(),
                            "follow", mapParam);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return friendship;
    }

    /**
     * Mirrors follow but fires the "unFollow" event inline. A service failure propagates to the
     * caller, while an event failure is only printed.
     */
    public MicroblogIdol unFollow(long uid, long orgId, long virtualOrgId) throws DaoException {
        MicroblogIdol friendship =
                MicroblogServiceFactory.INSTANCE.getMicroblogFriendshipService().unFollowUser(uid, orgId, virtualOrgId);
        try {
            MapScriptable mapParam = new MapScriptable();
            mapParam.put("uid", uid);
            AppFactory
                    .instance()
                    .triggerEventSync(SdkManager.sharedManager().getApp().getApplicationContext(),
                            "unFollow", mapParam);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return friendship;
    }

    /**
     * 获取关注用户扩展列表
     */
    public MicroblogFriendshipUserExtList getFollowingUsers(long uid, long maxId, int size,
            MicroblogExtOption mpOptions, long orgId, long vOrgId)
            throws DaoException {
        // Both list queries pass false as the fourth argument and share toFriendshipUserExtList.
        // Their results therefore have the same shape and the same rule of returning null for a
        // null service response.
        MicroblogFriendshipUserList userList = MicroblogServiceFactory.INSTANCE.getMicroblogFriendshipService()
                .getFollowingList(uid, maxId, size, false, orgId, vOrgId);
        return toFriendshipUserExtList(userList, mpOptions);
    }

    /**
     * 获取粉丝用户扩展列表
     */
    public MicroblogFriendshipUserExtList getFansUsers(long uid, long maxId, int size,
            MicroblogExtOption mpOptions, long orgId, long vOrgId) throws DaoException {
        MicroblogFriendshipUserList userList = MicroblogServiceFactory.INSTANCE.getMicroblogFriendshipService()
                .getFansList(uid, maxId, size, false, orgId, vOrgId);
        return toFriendshipUserExtList(userList, mpOptions);
    }

    /**
     * 用户关系简单信息列表
     */
    public static MicroblogFriendshipUserExtList toFriendshipUserExtList(MicroblogFriendshipUserList userList,
                                                                         MicroblogExtOption mpOptions) {
        // checkOption runs before the null test, so it is applied to the option even when userList
        // is null and the method returns null.
        MicroblogExtHelper.checkOption(mpOptions);
        if (userList == null) {
            return null;
        }
        List<MicroblogFriendshipUserInfo> microblogFriendshipUsers = userList.getItems();
        List<MicroblogFriendshipUserExt> friendshipUserExts = new ArrayList<MicroblogFriendshipUserExt>();
        MicroblogFriendshipUserExt temp = null;
        // Null records are skipped, so items can be shorter than the input, while the count set
        // below comes from userList and not from this loop. Example: 5 records with 1 null give 4
        // items but keep the server's count.
        int itemSize = microblogFriendshipUsers.size();
        for (int i = 0; i < itemSize; i++) {
            temp = toFriendshipUserExt(microblogFriendshipUsers.get(i), mpOptions);
            if (temp != null) {
                friendshipUserExts.add(temp);
            }
        }
        // This runs after every entry exists, so a single cached-user lookup covers the whole
        // page. Where a uid is found, the cached user overrides the one set in
        // toFriendshipUserExt.
        attachCachedUsers(friendshipUserExts, mpOptions);
        MicroblogFriendshipUserExtList friendshipUserExtList = new MicroblogFriendshipUserExtList();
        friendshipUserExtList.setCount(userList.getCount());
        friendshipUserExtList.setItems(friendshipUserExts);
        return friendshipUserExtList;
    }

    private static void attachCachedUsers(List<MicroblogFriendshipUserExt> friendshipUserExts,
                                          MicroblogExtOption mpOptions) {
        // A null or empty map leaves every entry with the user it was given during conversion.
        HashMap<Long, User> cacheUserMap = UserExt.getCachedUsers(mpOptions);
        if (cacheUserMap == null || cacheUserMap.isEmpty()) {
            return;
        }
        for (MicroblogFriendshipUserExt friendshipUser : friendshipUserExts) {
            User user = cacheUserMap.get(friendshipUser.getUid());
            if (user != null) {
                friendshipUser.setUser(UserExt.toMicroblogUser(user));
            }
        }
    }

    private static MicroblogFriendshipUserExt toFriendshipUserExt(MicroblogFriendshipUserInfo user,
                                                                  MicroblogExtOption mpOptions) {
        MicroblogExtHelper.checkOption(mpOptions);
        if (user == null) {
            return null;
        }
        MicroblogFriendshipUserExt friendshipUserExt = new MicroblogFriendshipUserExt();
        // Fields are copied from the service record first, so the uid and time stamp read below
        // come from it.
        friendshipUserExt.copyFromSuper(user);
        friendshipUserExt.setUser(UserExt.getMicroblogUser(user.getUid(), mpOptions));
        // Stores the copied time stamp as a long through getTime().
        friendshipUserExt.setLTimestamp(friendshipUserExt.getTimeStamp().getTime());
        return friendshipUserExt;
    }

}
