/*
 * Turns taps and dismissals of download notifications into task commands. onReceive accepts only
 * the four inner actions. It copies the intent extras into a Message, adds the action under
 * INNER_ACTION_BK_ACTION, and posts the Message to a static Handler. The handler then pauses or
 * starts the task through DownloadManager or stops notification tracking. For open, it also
 * broadcasts ACTION_NOTIFY_OPEN carrying the task id.
 */
package com.nd.sdp.ele.android.download.core.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.nd.sdp.ele.android.download.core.DownloadManager;

public class NotificationActionReceiver extends BroadcastReceiver implements NotificationAction {

    /**
     * new Handler() binds to the Looper of the thread that initialises this class, so the commands
     * run there later instead of inside onReceive.
     */
    private static Handler sActionHandler = new Handler(){
        @Override
        public void handleMessage(Message msg){
            super.handleMessage(msg);

            String action = getAction(msg.getData());
            if (action.equals(INNER_ACTION_DELETE_INTENT)) {
                // A dismissal only stops tracking. isReady guards against a manager that was never
                // initialised or was disposed, because getInstance would throw in that case.
                if (NotificationManager.isReady()) {
                    NotificationManager.getInstance().removeTask(getTaskId(msg.getData()));
                }
            }
            else if (action.equals(INNER_ACTION_PAUSE)) {
                DownloadManager.getInstance().pause(getTaskId(msg.getData()));
            }
            else if (action.equals(INNER_ACTION_START)) {
                DownloadManager.getInstance().start(getTaskId(msg.getData()));
            }
            else if (action.equals(INNER_ACTION_OPEN)) {
                // Opening first drops the task from tracking and then tells the app which task to
                // open.
                if (NotificationManager.isReady()) {
                    NotificationManager.getInstance().removeTask(getTaskId(msg.getData()));
                }
                Intent nfIntent = new Intent(ACTION_NOTIFY_OPEN);
                nfIntent.putExtra(ACTION_BK_TASK_ID, getTaskId(msg.getData()));
                DownloadManager.getInstance().getContext().sendBroadcast(nfIntent);
            }
        }
    };

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(INNER_ACTION_DELETE_INTENT) ||
                intent.getAction().equals(INNER_ACTION_PAUSE) ||
                intent.getAction().equals(INNER_ACTION_START) ||
                intent.getAction().equals(INNER_ACTION_OPEN)) {
            sActionHandler.sendMessage(getMessage(intent));
        }
    }

    private static long getTaskId(Bundle data) {
        // Returns 0 when the extra is missing.
        return data.getLong(ACTION_BK_TASK_ID);
    }

    private static String getAction(Bundle data) {
        return data.getString(INNER_ACTION_BK_ACTION);
    }

    private Message getMessage(Intent intent) {
        Message msg = Message.obtain();
        msg.setData(intent.getExtras());
        // The action is written into the data bundle because the handler sees only the Message,
        // not the original intent.
        msg.getData().putString(INNER_ACTION_BK_ACTION, intent.getAction());
        return msg;
    }

}
