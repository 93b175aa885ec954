/*
 * Decides whether a file may be uploaded: it must be non-null, non-empty, a regular file and
 * readable. The first check that fails is logged and makes the result false.
 */
package com.nd.smartcan.accountclient.upload;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;

/**
 * 上传文件策略的实现
 */
public class UpLoadFileStrategyImp implements IUpLoadFileStrategy {

    /**
     * Log Tag
     */
    private static final String TAG = "UpLoadFileStrategyImp";

    public UpLoadFileStrategyImp() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public final boolean isShouldUpLoad(final Context context, final File sourceFile) {
        boolean shouldUpLoad = false;
        if (sourceFile == null) {
            Logger.w(TAG, "文件策略检查，发现文件是null");
        } else if (sourceFile.length() <= 0) {
            Logger.w(TAG, "文件策略检查，发现文件是空");
        } else if (!sourceFile.isFile()) {
            Logger.w(TAG, "文件策略检查，发现不是一个文件");
        } else if (!sourceFile.canRead()) {
            Logger.w(TAG, "文件策略检查，发现文件不可读");
        } else {
            shouldUpLoad = true;
        }
        return shouldUpLoad;
    }
}
