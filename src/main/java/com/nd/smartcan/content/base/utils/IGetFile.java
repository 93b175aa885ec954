/*
 * Contract for preparing local files for upload: decide whether a file may be uploaded, copy one
 * byte range into a temp file, and clean that file up afterwards.
 */
package com.nd.smartcan.content.base.utils;

import android.content.Context;

import java.io.File;
import java.io.RandomAccessFile;

/**
 * 上传时对本地文件的处理：是否允许上传、截取分块到临时文件、上传后清理临时文件
 */
public interface IGetFile {

    boolean isShouldUpLoad(Context context, File file);

    /**
     * 把 [start, end) 区间的数据复制到临时文件
     *
     * @return 临时文件，失败为null
     */
    File getCopyFileWithName(Context context, String name, RandomAccessFile source, long start, long end);

    void dealWithAfterUpLoad(File file);
}
