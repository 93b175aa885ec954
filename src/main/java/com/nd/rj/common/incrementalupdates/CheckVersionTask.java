/*
 * Runs a version check off the main thread. onPreExecute marks an update as in progress in
 * UpgradeManager. doInBackground skips the server call when an automatic check ran recently;
 * otherwise it queries UpgradeImpl, attaching the installed APK's MD5 when one is cached or can be
 * computed. onPostExecute clears the flag, records whether a new version exists, posts an EventBus
 * notice, and then either dispatches to the CheckUpgradeProcess callback or, for a forced upgrade,
 * pops the upgrade dialog. mUpgradeInterface is set in the background step and read in
 * onPostExecute for the upgrade info.
 */
package com.nd.rj.common.incrementalupdates;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.nd.rj.common.incrementalupdates.serverinterface.CheckUpgradeParam;
import com.nd.rj.common.incrementalupdates.serverinterface.UpgradeImpl;
import com.nd.rj.common.incrementalupdates.serverinterface.UpgradeInterface;
import com.nd.rj.common.incrementalupdates.utils.LogUtil;
import com.nd.rj.common.incrementalupdates.utils.Storage;
import com.nd.rj.common.incrementalupdates.utils.Utils;
import com.nd.sdp.imapp.fix.Hack;

import de.greenrobot.event.EventBus;

import java.io.File;

