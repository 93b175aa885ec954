/*
 * Posts a RequestCommand and forwards its result to an optional callback, showing the failure
 * message as a short toast first when showError is set.
 */
package com.nd.android.socialshare.util;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;

/**
 * 在后台执行命令，结果回到界面线程；showError 时失败提示用户
 */
public final class CommandUtil {

    private CommandUtil() {
    }

    public static <T> void execute(final Activity activity, RequestCommand<T> command,
                                   final CommandCallback<T> callback, final boolean showError) {
        command.post(new CommandCallback<T>() {
            @Override
            public void onSuccess(T result) {
                // A null callback makes success a no-op.
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFail(Exception e) {
                // The toast is skipped for a null or finishing activity and for an empty message,
                // so a failure may pass silently; the callback still gets onFail.
                if (showError && activity != null && !activity.isFinishing() && !TextUtils.isEmpty(e.getMessage())) {
                    Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                if (callback != null) {
                    callback.onFail(e);
                }
            }
        });
    }
}
