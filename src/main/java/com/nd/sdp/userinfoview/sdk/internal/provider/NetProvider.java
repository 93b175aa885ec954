/*
 * Fetches user infos over the network unless the interceptor blocks the component. Each result
 * goes through the processor manager, then has its names handled and is saved to both the database
 * and cache DAOs. Priority 100 is the lowest of the shown providers. On failure it reports
 * DaoExceptions to the interceptor, rethrows UIVUnCatchableException, and empties the caller's uid
 * list.
 */
package com.nd.sdp.userinfoview.sdk.internal.provider;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.ent.EntLog;
import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.UIVUnCatchableException;
import com.nd.sdp.userinfoview.sdk.internal.cache.ICacheDao;
import com.nd.sdp.userinfoview.sdk.internal.dao.UserInfoViewDao;
import com.nd.sdp.userinfoview.sdk.internal.db.IDbDao;
import com.nd.sdp.userinfoview.sdk.internal.di.AppContext;
import com.nd.sdp.userinfoview.sdk.internal.di.Dagger;
import com.nd.sdp.userinfoview.sdk.internal.entity.DBUserInfo;
import com.nd.sdp.userinfoview.sdk.internal.entity.DMUserInfo;
import com.nd.sdp.userinfoview.sdk.internal.entity.SMUserInfos;
import com.nd.sdp.userinfoview.sdk.internal.interceptor.IInterceptor;
import com.nd.sdp.userinfoview.sdk.internal.name.INameCache;
import com.nd.sdp.userinfoview.sdk.internal.util.UIVSUtil;
import com.nd.sdp.userinfoview.sdk.process.IProcessorManager;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public final class NetProvider implements IProvider {

    static final int PRIORITY = 100;

    private static final String TAG = "NetProvider";
    @AppContext
    @Inject
    Context mAppContext;
    @Inject
    ILog mILog;
    @Inject
    IProcessorManager mIProcessor;
    @Inject
    IDbDao mIDbDao;
    @Inject
    INameCache mINameCache;
    @Inject
    ICacheDao mICacheDao;
    @Inject
    IInterceptor mIInterceptor;

    public NetProvider() {
        Dagger.instance.getSDKCmp().inject(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    @Override
    public List<DMUserInfo> getInfos(String component, List<Long> uids,
                                     Map<String, String> extras, long userInfoVersion) {
        List<DMUserInfo> dmUserInfo = new ArrayList<>();
        // An intercepted component returns an empty list and leaves uids unchanged.
        if (mIInterceptor.shouldIntercept(component)) {
            return dmUserInfo;
        }
        // The request covers every uid still in the list at this point.
        UserInfoViewDao dao = new UserInfoViewDao(component, uids, extras);
        try {
            //拉取网络数据
            SMUserInfos infos = dao.getUsersInfos(userInfoVersion);
            //收集数据
            dmUserInfo = UIVSUtil.get(component, extras, infos);
            // Sized to the collected list, which is an upper bound because null entries are
            // skipped.
            List<DMUserInfo> processed = new ArrayList<>(dmUserInfo.size());

            for (Iterator<DMUserInfo> iterator = dmUserInfo.iterator(); iterator.hasNext(); ) {
                DMUserInfo item = iterator.next();
                // Null entries are also removed from dmUserInfo itself, which matters if a later
                // step throws and that list is returned.
                if (item == null) {
                    iterator.remove();
                    continue;
                }
                // The processor's output, not the original item, is what gets saved and returned.
                DMUserInfo pro = mIProcessor.processor(item);
                processed.add(pro);
            }
            for (DMUserInfo item : processed) {
                // Name handling runs before the database and cache writes, so both stores receive
                // the handled item.
                UIVSUtil.handleProcessedData(item, mINameCache, mAppContext);
                List<DBUserInfo> infoList = item.getUserInfoItemList();
                mIDbDao.update(infoList);
                mICacheDao.update(item);
            }
            // On success the uid list is left untouched.
            return processed;
        } catch (Exception e) {
            mILog.w(TAG, EntLog.getMessage(e), e);
            if (e instanceof DaoException) {
                mIInterceptor.addHttpException(component, (DaoException) e);
            } else if (e instanceof UIVUnCatchableException) {
                // The method declares no checked exceptions, so UIVUnCatchableException must be
                // unchecked; it leaves the method while other exceptions are absorbed.
                throw (UIVUnCatchableException) e;
            }
            // After any absorbed failure the caller's uid list comes back empty.
            uids.clear();
        }
        // Reached only after a failure: empty if the fetch failed, or the collected list (with
        // nulls removed) if a later step failed.
        return dmUserInfo;
    }

    @Override
    public int getPriority() {
        return PRIORITY;
    }

    @Override
    public int compareTo(@NonNull IProvider another) {
        return another.getPriority() - getPriority();
    }
}
