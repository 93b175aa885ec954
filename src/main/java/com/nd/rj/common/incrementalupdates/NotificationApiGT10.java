/*
 * Posts and refreshes one status-bar notification through the support-library builder. init must
 * run first: it caches the NotificationManager and a single builder holding the title and small
 * icon. simpleUpdate and updateProgress then change that builder and repost it under the caller's
 * notifyId, so calls with the same id replace one entry until cancel removes it.
 */
package com.nd.rj.common.incrementalupdates;

import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import com.nd.rj.common.incrementalupdates.interfaces.NotificationInterface;
import com.nd.rj.common.incrementalupdates.utils.ResourceUtil;

/**
 * 适用于api 大于API_11以及support library的实现
 */
public class NotificationApiGT10 implements NotificationInterface {
    private NotificationCompat.Builder mBuilder;
    private NotificationManager mNM;
    private String mTitle;

    @Override
    public void init(Context ctx, String title, int icon) {
        mTitle = title;
        mNM = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder = new NotificationCompat.Builder(ctx);
        int notificationSmallIcon = UpgradeManager.getNotificationSmallIcon();
        // A zero id is treated as unset, so the drawable named inc_update_icon is looked up by
        // name instead.
        if(notificationSmallIcon == 0){
            notificationSmallIcon = ResourceUtil.getDrawableId(ctx, "inc_update_icon");
        }
        mBuilder.setContentTitle(mTitle).setSmallIcon(notificationSmallIcon);
    }

    @Override
    public void simpleUpdate(String msg, int notifyId) {
        mBuilder.setContentText(msg);
        mBuilder.setTicker(msg);
        mNM.notify(notifyId, mBuilder.build());
    }

    @Override
    public void cancel(int notifyId) {
        mNM.cancel(notifyId);
    }

    @Override
    public void updateProgress(String msg, int notifyId, long max, long progress) {
        // Both longs are cast to int for a determinate bar; for example, max 2048 and progress 512
        // show a quarter-full bar.
        mBuilder.setProgress((int) max, (int) progress, false).setContentText(msg);
        mNM.notify(notifyId, mBuilder.build());
    }

    public NotificationCompat.Builder getBuilder() {
        return mBuilder;
    }

}
