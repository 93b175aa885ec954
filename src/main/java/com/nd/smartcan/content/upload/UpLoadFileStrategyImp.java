/*
 * Allows an upload only for an existing, readable regular file that has at least one byte; the
 * context is not used.
 */
package com.nd.smartcan.content.upload;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

/**
 * 默认策略：存在、可读、非空的普通文件才上传
 */
public class UpLoadFileStrategyImp implements IUpLoadFileStrategy {

    public UpLoadFileStrategyImp() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean isShouldUpLoad(Context context, File file) {
        // Directories and empty files are refused as well as missing ones, and a null file gives
        // false instead of throwing.
        return file != null && file.isFile() && file.canRead() && file.length() > 0;
    }
}
