/*
 * Serves user infos from the cache DAO and shrinks the caller's uid list in place, so the uids
 * left in it are the ones still unresolved. Its priority of 102 is the highest of the providers
 * shown, so it comes first in the descending order set by compareTo.
 */
package com.nd.sdp.userinfoview.sdk.internal.provider;

import android.support.annotation.NonNull;

import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.internal.cache.ICacheDao;
import com.nd.sdp.userinfoview.sdk.internal.di.Dagger;
import com.nd.sdp.userinfoview.sdk.internal.entity.DMUserInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class CacheProvider implements IProvider {

    private static final String TAG = "CacheProvider";
    @Inject
    ILog mILog;
    @Inject
    ICacheDao mICacheDao;

    public CacheProvider() {
        Dagger.instance.getSDKCmp().inject(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    @Override
    public List<DMUserInfo> getInfos(String component, List<Long> uids,
                                     Map<String, String> extras, long userInfoVersion) {
        List<DMUserInfo> list = new ArrayList<>();
        try {
            Iterator<Long> iterator = uids.iterator();
            while (iterator.hasNext()) {
                Long uid = iterator.next();
                DMUserInfo item = mICacheDao.query(component, uid, userInfoVersion, extras);
                if (item != null) {
                    list.add(item);
                    // Removing through the iterator changes the caller's list, so that list must
                    // support remove.
                    iterator.remove();
                }
            }
        } catch (Exception e) {
            String name = getClass().getSimpleName();
            mILog.w(TAG, "getItems on error, provider=[" + name + "]", e);
        }
        return list;
    }

    @Override
    public int getPriority() {
        return 102;
    }

    @Override
    public int compareTo(@NonNull IProvider another) {
        // Higher priority sorts first: cache against net gives 100 - 102 = -2, so cache comes
        // before net.
        return another.getPriority() - getPriority();
    }
}
