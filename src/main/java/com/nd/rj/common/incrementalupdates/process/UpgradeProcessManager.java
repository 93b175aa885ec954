/*
 * Runs a version check through a new UpgradeImpl and reduces the outcome to a single int, for
 * callers that only need the newest version code.
 */
package com.nd.rj.common.incrementalupdates.process;

import android.content.Context;

import com.nd.rj.common.incrementalupdates.serverinterface.CheckUpgradeParam;
import com.nd.rj.common.incrementalupdates.serverinterface.UpgradeImpl;
import com.nd.rj.common.incrementalupdates.serverinterface.UpgradeInfo;
import com.nd.rj.common.incrementalupdates.serverinterface.UpgradeInterface;
import com.nd.rj.common.incrementalupdates.utils.LogUtil;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 升级流程管理
 */
public class UpgradeProcessManager {

    public static final String TAG = UpgradeProcessManager.class.getSimpleName();

    public UpgradeProcessManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns -1 when the check reports CHECK_VERSION_FAILED or any exception is thrown. Returns 0
     * when no UpgradeInfo is available. Otherwise it returns the reported newest version code, so
     * a reported code of 0 looks the same as having no info.
     */
    public static int getNewVersionCode(Context context, CheckUpgradeParam param) {
        int code = 0;
        UpgradeInterface mUpgradeInterface;
        try {
            mUpgradeInterface = new UpgradeImpl();
            UpgradeInterface.CheckVersionResult checkResult = mUpgradeInterface.checkVersion(param);
            // checkResult may be null. It is only logged when present, and a null result falls
            // through to the UpgradeInfo checks below.
            if (checkResult != null) {
                LogUtil.d(TAG, "CheckVersionResult:" + checkResult.name());
            }
            UpgradeInfo upgradeInfo = mUpgradeInterface.getUpgradeInfo();
            if(checkResult==UpgradeInterface.CheckVersionResult.CHECK_VERSION_FAILED){
                code = -1;
            }else if(upgradeInfo==null){
                code = 0;
            }else{
                code = upgradeInfo.getNewestVersionCode();
            }
        } catch (Exception e) {
            if (e != null) {
                code = -1;
                e.printStackTrace();
                LogUtil.d(TAG, "exp:" + e.getMessage());
            }
        }
        return code;
    }
}
