/*
 * Keeps process-wide IM state in static fields: the current account's uid, read lazily from the
 * account client and cached, and an Android Context. The uri and the default database name are
 * both the decimal form of that uid, so they follow whatever setUid or the lazy lookup last
 * stored.
 */
package nd.sdp.android.im.core;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * IM SDK 全局变量
 */
public final class IMSDKGlobalVariable {

    private IMSDKGlobalVariable() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static long cachedUid = 0;

    private static Context context = null;

    /**
     * 获取当前账号的uid
     *
     * @return 返回当前账号的uid；如果未登录，则返回0
     */
    public static long getCurrentUid() {

        // Zero means not yet resolved; a lookup that finds no user or throws leaves it zero, so
        // the next call tries again.
        if (0 == cachedUid) {
            try {
                CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
                if (currentUser != null) {
                    User user = currentUser.getUser();
                    if (user != null) {
                        cachedUid = user.getUid();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cachedUid;
    }

    /**
     * 获取当前账号的uri
     *
     * @return 返回当前账号的uri
     */
    public static String getCurrentUri() {

        // For uid 12345 this yields "12345"; with no logged-in user it yields "0".
        return "" + getCurrentUid();
    }

    public static Context getContext() {

        return context == null ? AppFactory.instance().getApplicationContext() : context;
    }

    public static void setUid(long uid) {

        cachedUid = uid;
    }

    public static void setContext(Context context) {

        // Only the first call that supplies a non-null context takes effect; later calls leave it
        // unchanged.
        if (IMSDKGlobalVariable.context == null) {
            IMSDKGlobalVariable.context = context;
        }
    }

    public static String getDefaultDbName() {

        return getCurrentUri();
    }

}
