/*
 * Uses the ContentProvider lifecycle to run library setup in onCreate. It reads the on/off switch
 * from manifest meta-data and stores it in SupportUtils, then initialises ShareExecutors. In a
 * debuggable build with the switch on, it also posts a notification for viewing the thread list.
 * The data methods are stubs that return null or 0.
 */
package com.velsavan.android.executor.pool;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.velsavan.android.executor.pool.util.SupportUtils;

/**
 * 线程增强加持入口
 */
public class ExecutorProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        ManifestParser parser = new ManifestParser(getContext());
        // The switch must be stored before ShareExecutors.init, because init reads isHoopEnabled
        // to decide whether to hook RxJava.
        SupportUtils.setHoopEnabled(parser.parse());
        ShareExecutors.init();
        registerNotification();
        return false;
    }

    private void registerNotification() {
        // 非 debug 模式或者 未启用 epool 不能启用 Notification
        if (willNotRegisterNotification()
                || !SupportUtils.hasUsePoolUi()) {
            return;
        }

        // The intent carries only a custom action, so whichever activity declares that action is
        // what the notification opens.
        NotificationManager notifyManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent();
        intent.setAction("com.velsavan.android.executor.pool.SHOW_THREAD");
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getContext())
                .setSmallIcon(getContext().getApplicationInfo().icon)
                .setContentTitle("EPool ThreadActivity")
                .setContentText("查看线程列表")
                .setContentIntent(PendingIntent.getActivity(getContext(),
                        0 /* Request code */, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT));

        // With the fixed id 1, a repeated call replaces the earlier notification instead of adding
        // a second one.
        notifyManager.notify(1, builder.build());
    }

    /**
     * True when the app is not debuggable or the switch is off. For example, a debuggable build
     * with the switch on returns false, so the notification may be shown.
     */
    private boolean willNotRegisterNotification() {
        ApplicationInfo info = getContext().getApplicationInfo();
        boolean isDebug = (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        return !isDebug || !SupportUtils.isHoopEnabled();
    }

    /**
     * Stub: this provider serves no rows, types, inserts, deletes or updates.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
