/*
 * Starts DBFlow with the context from ContextUtil and the generated database holder, then wraps
 * the open helper of the CsDatabase database in a SqlBrite BriteDatabase whose queries run on the
 * Rx io scheduler. ContextUtil.setContext must be called before init, and getDatabase returns null
 * until init has run.
 */
package com.nd.hy.android.cs.wrap.db;

import android.util.Log;

import com.nd.hy.android.cs.wrap.base.ContextUtil;
import com.raizlabs.android.dbflow.config.EleCsWrapperGeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.FlowSQLiteOpenHelper;
import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;

import rx.schedulers.Schedulers;

public class CsDatabaseHelper {

    /**
     * Shared by the SqlBrite instance and getLogger; messages go to the debug log under one fixed
     * tag.
     */
    private static SqlBrite.Logger sLogger = new CsDatabaseLogger();
    private static SqlBrite sSqlBrite = SqlBrite.create(sLogger);
    private static BriteDatabase sBriteDatabase;

    public static void init() {
        FlowManager.init(
                new FlowConfig.Builder(ContextUtil.getContext())
                .addDatabaseHolder(EleCsWrapperGeneratedDatabaseHolder.class)
                .build());
        sBriteDatabase = sSqlBrite.wrapDatabaseHelper(new FlowSQLiteOpenHelper(FlowManager.getDatabase(CsDatabase.NAME)
                , null), Schedulers.io());
    }

    public static BriteDatabase getDatabase() {
        return sBriteDatabase;
    }

    public static SqlBrite.Logger getLogger() {
        return sLogger;
    }

    private static class CsDatabaseLogger implements SqlBrite.Logger {
        @Override
        public void log(String message) {
            Log.d("ContentService Database", message);
        }
    }
}
