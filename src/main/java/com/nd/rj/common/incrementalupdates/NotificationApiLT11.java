/*
 * Keeps the same notification contract for platforms below API 11 by changing one Notification
 * object created in init, which must run before the other methods. Each update rewrites the ticker
 * and text through setLatestEventInfo and reposts that same object under the caller's notifyId.
 * FLAG_AUTO_CANCEL removes the entry when it is tapped.
 */
package com.nd.rj.common.incrementalupdates;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.nd.rj.common.incrementalupdates.interfaces.NotificationInterface;

/**
 * 适用于低于API_11
 */
public class NotificationApiLT11 implements NotificationInterface {
    public static final String TAG = NotificationApiLT11.class.getSimpleName();
    private Notification mNotification;
    private NotificationManager mNM;
    private Context mCtx;
    private String mTitle;
    private PendingIntent pi = null;

    @SuppressWarnings("deprecation")
    @Override
    public void init(Context ctx, String title, int icon) {
        mCtx = ctx;
        mTitle = title;
        mNM = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        // The pending intent wraps an empty Intent that names no target, and it is reused for
        // every setLatestEventInfo call.
        pi = PendingIntent.getActivity(mCtx.getApplicationContext(), 0, new Intent(), 0);
        mNotification = new Notification();
        mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
        mNotification.icon = icon;
        mNotification.contentIntent = pi;
        mNotification.setLatestEventInfo(mCtx, title, "", pi);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void simpleUpdate(String msg, int notifyId) {
        mNotification.tickerText = msg;
        mNotification.setLatestEventInfo(mCtx, mTitle, msg, pi);
        mNM.notify(notifyId, mNotification);
    }

    @Override
    public void cancel(int notifyId) {
        mNM.cancel(notifyId);
    }

    @Override
    public void updateProgress(String msg, int notifyId, long max, long progress) {
        // 不支持
        simpleUpdate(msg, notifyId);
    }

    public Notification getNotification() {
        return mNotification;
    }
}
