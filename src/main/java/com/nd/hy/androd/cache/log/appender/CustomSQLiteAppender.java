/*
 * SQLite log appender that turns each JSON log message into a DbDataBean row and prints and
 * deletes the stored rows in batches. On activation it deletes rows older than keepDay days
 * (default 2) on an io thread and recounts the table. After each insert, an in-memory row counter
 * is compared with reportCondition (default 50). When the device is on Wi-Fi and the count is
 * higher, every row is logged and then deleted inside a transaction on the "CacheLog" database,
 * and the counter is reset from a fresh count.
 */
package com.nd.hy.androd.cache.log.appender;

import android.text.TextUtils;
import android.util.Log;

import com.nd.hy.androd.cache.log.model.CacheDataBean;
import com.nd.hy.androd.cache.log.model.DbDataBean;
import com.nd.hy.androd.cache.log.model.DbDataBean_Table;
import com.nd.hy.androd.cache.log.utils.CommonUtil;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.logger.core.LogMessage;
import com.nd.hy.android.logger.core.appender.impl.SqliteAppender;
import com.nd.log.logreport.model.NetworkType;
import com.nd.log.logreport.util.NetworkUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * 自定义SQlite日志打印器
 */
public class CustomSQLiteAppender extends SqliteAppender {
    private static final String TAG = CustomSQLiteAppender.class
            .getSimpleName(); // TAG
    // 日志保留天数
    private int keepDay = 2;
    // 上报日志的条件
    private int reportCondition = 50;
    //当前日志条数
    private int logItemSize = 0;

    public CustomSQLiteAppender() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Cleanup runs asynchronously, so this returns true before old rows are gone or logItemSize
     * has been recounted.
     */
    @Override
    public boolean activateHandler() {
        cleanOldLog();
        return true;
    }

    @Override
    public void append(LogMessage msg, String s) throws Exception {
        if (msg != null) {
            if (TextUtils.isEmpty(msg.getMessage()))
                return;

            String logMessage  = msg.getMessage();
            // The message text must be JSON that maps onto CacheDataBean; the copied fields below
            // then become one database row.
            CacheDataBean cacheDataBean = CommonUtil.jsonStrToObject(logMessage , CacheDataBean.class);
            DbDataBean  dbDataBean = new DbDataBean();
            dbDataBean.setUid(cacheDataBean.getUid());
            dbDataBean.setLogType(cacheDataBean.getLogType());
            dbDataBean.setLogTime(cacheDataBean.getLogTime());
            dbDataBean.setDeviceStateMessage(cacheDataBean.getDeviceStateMessage());
            dbDataBean.setLogContent(cacheDataBean.getLogContent());
            dbDataBean.save();

            // The counter only approximates the table size between recounts; cleanup and
            // delHasReport replace it with the real count.
            logItemSize ++ ;
            reportLog();
        }
    }

    /**
     * 清理旧日志
     */
    private void cleanOldLog() {
        Observable.defer(new Func0<Observable<Void>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<Void> call() {
                // The cutoff is now minus keepDay × 86400000 ms, which is 172800000 ms for two
                // days; the 24L literal keeps the product in long arithmetic.
                new Delete().from(DbDataBean.class)
                        .where(DbDataBean_Table.logTime.lessThan(System.currentTimeMillis()
                                - keepDay * 24L * 3600 * 1000)).
                        execute();
                logItemSize = new Select().from(DbDataBean.class).queryList().size();

                // The emitted value is ignored because both subscriber actions are empty, so
                // errors during cleanup are swallowed silently.
                return Observable.just(null);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                               {
                                   if (Boolean.FALSE) {
                                       System.out.println(Hack.class);
                                   }
                               }

                               @Override
                               public void call(Void aVoid) {

                               }
                           }, new Action1<Throwable>() {
                               {
                                   if (Boolean.FALSE) {
                                       System.out.println(Hack.class);
                                   }
                               }

                               @Override
                               public void call(Throwable throwable) {
                               }
                           }
                );
    }

    /**
     * 达到上报条件时输出并删除日志
     */
    private void reportLog() {
        // A report needs both Wi-Fi and more than reportCondition rows, so with the default of 50
        // it first fires on the 51st counted row.
        if (NetworkUtil.getConnectivityStatus(AppContextUtil.getContext()) == NetworkType.TypeWifi
                && logItemSize > reportCondition) {
            List<DbDataBean> list = new Select().from(DbDataBean.class).queryList();
            if (list != null && list.size() > 0) {
                // 输出待上报的日志
                for(DbDataBean dbDataBean : list){
                   Log.i(TAG,dbDataBean.toString());
                }
            }

            // Every row that was just printed is deleted, which clears the table apart from rows
            // added since the query ran.
            delHasReport(list);
        }
    }

    private void delHasReport(final List<DbDataBean> list) {
        if (list != null && list.size() > 0) {
            // Wrapping the per-row deletes in one transaction commits them together rather than
            // one write at a time.
            DatabaseWrapper databaseWrapper = FlowManager.getDatabase("CacheLog").getWritableDatabase();
            databaseWrapper.beginTransaction();
            Iterator<DbDataBean> iterator = list.iterator();
            while (iterator.hasNext()) {
                DbDataBean dbDataBean = iterator.next();
                dbDataBean.delete();
            }
            databaseWrapper.setTransactionSuccessful();
            databaseWrapper.endTransaction();
            // Recounting after the commit keeps the threshold check in reportLog based on rows
            // actually left in the table.
            logItemSize = new Select().from(DbDataBean.class).queryList().size();
        }
    }

    public int getKeepDay() {
        return keepDay;
    }

    public void setKeepDay(int keepDay) {
        this.keepDay = keepDay;
    }

    public int getReportCondition() {
        return reportCondition;
    }

    public void setReportCondition(int reportCondition) {
        this.reportCondition = reportCondition;
    }
}
