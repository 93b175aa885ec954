/*
 * Keeps one network listener per upload session, shared by reference count. registerHandler
 * creates and registers a handler on first use and only increments the count afterwards;
 * unregisterHandler decrements it and unregisters the handler at zero. When the network state
 * changes to anything other than NOWAY, the handler queries UploadTask rows with mState 5 for its
 * session, or for all sessions under the null key. It then starts an UploadAsyncTask for each row
 * on an IO thread.
 */
package com.nd.hy.android.cs.wrap;

import com.nd.hy.android.commons.util.net.NetStateManager;
import com.nd.hy.android.commons.util.net.OnNetStateChangedListener;
import com.nd.hy.android.cs.wrap.model.UploadTask;
import com.nd.hy.android.cs.wrap.model.UploadTask_Table;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Where;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.schedulers.Schedulers;

public class NetStateHandler implements OnNetStateChangedListener {

    /**
     * Key used for a null session; the handler under it does not filter by session.
     */
    private static final String EMPTY_SESSION = "__all";

    private static final HashMap<String, NetStateHandler> sHandlerMap = new HashMap<>();
    private BaseModelQueriable<UploadTask> mQueriable;
    private String mSession;
    private AtomicInteger mRefNumber;

    public static void registerHandler(String session){
        if (session == null)
            session = EMPTY_SESSION;
        NetStateHandler handler = sHandlerMap.get(session);
        if (handler == null){
            handler = new NetStateHandler(session);
            sHandlerMap.put(session, handler);
            NetStateManager.registerNetStateChangedListener(handler);
        }else {
            handler.mRefNumber.addAndGet(1);
        }
    }

    public static void unregisterHandler(String session){
        String key = session;
        if (key == null)
            key = EMPTY_SESSION;
        NetStateHandler handler = sHandlerMap.get(key);
        if (handler != null){
            // An unknown session is ignored; when the count falls to zero or below, the entry is
            // removed, so a later register starts again at 1.
            if (handler.mRefNumber.addAndGet(- 1) <= 0){
                // 引用计数 减为0, 取消注册
                NetStateManager.unRegisterNetStateChangedListener(handler);
                sHandlerMap.remove(key);
            }
        }
    }

    public NetStateHandler(String session) {
        mSession = session;
        mRefNumber = new AtomicInteger(1);
    }

    @Override
    public void onNetStateChange(NetStateManager.NetState netState) {
        if (netState == NetStateManager.NetState.NOWAY) {
            return;
        }
        prepareQueriable();
        Observable.defer(() -> Observable.from(mQueriable.queryList()))
                .subscribeOn(Schedulers.io())
                .subscribe(data -> new UploadAsyncTask(data.getTaskId()).execute());

    }

    /**
     * Built on the first network event and then reused, since a handler's session never changes.
     */
    private void prepareQueriable() {
        if (mQueriable == null) {
            Where<UploadTask> source = new Select().from(UploadTask.class)
                    .where(UploadTask_Table.mState.eq(5));
            if (!EMPTY_SESSION.equals(mSession)){
                source = source.and(UploadTask_Table.session.eq(mSession));
            }
            mQueriable = source;
        }
    }
}
