/*
 * Shows download state in a status-bar notification. Downloaded is the event type, carrying bytes
 * downloaded and the total; equal sentinel values in both fields (0, -1, -2, -3) encode pending,
 * failed, merging and clear. After registerEvent, EventBus delivers each posted Downloaded to
 * onEventMainThread on the main thread. That method sets text on, updates the progress of, or
 * cancels the notification with the fixed notifyId, through a NotificationInterface that is either
 * chosen by API level or supplied by the caller.
 */
package com.nd.rj.common.incrementalupdates;

import android.content.Context;
import android.os.Build;

import com.nd.rj.common.incrementalupdates.interfaces.NotificationInterface;
import com.nd.rj.common.incrementalupdates.utils.ResourceUtil;
import com.nd.sdp.imapp.fix.Hack;

import de.greenrobot.event.EventBus;

import java.util.Locale;

public class DownloadProgress {
    
    public static class Downloaded {
        public long mDownloaded;
        public long mTotalSize;

        public Downloaded() {
            init(PENDING_STATUS);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        private void init(int status) {
            this.mDownloaded = status;
            this.mTotalSize = status;
        }

        private final static int PENDING_STATUS = 0;

        /**
         * A state holds only when both fields equal the sentinel, so a real reading such as 0 of
         * 5000 bytes is not taken as pending.
         */
        private boolean judgeStatus(int status) {
            return this.mDownloaded == status && this.mTotalSize == status;
        }

        public boolean isPending() {
            return judgeStatus(PENDING_STATUS);
        }

        private final static int FAILED_STATUS = -1;
        public void setFailedStatus() {
            init(FAILED_STATUS);
        }

        public boolean isFailed() {
            return judgeStatus(FAILED_STATUS);
        }

        private final static int MERGE_STATUS = -2;
        public void setMergeStatus() {
            init(MERGE_STATUS);
        }

        public boolean isMerging() {
            return judgeStatus(MERGE_STATUS);
        }
        
        private final static int CLEAR_STATUS = -3;
        public void setClearStatus() {
            init(CLEAR_STATUS);
        }

        public boolean isClear() {
            return judgeStatus(CLEAR_STATUS);
        }
    }

    public final static int notifyId =  85678;

    private Context mContext;
    private NotificationInterface mNI;

    public void registerEvent(EventBus eb) {
        eb.register(this);
    }
    
    public void unRegisterEvent(EventBus eb) {
        eb.unregister(this);
    }

    private Class<?> getEventType() {
        return Downloaded.class;
    }

    public DownloadProgress(Context ctx, String appName) {
        mContext = ctx;
        // SDK_INT > 10 means API 11 and up get NotificationApiGT10, and older releases get
        // NotificationApiLT11.
        if (Build.VERSION.SDK_INT > 10) {
            mNI = new NotificationApiGT10();
        } else {
            mNI = new NotificationApiLT11();
        }

        // An icon id of 0 means none was configured, so the drawable named inc_update_icon is
        // looked up by name instead.
        int iconId = UpgradeManager.getNotificationIcon();
        
        if (iconId == 0) {
            iconId = ResourceUtil.getDrawableId(ctx, "inc_update_icon");
        }
        
        mNI.init(ctx, appName+ctx.getString(R.string.inc_upgrade_update_text), iconId);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Takes an interface that is already initialized and does not call init on it; the service
     * passes one built by getNotifi.
     */
    public DownloadProgress(Context ctx, NotificationInterface nif) {
        mContext = ctx;
        mNI = nif;
    }

    public void onEventMainThread(DownloadProgress.Downloaded progress) {
        // Sentinel states are tested first; any other pair of values is treated as real byte
        // counts.
        if(progress.isPending()) {
            mNI.simpleUpdate(mContext.getString(R.string.inc_upgrade_prepare_text), notifyId);
        } else if(progress.isFailed()) {
            mNI.simpleUpdate(mContext.getString(R.string.inc_upgrade_failure_text), notifyId);
        } else if(progress.isMerging()) {
            mNI.simpleUpdate(mContext.getString(R.string.inc_upgrade_merging_patch), notifyId);
        } else if(progress.isClear()) {
            // The clear state removes the notification instead of changing its text.
            mNI.cancel(notifyId);
        } else {
            mNI.updateProgress(
                    String.format(Locale.getDefault(), mContext.getString(R.string.inc_upgrade_downloading_progress), percent(progress.mDownloaded, progress.mTotalSize)),
                    notifyId,
                    progress.mTotalSize,
                    progress.mDownloaded);
        }
    }

    /**
     * Formats downloaded / total as a locale percentage with at least two fraction digits; for
     * example, 512 of 2048 gives 0.25, shown as 25.00% in an English locale. The division is done
     * in double, so a zero total yields infinity rather than throwing.
     */
    private String  percent(long downloaded, long total) {
        double value = 1.0 * downloaded / total;
        java.text.NumberFormat percentFormat = java.text.NumberFormat.getPercentInstance();
        percentFormat.setMinimumFractionDigits(2);
        return percentFormat.format(value);
    }
    
    public NotificationInterface getNotificationInterface() {
        return mNI;
    }
}
