/*
 * Resolves a display name for a user id and never returns null. Guests get an anonymous name;
 * other users get a name from the UC user cache through a chain of fallbacks. The uid's decimal
 * text is returned whenever the lookup gives an empty name or throws a DaoException.
 */
package com.nd.sdp.userinfoview.sdk.internal.name;

import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

import com.nd.ent.EntStringUtil;
import com.nd.ent.anonymous_name.AnonymousNameManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.utils.UCUserCacheManager;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;

public class NameUtil {

    /**
     * Boolean.FALSE unboxes to false, so the print never runs; the branch only keeps a reference
     * to the Hack class.
     */
    private NameUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    @WorkerThread
    public static String getName(long uid) {
        String nameCache = null;
        try {
            // The uid text is set before any lookup, so a DaoException or an empty result still
            // yields a value; for example, uid 42 gives "42".
            nameCache = String.valueOf(uid);
            String nName;
            if (UCManager.getInstance().isGuest()) {
                nName = getNameViaAnonymous(uid);
            } else {
                nName = getNameViaUC(uid);
            }
            if (!EntStringUtil.isEmpty(nName)) {
                nameCache = nName;
            }
        } catch (DaoException e) {
            e.printStackTrace();
        }
        return nameCache;
    }

    /**
     * Fallback order: nickname, then the "real_name" entry of orgExInfo, then the user name, then
     * the uid text. Each later source is tried only while the name so far is empty.
     */
    private static String getNameViaUC(long uid) throws DaoException {
        final User user = UCUserCacheManager.getInstance().userInfoSyncWithUid(uid);
        String nName = user.getNickName();
        if (EntStringUtil.isEmpty(nName)) {
            final Map<String, Object> orgExInfo = user.getOrgExInfo();
            if (orgExInfo != null) {
                final Object o = orgExInfo.get("real_name");
                // The instanceof test also skips a missing key, since null is never an instance of
                // String.
                if (o instanceof String) {
                    nName = (String) o;
                }
            }
            if (EntStringUtil.isEmpty(nName)) {
                nName = user.getUserName();
                if (EntStringUtil.isEmpty(nName)) {
                    nName = String.valueOf(uid);
                }
            }
        }
        return nName;
    }

    private static String getNameViaAnonymous(long uid) throws DaoException {
        return AnonymousNameManager.getInstance().getAnonymousName(uid);
    }

}
