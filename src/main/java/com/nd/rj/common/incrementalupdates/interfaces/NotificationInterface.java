package com.nd.rj.common.incrementalupdates.interfaces;

import android.content.Context;

/**
 * The status bar notification that shows an upgrade's download (one implementation per platform
 * level).
 */
public interface NotificationInterface {

    /** Prepares the notification with its title and small icon. */
    void init(Context ctx, String title, int icon);

    /** Shows a plain message under the id. */
    void simpleUpdate(String msg, int notifyId);

    /**
     * Removes the notification shown under notifyId by simpleUpdate or updateProgress.
     */
    void cancel(int notifyId);

    /** Shows the message with a progress bar at progress of max. */
    void updateProgress(String msg, int notifyId, long max, long progress);
}
