/*
 * Carries the inputs of one upgrade check: app identity, current version and MD5, and where to
 * check. The two constructors choose the target. One takes an outer-network flag and leaves the
 * URL null; the other takes a custom URL and forces the outer-network flag off. Neither
 * constructor sets the APK path, which must be given through setAppPath.
 */
package com.nd.rj.common.incrementalupdates.serverinterface;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 检查更新的参数
 *
 */
public class CheckUpgradeParam implements VerifyObject {
    private int mAppId;
    private String mProduct;
    private String mAppName;
    private int mCurVer;
    private String mCurMd5;
    /** 是否外网检查 */
    private boolean mIsOuterNet = true;
    private String mUrl;
    private String mAppPath;
    private boolean isCustomUrl = false;

    public CheckUpgradeParam(int appId, String product, String appName, int curVer, String curMd5, boolean isOuterNet) {
        mAppId = appId;
        mProduct = product;
        mAppName = appName;
        mCurVer = curVer;
        mCurMd5 = curMd5;
        isCustomUrl = false;
        mIsOuterNet = isOuterNet;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Marks the param as custom-URL, so isCustomUrl returns true and isOuterNet returns false
     * whatever the URL value is.
     */
    public CheckUpgradeParam(int appId, String product, String appName, int curVer, String curMd5, String url) {
        mAppId = appId;
        mProduct = product;
        mAppName = appName;
        mCurVer = curVer;
        mCurMd5 = curMd5;
        mIsOuterNet = false;
        isCustomUrl = true;
        mUrl = url;
    }

    public boolean isCustomUrl() {
        return isCustomUrl;
    }

    public int getAppId() {
        return mAppId;
    }

    public String getProduct() {
        return mProduct;
    }

    public String getAppName() {
        return mAppName;
    }

    public int getCurVer() {
        return mCurVer;
    }

    public void setCurMd5(String curMd5) {
        mCurMd5 = curMd5;
    }

    public String getCurMd5() {
        return mCurMd5;
    }

    public String getUrl() {
        return mUrl;
    }

    public boolean isOuterNet() {
        return mIsOuterNet;
    }

    public void setAppPath(String path) {
        mAppPath = path;
    }

    public String getAppPath() {
        return mAppPath;
    }

    @Override
    public boolean isObjectValid() {
        // Only product and app name are checked; app id, version, MD5 and URL may hold any value.
        return !TextUtils.isEmpty(mProduct) && !TextUtils.isEmpty(mAppName);
    }
}
