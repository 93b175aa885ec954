/*
 * Posts a command with a wrapping callback that forwards success or failure to the caller's
 * callback. The result is dropped when that callback is null, or when checkActivity is set and the
 * activity is null or finishing.
 */
package com.nd.sdf.activityui.ui.utils;

import android.app.Activity;

import com.nd.smartcan.frame.command.Command;
import com.nd.smartcan.frame.command.CommandCallback;

/**
 * 后台执行命令，结果在界面线程回调；checkActivity 时页面已关闭则不回调
 */
public final class PostCommandUtils {

    private PostCommandUtils() {
    }

    public static <T> void postCommand(final Activity activity, Command<T> command, final CommandCallback<T> callback,
                                       final boolean checkActivity) {
        command.post(new CommandCallback<T>() {
            @Override
            public void onSuccess(T result) {
                // Both branches use the same guard; without checkActivity, results reach the
                // callback even after the page has finished.
                if (callback != null && !(checkActivity && (activity == null || activity.isFinishing()))) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFail(Exception e) {
                if (callback != null && !(checkActivity && (activity == null || activity.isFinishing()))) {
                    callback.onFail(e);
                }
            }
        });
    }
}
