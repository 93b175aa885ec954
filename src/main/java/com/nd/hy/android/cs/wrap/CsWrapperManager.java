/*
 * Static entry point for the upload layer. init must run first: it stores the context, starts
 * network-state tracking, configures DataTransfer with a main-looper handler and sets up the
 * database helper. It runs again only when it has not finished before or the stored context is
 * null. Upload tasks live as UploadTask rows that callers can query or watch through the shared
 * FlowContentObserver, which also registers a per-session NetStateHandler. New uploads go through
 * putUploadTask, which runs an UploadAsyncTask.
 */
package com.nd.hy.android.cs.wrap;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.MainThread;
import android.text.TextUtils;

import com.nd.hy.android.commons.util.net.NetStateManager;
import com.nd.hy.android.cs.wrap.base.ContextUtil;
import com.nd.hy.android.cs.wrap.db.CsDatabaseHelper;
import com.nd.hy.android.cs.wrap.model.UploadTask;
import com.nd.hy.android.cs.wrap.model.UploadTask_Table;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.datatransfer.DataTransfer;
import com.nd.smartcan.datatransfer.DataTransferConfiguration;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.runtime.FlowContentObserver;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.squareup.sqlbrite.SqlBrite;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * 包装管理类
 */
public class CsWrapperManager {

    private static final String TAG = "CsWrapperManager";

    /**
     * Set only after every init step returns, so a failure partway leaves it false and the next
     * init call repeats the setup.
     */
    public static boolean hasInit = false;

    public static void init(Context context) {
        if (!hasInit || ContextUtil.getContext() == null) {
            AppContextUtils.init(context);
            ContextUtil.setContext(context);

            NetStateManager.init(context);
            initDataLayer(context);
            CsDatabaseHelper.init();
            hasInit = true;
        }
    }



    public static void resetContentBaseUrl(String baseUrl) {
        CsManager.setContentBaseUrl(baseUrl);
    }

    private static void initDataLayer(Context cxt) {
        DataTransferConfiguration configuration = new DataTransferConfiguration.Builder(cxt)
                .handler(new Handler(Looper.getMainLooper())).build();
        DataTransfer.getInstance().init(configuration);
    }

    public static List<UploadTask> queryUploadTasks(String session) {
        BaseModelQueriable<UploadTask> queriable = generateUploadTaskQuery(session);
        return queriable.queryList();
    }

    /**
     * One observer is shared by all watchers: each watch call registers it for UploadTask content
     * again, and listeners are added to and removed from this single instance.
     */
    public static FlowContentObserver sObserver = new FlowContentObserver();

    /**
     * Pair each call with unwatchUploadTask using the same session, because NetStateHandler counts
     * references per session; a null session shares the all-sessions handler.
     */
    public static void watchUploadTask(FlowContentObserver.OnModelStateChangedListener listener, String session){
        NetStateHandler.registerHandler(session);
        sObserver.registerForContentChanges(ContextUtil.getContext(), UploadTask.class);
        sObserver.addModelChangeListener(listener);
    }

    @Deprecated
    public static void unwatchUploadTask(FlowContentObserver.OnModelStateChangedListener listener){
        sObserver.removeModelChangeListener(listener);
        // Null maps to NetStateHandler's all-sessions key, so this releases a reference taken with
        // a null session.
        NetStateHandler.unregisterHandler(null);
    }

    public static void unwatchUploadTask(FlowContentObserver.OnModelStateChangedListener listener, String session){
        sObserver.removeModelChangeListener(listener);
        NetStateHandler.unregisterHandler(session);
    }

    // 定义回调接口,用于更新状态
    public interface OnStateChangedListener {
        void onChanged(List<UploadTask> tasks);
    }

    /**
     * Reruns the UploadTask query through SqlBrite whenever that table is reported changed, and
     * turns each cursor row into an UploadTask with the DBFlow model adapter; the rows are
     * collected into the list as the inner subscribe runs.
     */
    private static Observable<List<UploadTask>> watchUploadTasks(String session) {
        BaseModelQueriable<UploadTask> queriable = generateUploadTaskQuery(session);
        String sql = queriable.toString();
        return CsDatabaseHelper
                .getDatabase()
                .createQuery("UploadTask", sql)
                .map(new Func1<SqlBrite.Query, List<UploadTask>>() {
                    @Override
                    public List<UploadTask> call(SqlBrite.Query query) {
                        ModelAdapter<UploadTask> adapter = FlowManager.getModelAdapter(UploadTask.class);
                        List<UploadTask> list = new ArrayList<>();
                        query.asRows(adapter::loadFromCursor).subscribe(list::add);
                        return list;
                    }
                });
    }

    /**
     * A null or empty session selects every task; otherwise only rows whose session column equals
     * it are selected.
     */
    private static BaseModelQueriable<UploadTask> generateUploadTaskQuery(String session) {
        From<UploadTask> from = SQLite.select().from(UploadTask.class);
        BaseModelQueriable<UploadTask> queriable = from;
        if (!TextUtils.isEmpty(session)) {
            queriable = from.where(UploadTask_Table.session.eq(session));
        }
        return queriable;
    }

    private static Observable<SqlBrite.Query> watchUploadQuery(String session) {
        BaseModelQueriable<UploadTask> queriable = generateUploadTaskQuery(session);
        String sql = queriable.toString();
        return CsDatabaseHelper.getDatabase()
                .createQuery("UploadTask", sql);
    }

    /**
     * Deletes every UploadTask row, whatever its session.
     */
    public static void cleanTasks() {
        SQLite.delete(UploadTask.class)
                .execute();
    }

    @MainThread
    public static void putUploadTask(CsContext cs, String key, String localFile) {
        // On API 23 and later, read-storage permission is requested first and its result is passed
        // to the task; earlier versions grant permissions at install, so the task is built without
        // that flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RxPermissions.getInstance(ContextUtil.getContext())
                    .request(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(isSuccess -> {
                        new UploadAsyncTask(key, cs, localFile, isSuccess.booleanValue()).execute();
                    });
        }else {
            new UploadAsyncTask(key, cs, localFile).execute();
        }
    }
}
