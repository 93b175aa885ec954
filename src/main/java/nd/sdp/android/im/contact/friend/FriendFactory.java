/*
 * Static entry point for the friend module: returns the friend service base URL from
 * EnvironmentConfig and builds database operators for friend groups, blacklist, friends and friend
 * requests. Each operator getter creates a new instance from the given Context, so this class
 * shares no operator between callers.
 */
package nd.sdp.android.im.contact.friend;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.friend.db.BlackListDbOperator;
import nd.sdp.android.im.contact.friend.db.FriendDbOperator;
import nd.sdp.android.im.contact.friend.db.FriendGroupDbOperator;
import nd.sdp.android.im.contact.friend.db.FriendRequestsDbOperator;
import nd.sdp.android.im.sdk.EnvironmentConfig;

/**
 * 好友Module的factory，包括对Module数据库的创建及请求地址的获取。
 */
public final class FriendFactory {
    /**
     * 将构造函数私有化
     */
    private FriendFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 得到好友相关的请求地址
     */
    public static String getBaseUrl(){
        // Read from EnvironmentConfig on every call, so the value follows whatever environment is
        // configured at that moment.
        return EnvironmentConfig.getFriendUrl();
    }

    /**
     * Returns a fresh operator on every call; nothing is cached here.
     */
    public static FriendGroupDbOperator getFriendGroupDbOperator(Context context) {
        return new FriendGroupDbOperator(context);
    }

    public static BlackListDbOperator getBlackListDbOperator(Context context) {
        return new BlackListDbOperator(context);
    }

    public static FriendDbOperator getFriendDbOperator(Context context) {
        return new FriendDbOperator(context);
    }

    public static FriendRequestsDbOperator getFriendRequestDbOperator(Context context) {
        return new FriendRequestsDbOperator(context);
    }
}
