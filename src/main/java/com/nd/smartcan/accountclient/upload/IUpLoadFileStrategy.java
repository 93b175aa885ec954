package com.nd.smartcan.accountclient.upload;

import android.content.Context;

import java.io.File;

/**
 * 文件上传接口策略
 *
 */
public interface IUpLoadFileStrategy {
    /**
     * 获取是否需要上传
     *
     * @param context 上下文
     * @param sourceFile 需要处理的文件
     * @return 需要上传时返回true，否则返回false
     */
    boolean isShouldUpLoad(final Context context, final File sourceFile);
}
