/*
 * Static file helpers around external storage: the storage root, a buffered output stream that
 * creates missing parent folders, and a channel-based copy that reports failure as false instead
 * of throwing.
 */
package com.nd.smartcan.datatransfer.utils;

import android.os.Environment;

import com.nd.sdp.imapp.fix.Hack;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

/**
 * 文件工具
 */
public final class FileUtils {

    private FileUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 外部存储根目录
     */
    public static File getSDPath() {
        return Environment.getExternalStorageDirectory();
    }

    /**
     * 打开写文件的缓冲输出流，不存在的父目录会先建好
     *
     * @param file       目标文件
     * @param append     true 追加到已有内容之后
     * @param bufferSize 缓冲大小
     */
    public static OutputStream openOutput(File file, boolean append, int bufferSize) throws FileNotFoundException {
        File parent = file.getParentFile();
        // If the folders cannot be made, the FileOutputStream below fails with
        // FileNotFoundException.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // With append false, an existing file is truncated to zero length first.
        return new BufferedOutputStream(new FileOutputStream(file, append), bufferSize);
    }

    /**
     * 用文件通道复制文件，目标已存在时被覆盖
     *
     * @return true 复制成功
     */
    public static boolean fileChannelCopy(File source, File target) {
        // Returns false at once for null arguments, or for a source that is not a regular file,
        // such as a folder or a missing path.
        if (source == null || target == null || !source.isFile()) {
            return false;
        }
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileInputStream fi = null;
        FileOutputStream fo = null;
        FileChannel in = null;
        FileChannel out = null;
        try {
            fi = new FileInputStream(source);
            fo = new FileOutputStream(target);
            in = fi.getChannel();
            out = fo.getChannel();
            long size = in.size();
            long position = 0;
            // transferTo may move fewer bytes than requested, so the loop repeats from the new
            // position until the whole size has been copied.
            while (position < size) {
                position += in.transferTo(position, size - position, out);
            }
            return true;
        } catch (IOException e) {
            // An I/O failure partway through leaves whatever was already written in target.
            return false;
        } finally {
            // Each close is independent, so a failure closing one channel or stream still lets the
            // others close.
            IoUtils.closeSilently(in);
            IoUtils.closeSilently(out);
            IoUtils.closeSilently(fi);
            IoUtils.closeSilently(fo);
        }
    }
}
