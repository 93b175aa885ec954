package com.nd.rj.common.incrementalupdates.serverinterface;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import de.greenrobot.event.EventBus;

/**
 * 升级接口类，该接口与平台升级后台进行交互，获取升级所需的数据。
 */
public interface UpgradeInterface {
    /**
     * 版本检测结果
     */
    public enum CheckVersionResult {
        /**
         * 有新版本可升级
         */
        NEW_VERSION_AVAILABLE,

        /**
         * 本地版本是最新的
         */
        LOCAL_VERSION_IS_NEWEST,

        /**
         * 操作失败
         */
        CHECK_VERSION_FAILED,

        /**
         * 网络异常
         */
        NETWORK_ERROR,

        /**
         * 有新版本可强制升级
         */
        FORCED_UPGRADE,

        /**
         * 检查升级地址错误
         */
        CHECK_URL_ERROR;

        CheckVersionResult() {
            // never true at run time; only keeps a reference to Hack
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * 有新版本
         */
        public static boolean hasNewVersion(CheckVersionResult result) {
            // A null result counts as no new version.
            return (result != null) && ((result == NEW_VERSION_AVAILABLE) || (result == FORCED_UPGRADE));
        }
    }

    /**
     * 下载文件结果封装类
     */
    class DownloadFileResult implements VerifyObject {
        private boolean mIsFullPackage;
        private String mFilePath;

        /**
         * A failed download is still wrapped here, with an empty path.
         */
        public DownloadFileResult(boolean isFullPackage, String filePath) {
            mIsFullPackage = isFullPackage;
            mFilePath = filePath;
            // never true at run time; only keeps a reference to Hack
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public boolean isFullPackage() {
            return mIsFullPackage;
        }

        public String getFilePath() {
            return mFilePath;
        }

        /**
         * Valid only when a path was produced; an empty path means the download did not succeed.
         */
        @Override
        public boolean isObjectValid() {
            return !TextUtils.isEmpty(mFilePath);
        }
    }

    /**
     * 检查是否有新版本可供升级
     *
     * @param param - 参考类 com.nd.rj.common.incrementalupdates.serverinterface.CheckUpgradeParam
     * @return 返回业务层检查结果，业务层可根据检查结果进行后续的业务处理
     */
    public CheckVersionResult checkVersion(CheckUpgradeParam param);

    /**
     * 获取版本检查结果
     *
     * @return 返回版本检查结果
     */
    public UpgradeInfo getUpgradeInfo();

    /**
     * 下载服务端推送下来的升级安装包信息，该函数只用于下载安装包到本地指定的路径，
     * 由客户端在合适的时机调用安装升级。升级要注意版本管理
     *
     * @param upgradeInfo - 版本信息
     * @param eventBus - com.nd.rj.common.incrementalupdates.DownloadProgress.Downloaded
     *                江经过滤然后被post，订阅者可以通过订阅 DownloadProgress.Downloaded
     *                来获取文件下载进度。
     * @return DownloadFileResult.getFilePath() 返回文件所在路径
     */
    DownloadFileResult downloadUpgradeFile(String saveDir, UpgradeInfo upgradeInfo, EventBus eventBus);

    /**
     * The same as downloadUpgradeFile, except that md5 names the file when the server gives no md5
     * for the full package. It may return null when upgradeInfo is invalid.
     */
    DownloadFileResult downloadUpgradeFileWithMD5(String saveDir, UpgradeInfo upgradeInfo, EventBus eventBus, String md5);
}
