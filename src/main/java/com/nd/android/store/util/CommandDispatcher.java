/*
 * Posts a command to the command handler after a network check and chooses whether results pass
 * through an activity-finishing guard. Without network the callback fails at once with a
 * no-network CmdException.
 */
package com.nd.android.store.util;

import android.app.Activity;

import com.nd.android.store.R;
import com.nd.android.store.command.WeakActivityCallback;
import com.nd.android.store.exception.CmdException;
import com.nd.android.store.exception.ErrorCode;
import com.nd.smartcan.frame.command.Command;
import com.nd.smartcan.frame.command.CommandHandler;

/**
 * 命令分发器
 */
public class CommandDispatcher {

    public static <T> void postCommand(Activity activity, Command<T> command,
                                       WeakActivityCallback<T> callback, boolean inActivity) {
        // A null activity makes the call a silent no-op: the command is not posted and the
        // callback is never invoked.
        if (activity != null) {
            if (NetworkChecker.isNetworkAvailable(activity.getApplicationContext())) {
                if (inActivity) {
                    CommandHandler.postCommand(command,
                            new ActivityGuardCallbackAlt<T>(activity, callback));
                } else {
                    // Unwrapped, only the callback's own weak-reference and finishing check stands
                    // between the result and the screen.
                    CommandHandler.postCommand(command, callback);
                }
            } else {
                callback.onFail(new CmdException(activity.getString(R.string
                        .store_network_unavailable), null, null, ErrorCode.APP_NO_NETWORK));
            }
        }
    }
}
