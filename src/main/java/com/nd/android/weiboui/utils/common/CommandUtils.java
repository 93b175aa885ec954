/*
 * Runs a command through CommandHandler and delivers its result to a caller's callback, with
 * checks that come first. A null activity ends the call with no callback at all. With no network,
 * the command is never posted and the callback fails at once. When filtering is on, the caller's
 * callback is wrapped so that results reaching a finishing activity are dropped.
 */
package com.nd.android.weiboui.utils.common;

import android.app.Activity;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.command.Command;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.CommandHandler;

public class CommandUtils {
    public static <T> void postCommandSafely(final Activity activity, Command<T> command,
            final CommandCallback<T> callback,boolean isFilterFinishingActivity) {

        if (activity == null) {
            return;
        }

        // This check runs synchronously, so onFail(null) reaches the caller before this method
        // returns, and callback must be non-null here.
        if (!NetworkUtils.isNetworkAvailable(activity.getApplicationContext())) {
            callback.onFail(null);
            return;
        }

        // The wrapper checks isFinishing() when the result arrives, not when the command is
        // posted, so a result that comes after the screen starts closing is dropped.
        if (isFilterFinishingActivity) {
            CommandHandler.postCommand(command, new CommandCallback<T>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onSuccess(T object) {
                    if (!activity.isFinishing()) {
                        callback.onSuccess(object);
                    }
                }

                @Override
                public void onFail(Exception e) {
                    if (!activity.isFinishing()) {
                        callback.onFail(e);
                    }
                }
            });
        }else{
            // Without filtering, the caller's callback is handed over unchanged and is called even
            // if the activity has finished.
            CommandHandler.postCommand(command, callback);
        }

    }
}
