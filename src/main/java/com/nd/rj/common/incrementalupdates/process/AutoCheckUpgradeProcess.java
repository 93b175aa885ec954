/*
 * Handles the results of an automatic upgrade check by limiting how often the upgrade dialog
 * appears. Every failure and no-update callback does nothing, so an automatic check stays silent.
 * Only newVersionAvailable acts. It compares the reported newest version with the version code and
 * time kept through Storage. It shows the dialog through UpgradeManager at once for a higher
 * version, and at most once per week for the same version.
 */
package com.nd.rj.common.incrementalupdates.process;

import android.content.Context;

import com.nd.rj.common.incrementalupdates.CheckUpgradeProcess;
import com.nd.rj.common.incrementalupdates.UpgradeManager;
import com.nd.rj.common.incrementalupdates.serverinterface.UpgradeInfo;
import com.nd.rj.common.incrementalupdates.utils.Storage;
import com.nd.sdp.imapp.fix.Hack;

public class AutoCheckUpgradeProcess implements CheckUpgradeProcess {

    // 同一版本再次提示的检查间隔为1周，单位毫秒
    private static final long CHECK_INTERVAL = 24L * 60 * 60 * 1000 * 7;

    public AutoCheckUpgradeProcess() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void networkErrorProcess(Context context) {
        // 网络错误，不提示任何东西
    }

    @Override
    public void urlErrorProcess(Context context) {
    }

    @Override
    public void checkFailedProcess(Context context) {
    }

    @Override
    public void offlineProcess(Context context) {
    }

    @Override
    public void localVersionIsNewestProcess(Context context) {
    }

    @Override
    public void newVersionAvailable(Context context, String appName, String appPath, UpgradeInfo upgradeInfo) {
        //自动检查更新逻辑为：首次发现新版本时保存版本号和检查时间并弹出对话框；之后若检查到更高版本，或同一版本距保存时间已超过一周，则更新保存的版本号和检查时间并弹出对话框，否则不弹出对话框。
        //1、获取检查的版本号
        int newVersionCode = upgradeInfo.getNewestVersionCode();
        boolean needShow = false;
        //系统当前时间
        long currentTime = System.currentTimeMillis();
        Storage.CheckInfo info = Storage.getCheckInfo(context);
        if (info.isObjectValid()) {
            // A reported version lower than the saved one matches neither branch, so no dialog is
            // shown and the saved record is left unchanged.
            if (newVersionCode > info.mVersionCode) {
                //检查到版本比系统保存的高版本更新，则需要更新了
                needShow = true;
            } else if (newVersionCode == info.mVersionCode) {
                //检查到版本等于系统保存的新版本时，若距离上次提示的时间已经过期一周，则应该弹出对话框
                long timeInternal = currentTime - info.mCheckTime;
                // The test is strictly greater. With the saved time T, a check at T + 604,800,000
                // ms (exactly one week) stays silent, while a check at T + 604,800,001 ms shows
                // the dialog.
                if (timeInternal > CHECK_INTERVAL) {
                    needShow = true;
                }
            }
            //2、需要提示时更新保存的检查信息并弹出升级对话框
            if (needShow) {
                // The record is refreshed with the shown version and the current time, which
                // starts a new one-week window.
                info.mVersionCode = newVersionCode;
                info.mCheckTime = currentTime;
                // The record is saved before the popup, so the week restarts from this check
                // whatever the user then does with the dialog.
                Storage.saveCheckInfo(context, info);
                UpgradeManager.popupUpgradeDialog(context, appName, appPath, upgradeInfo);
            }
        } else {
            // No record yet: save the version and time that start the one-week window.
            info.mVersionCode = newVersionCode;
            info.mCheckTime = currentTime;
            Storage.saveCheckInfo(context, info);
            UpgradeManager.popupUpgradeDialog(context, appName, appPath, upgradeInfo);
        }
    }

    @Override
    public void externalStorageNotWriteableProcess(Context context) {
    }

    @Override
    public void isUpdatingProcess(Context context) {
    }

    @Override
    public UpgradeManager.CheckUpgradeType getCheckUpgradeType() {
        // Identifies this handler as the automatic check type.
        return UpgradeManager.CheckUpgradeType.AUTO_CHECK;
    }

}
