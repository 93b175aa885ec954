/*
 * Callback contract for the outcome of a version check or update attempt. The implementation
 * reports which kind of check it is, and one handler method is invoked per outcome, each receiving
 * a Context. CheckVersionTask calls several of these from its result handling.
 */
package com.nd.rj.common.incrementalupdates;

import android.content.Context;

import com.nd.rj.common.incrementalupdates.serverinterface.UpgradeInfo;

public interface CheckUpgradeProcess {
    /**
     * The returned type drives throttling in CheckVersionTask: MANUAL_CHECK always checks, and any
     * other value is limited by the stored last-check time.
     */
    public UpgradeManager.CheckUpgradeType getCheckUpgradeType();
//    检查成功，无新版本
    public void localVersionIsNewestProcess(Context ctx);
//    有新版本
    public void newVersionAvailable(Context ctx, String appName, String appPath, UpgradeInfo newVersionInfo);
//    检查失败
    public void checkFailedProcess(Context ctx);
//    离线状态
    public void offlineProcess(Context ctx);
//    正在更新中
    public void isUpdatingProcess(Context ctx);
//    网络错误
    public void networkErrorProcess(Context ctx);
    
//    下载失败，URL错误
    public void urlErrorProcess(Context ctx);

//    外部存储设备不可写
    public void externalStorageNotWriteableProcess(Context ctx);
}
