/*
 * Serves user infos from the database DAO. It removes each found uid from the caller's list and
 * then copies the found items into the cache DAO, so a later cache lookup can answer them.
 * Priority 101 places it after the cache provider (102) and before the network provider (100).
 */
package com.nd.sdp.userinfoview.sdk.internal.provider;

import android.support.annotation.NonNull;

import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.internal.cache.ICacheDao;
import com.nd.sdp.userinfoview.sdk.internal.db.IDbDao;
import com.nd.sdp.userinfoview.sdk.internal.di.Dagger;
import com.nd.sdp.userinfoview.sdk.internal.entity.DMUserInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class DbProvider implements IProvider {

    private static final String TAG = "DbProvider";
    @Inject
    ILog mILog;
    @Inject
    IDbDao mIDbDao;
    @Inject
    ICacheDao mICacheDao;

    public DbProvider() {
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
                // Each uid is queried separately; a null result leaves the uid in the list for
                // lower-priority providers.
                DMUserInfo item = mIDbDao.query(component, uid, userInfoVersion, extras);
                if (item != null) {
                    list.add(item);
                    iterator.remove();
                }
            }
            // Caching runs only after every query succeeds. If a query throws, the items already
            // found are returned but not written to the cache.
            for (DMUserInfo item : list) {
                mICacheDao.update(item);
            }
        } catch (Exception e) {
            String name = getClass().getSimpleName();
            mILog.w(TAG, "getItems on error, provider=[" + name + "]", e);
        }
        return list;
    }

    @Override
    public int getPriority() {
        return 101;
    }

    @Override
    public int compareTo(@NonNull IProvider another) {
        // Descending by priority; against the cache provider this gives 102 - 101 = 1, so
        // DbProvider sorts after it.
        return another.getPriority() - getPriority();
    }
}
