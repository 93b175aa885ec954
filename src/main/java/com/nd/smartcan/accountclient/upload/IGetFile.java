package com.nd.smartcan.accountclient.upload;

import android.content.Context;

import java.io.File;
import java.io.RandomAccessFile;

/**
 * 拷贝文件到待上传的文件
 *
 */
public interface IGetFile {
    /**
     * 拷贝需要上传的文件
     *
     * @param context       上下文
     * @param sourceFile    需要拷贝的文件
     * @param beginCopyPos  开始的位置
     * @param endPos        结束的位置
     * @return File 拷贝后的文件地址
     */
    File getCopyFile(final Context context, final RandomAccessFile sourceFile,
                            final long beginCopyPos, final long endPos);

    /**
     * 删除待上传的文件
     *
     * @param copyFile 待上传的文件
     * @return 删除文件成功时返回true,失败为false
     */
    boolean dealWithAfterUpLoad(final File copyFile);
}
