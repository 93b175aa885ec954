/*
 * Decides, given a context, whether one local file may be uploaded.
 */
package com.nd.smartcan.content.upload;

import android.content.Context;

import java.io.File;

/**
 * 判断一个本地文件是否允许上传
 */
public interface IUpLoadFileStrategy {

    boolean isShouldUpLoad(Context context, File file);
}
