/*
 * Handles the results of a manual upgrade check by reporting every outcome to the user. Each
 * failure or no-update callback shows one UpdateStatus tip. A new version always opens the upgrade
 * dialog, with no weekly limit and without the stored check record that the automatic handler
 * keeps.
 */
package com.nd.rj.common.incrementalupdates.process;

import android.content.Context;

import com.nd.rj.common.incrementalupdates.CheckUpgradeProcess;
import com.nd.rj.common.incrementalupdates.UpdateStatus;
import com.nd.rj.common.incrementalupdates.UpgradeManager;
import com.nd.rj.common.incrementalupdates.serverinterface.UpgradeInfo;
import com.nd.sdp.imapp.fix.Hack;

/**
 * @description 手动检查升级的处理流程
 */
public class ManualCheckUpgradeProcess implements CheckUpgradeProcess {

    public ManualCheckUpgradeProcess() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void networkErrorProcess(Context context) {
        UpdateStatus.showTip(context, UpdateStatus.NETWORK_ERROR);
    }

    @Override
    public void urlErrorProcess(Context context) {
        UpdateStatus.showTip(context, UpdateStatus.CHECK_URL_ERROR);
    }

    @Override
    public void checkFailedProcess(Context context) {
        UpdateStatus.showTip(context, UpdateStatus.CHECK_VERSION_FAILED);
    }

    @Override
    public void offlineProcess(Context context) {
        UpdateStatus.showTip(context, UpdateStatus.OFF_LINE);
    }

    @Override
    public void localVersionIsNewestProcess(Context context) {
        UpdateStatus.showTip(context, UpdateStatus.LATEST_VERSION);
    }

    @Override
    public void newVersionAvailable(Context context, String appName, String appPath, UpgradeInfo upgradeInfo) {
        // This runs for every new version found, so the dialog appears on each manual check that
        // finds one, even for a version already shown before.
        UpgradeManager.popupUpgradeDialog(context, appName, appPath, upgradeInfo);
    }

    @Override
    public void externalStorageNotWriteableProcess(Context context) {
        UpdateStatus.showTip(context, UpdateStatus.EXTERNAL_STORAGE_NOT_WRITEABLE);
    }

    @Override
    public void isUpdatingProcess(Context context) {
        UpdateStatus.showTip(context, UpdateStatus.UPDATING);
    }

    @Override
    public UpgradeManager.CheckUpgradeType getCheckUpgradeType() {
        // Identifies this handler as the manual check type, the counterpart of
        // AutoCheckUpgradeProcess.
        return UpgradeManager.CheckUpgradeType.MANUAL_CHECK;
    }

}
