/*
 * Handles the outcome of an app update. On success it checks that the apk file exists and hands it
 * to the system installer; on failure it logs and, only when built with showFailure true, shows a
 * toast unless the status means there is no newer version.
 */
package com.nd.android.common.update;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.android.common.update.interfaces.IAppUpdateListener;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;

/**
 * <b>说明：</b>默认的更新结果处理：下载好的安装包交给系统安装器，失败只记日志
 */
public class DefaultAppUpdateListener implements IAppUpdateListener {

    private static final String TAG = "DefaultAppUpdateListener";
    private static final String APK_MIME = "application/vnd.android.package-archive";

    private final Context mContext;
    private final boolean mShowFailure;

    public DefaultAppUpdateListener(Context context) {
        this(context, false);
    }

    /**
     * @param showFailure 更新失败（已是最新版本除外）时是否提示用户
     */
    public DefaultAppUpdateListener(Context context, boolean showFailure) {
        // Keeps the application context, which outlives any activity and is also what the toast
        // and startActivity calls use.
        mContext = context.getApplicationContext();
        mShowFailure = showFailure;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onAppUpdateSuccess(String apkPath) {
        // Stops on an empty path or one that is not a regular file, so the installer is never
        // opened on nothing.
        if (TextUtils.isEmpty(apkPath) || !new File(apkPath).isFile()) {
            Logger.w(TAG, "apk not found: " + apkPath);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(apkPath)), APK_MIME);
        // Needed because the activity is started from the application context, which has no task
        // of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.w(TAG, "no installer for " + apkPath);
        }
    }

    @Override
    public void onAppUpdateFailed(String status, String errorReason) {
        Logger.w(TAG, "update failed: " + status + " " + errorReason);
        // NO_NEW_VERSION comes from IAppUpdateListener. The toast shows errorReason, or status
        // when the reason is empty, so status "x" with reason "" shows "x".
        if (mShowFailure && !NO_NEW_VERSION.equals(status)) {
            Toast.makeText(mContext, TextUtils.isEmpty(errorReason) ? status : errorReason, Toast.LENGTH_SHORT).show();
        }
    }
}