public class CheckVersionTask extends
        AsyncTask<CheckUpgradeParam, Void, UpgradeInterface.CheckVersionResult> {

    private Context mCtx;
    private String mAppName;
    private String mAppPath;
    private CheckUpgradeProcess mCheckResultProcess;
    private UpgradeInterface mUpgradeInterface;

    public CheckVersionTask(Context ctx, String appName, String appPath,
            CheckUpgradeProcess process) {
        mCtx = ctx;
        mAppName = appName;
        mAppPath = appPath;
        mCheckResultProcess = process;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onPreExecute() {
        UpgradeManager.setUpdateState(true);
    }

    @Override
    protected UpgradeInterface.CheckVersionResult doInBackground(CheckUpgradeParam... params) {

        UpgradeInterface.CheckVersionResult ret = null;

        // A throttled check reports LOCAL_VERSION_IS_NEWEST, so the callback sees the same result
        // as for an up-to-date app, and mUpgradeInterface stays null.
        if (!isNeedCheck(mCtx, mCheckResultProcess.getCheckUpgradeType())) {
            LogUtil.d(UpgradeManager.TAG,
                    "justin !isNeedCheck() == true "
                            );
            return UpgradeInterface.CheckVersionResult.LOCAL_VERSION_IS_NEWEST;
        }

        mUpgradeInterface = new UpgradeImpl();

        String curMd5 = UpgradeManager.getCachedCurMd5();
        // With a cached MD5, one request suffices. Otherwise the first request goes out without
        // it, and only when that request reports a new version is the APK hashed and the request
        // repeated with the MD5 attached.
        if (!TextUtils.isEmpty(curMd5)) {
            params[0].setCurMd5(curMd5);
            ret = mUpgradeInterface.checkVersion(params[0]);
        } else {
            ret = mUpgradeInterface.checkVersion(params[0]);

            if (UpgradeInterface.CheckVersionResult.hasNewVersion(ret)) {
                curMd5 = calcCurVersionMd5(mCtx, params[0].getAppPath());

                if (!TextUtils.isEmpty(curMd5)) {
                    params[0].setCurMd5(curMd5);
                    // The second result replaces the first; if hashing yields nothing, the first
                    // result is returned unchanged.
                    ret = mUpgradeInterface.checkVersion(params[0]);
                }
            }
        }

        return ret;
    }

    /**
     * Returns the cached MD5 if there is one. Otherwise it hashes the APK at appPath, or at the
     * installed APK path when appPath is empty, and caches the result. It returns an empty string
     * when the native library is unavailable, no path is found, or hashing yields nothing.
     */
    private String calcCurVersionMd5(Context ctx, String appPath) {
        String retval = UpgradeManager.getCachedCurMd5();

        if (TextUtils.isEmpty(retval)) {
            if(!ApplyPatch.canUseNative()) {
                return "";
            }
          
            if (TextUtils.isEmpty(appPath)) {
                appPath = Utils.getInstalledApkPath(ctx);
            }

            if (TextUtils.isEmpty(appPath)) {
                return "";
            }

            File curApkFile = new File(appPath);
            retval = Utils.getFileMD5(curApkFile);

            if (TextUtils.isEmpty(retval)) {
                return "";
            } else {
                UpgradeManager.cacheCurMd5(retval);    
            }
        }

        return retval;
    }

    @Override
    protected void onPostExecute(UpgradeInterface.CheckVersionResult result) {
        // The flag is cleared before dispatch so every outcome resets it; a result matched by none
        // of the branches below, including null, triggers no callback.
        UpgradeManager.setUpdateState(false);

        if (result == UpgradeInterface.CheckVersionResult.LOCAL_VERSION_IS_NEWEST) {
            UpgradeManager.sHasNewVersion = false;
            notifyCheckUpgradeResult();
            
            
            mCheckResultProcess.localVersionIsNewestProcess(mCtx);
        } else if (result == UpgradeInterface.CheckVersionResult.NEW_VERSION_AVAILABLE) {
            UpgradeManager.sHasNewVersion = true;
            notifyCheckUpgradeResult();
            mCheckResultProcess.newVersionAvailable(mCtx, mAppName, mAppPath,
                    mUpgradeInterface.getUpgradeInfo());
        } else if (result == UpgradeInterface.CheckVersionResult.FORCED_UPGRADE) {
            UpgradeManager.sHasNewVersion = true;
            notifyCheckUpgradeResult();
            UpgradeManager
                    .popupUpgradeDialog(mCtx, mAppName, mAppPath,
                            mUpgradeInterface.getUpgradeInfo());
        } else if (result == UpgradeInterface.CheckVersionResult.CHECK_VERSION_FAILED) {
            mCheckResultProcess.checkFailedProcess(mCtx);
        } else if (result == UpgradeInterface.CheckVersionResult.NETWORK_ERROR) {
            mCheckResultProcess.networkErrorProcess(mCtx);
        }
    }

    /**
     * Subscribers receive a plain String event and must match on this exact text.
     */
    private void notifyCheckUpgradeResult() {
        EventBus eb = EventBus.getDefault();
        eb.post("notify_check_upgrade_result");
    }

    /**
     * Returns true for a manual check, for an automatic check with no recorded time (-1), or when
     * more than 3000000 ms (50 minutes) have passed since the stored time. For example, stored
     * 1000000 and now 4000001 gives a difference of 3000001, so the check runs. When true, the
     * current time is stored before any request is sent, so even a failed check restarts the
     * interval.
     */
    private boolean isNeedCheck(Context ctx, UpgradeManager.CheckUpgradeType upgradeType) {
        boolean bRet = false;
        long curTime = System.currentTimeMillis();

        if (upgradeType == UpgradeManager.CheckUpgradeType.MANUAL_CHECK) {
            bRet = true;

        } else {
            long checkTime = Storage.getAutoCheckCtrl(ctx);
            LogUtil.d(UpgradeManager.TAG,
                    "justin checkTime" +checkTime);
            
            if (checkTime == -1) {
                bRet = true;
            } else {
                LogUtil.d(UpgradeManager.TAG,
                        "justin (curTime - checkTime)="+(curTime - checkTime));
                if (curTime - checkTime > 3000000) {
                    bRet = true;
                }
            }
        }


        if (bRet) {
            LogUtil.d(UpgradeManager.TAG,
                    "justin isNeedCheck = true ; curTime=" + curTime);
            Storage.saveAutoCheckCtrl(ctx, curTime);
        }

        return bRet;
    }

}
