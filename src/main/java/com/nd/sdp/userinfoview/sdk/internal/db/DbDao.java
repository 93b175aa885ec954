/*
 * Moves all database work onto one background thread and gives callers a synchronous query and an
 * asynchronous update. Each call packs its arguments into a PayLoad message for DbHandler. update
 * returns at once, while query waits, for up to 100 ms, on a latch that the handler's callback
 * releases.
 */
package com.nd.sdp.userinfoview.sdk.internal.db;

import android.os.HandlerThread;
import android.os.Message;
import android.support.annotation.Nullable;

import com.nd.sdp.userinfoview.sdk.R;
import com.nd.sdp.userinfoview.sdk.internal.entity.DBUserInfo;
import com.nd.sdp.userinfoview.sdk.internal.entity.DMUserInfo;

import dagger.Provides;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import rx.functions.Action0;

public final class DbDao implements IDbDao {

    @dagger.Module
    public static class Module {
        @Provides
        @Singleton
        IDbDao dbDao() {
            return new DbDao();
        }
    }

    private final DbHandler mDbHandler;

    private DbDao() {
        HandlerThread dbHandlerThread = new HandlerThread("user-info-view-db-thread");
        dbHandlerThread.start();
        // The thread is started before its looper is read; the handler then runs each message in
        // send order.
        mDbHandler = new DbHandler(dbHandlerThread.getLooper());
    }

    @Override
    public void update(List<DBUserInfo> dbUserInfoList) {
        Message msg = mDbHandler.obtainMessage(R.id.uivs_update);
        // The update path does not read the uid and time slots, so they are filled with -1L.
        msg.obj = new PayLoad(dbUserInfoList, null, -1L, -1L, null, null);
        mDbHandler.sendMessage(msg);
    }

    // should not call on main thread
    @Nullable
    @Override
    public DMUserInfo query(String component, long uid, long invalidTime, Map<String, String> extraParams) throws InterruptedException {
        final CountDownLatch c = new CountDownLatch(1);
        Action0 cb = new Action0() {
            @Override
            public void call() {
                c.countDown();
            }
        };
        Message msg = mDbHandler.obtainMessage(R.id.uivs_query);
        PayLoad payLoad = new PayLoad(null, component, uid, invalidTime, extraParams, cb);
        msg.obj = payLoad;
        mDbHandler.sendMessage(msg);
        // The timeout result is not checked; whatever list the payload holds afterwards is used,
        // and a null or empty list gives a null result.
        c.await(100L, TimeUnit.MILLISECONDS);
        List<DBUserInfo> dbUserInfos = payLoad.getDBUserInfos();

        DMUserInfo info = null;
        if (dbUserInfos != null && !dbUserInfos.isEmpty()) {
            // The first row's update time stands for the whole group.
            long updatedTime = dbUserInfos.get(0).getUpdatedTime();
            info = new DMUserInfo(component, uid, extraParams, dbUserInfos, updatedTime, false);
        }
        return info;
    }
}
