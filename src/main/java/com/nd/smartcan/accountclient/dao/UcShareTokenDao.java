/*
 * Reads the current user from another installed app that runs under the same Linux uid. For each
 * package sharing the uid other than this one, it opens that package's UcAccount.db read-only and
 * returns the first user found. save and delete do nothing, so this DAO only reads.
 */
package com.nd.smartcan.accountclient.dao;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.commons.util.database.ISQLiteDb;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.util.AppContextUtils;

public class UcShareTokenDao implements CurrentUserDao {
    private static final String TAG = "UcShareTokenDao";// 调试打印标志

    public UcShareTokenDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns every package installed under this app's uid, including this app's own package.
     */
    private static String[] getPackageBySharedUserId(Context context) throws PackageManager.NameNotFoundException {
        ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                PackageManager.GET_META_DATA);
        return context.getPackageManager().getPackagesForUid(appInfo.uid);
    }

    private ISQLiteDb getDb(Context context, String packageName) throws PackageManager.NameNotFoundException {
        // CONTEXT_IGNORE_SECURITY lets a context be created for the other package, so its database
        // path can be resolved.
        String dbPath = context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY)
                .getDatabasePath("UcAccount.db").getAbsolutePath();
        // The database is opened read-only, and a corruption callback only logs.
        SQLiteDatabase database = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READONLY,
                new DatabaseErrorHandler() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCorruption(SQLiteDatabase dbObj) {
                        Logger.e(TAG, "database error");
                    }
                });

        return new UcSQLiteDbImp(database);
    }

    @Override
    public void save(CurrentUser currentUser) {

    }
    @Override
    public CurrentUser get() {
        CurrentUser currentUser = null;
        try {
            // This app's own package is skipped, and the first other package that yields a
            // non-null user ends the search.
            String[] packages = getPackageBySharedUserId(AppContextUtils.getContext());
            if (packages != null && packages.length >= 1) {
                for (String packageName : packages) {
                    if (!TextUtils.equals(AppContextUtils.getContext().getPackageName(), packageName)) {
                        ISQLiteDb db = getDb(AppContextUtils.getContext(), packageName);
                        currentUser = CurrentUserDaoLocalImpl.get(db);
                        if (currentUser != null) {
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, for example a package without the database, stops the search and is
            // only logged; the method then returns whatever was found, usually null.
            Logger.w(TAG, "get:" + e.getMessage());
        }
        return currentUser;
    }

    @Override
    public void delete(long uid) {

    }

}
