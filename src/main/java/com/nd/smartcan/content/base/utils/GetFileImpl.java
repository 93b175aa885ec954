/*
 * Default upload file handling. A file qualifies when it is an existing, readable regular file of
 * nonzero length. A byte range of it is copied in 32 KB steps to a temp file under the app cache,
 * or under the JVM temp directory when there is no Context. dealWithAfterUpLoad deletes that file
 * when it is handed back.
 */
package com.nd.smartcan.content.base.utils;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * <b>说明：</b>默认的上传文件处理：只上传存在、可读、非空的普通文件；分块复制到缓存目录下的临时文件，上传后删除
 */
public class GetFileImpl implements IGetFile {

    private static final String TAG = "GetFileImpl";
    private static final String TEMP_DIR = "cs_upload_chunks";
    private static final int BUFFER_SIZE = 32 * 1024;

    public GetFileImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean isShouldUpLoad(Context context, File file) {
        return file != null && file.isFile() && file.canRead() && file.length() > 0;
    }

    @Override
    public File getCopyFileWithName(Context context, String name, RandomAccessFile source, long start, long end) {
        // end is exclusive, so end equal to start is an empty range and yields null, not an empty
        // file.
        if (source == null || end <= start) {
            return null;
        }
        File dir = context != null ? new File(context.getCacheDir(), TEMP_DIR) : new File(System.getProperty("java.io.tmpdir"), TEMP_DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            Logger.w(TAG, "can not create " + dir);
            return null;
        }
        // Separators become '_' so the file stays inside dir; name "a/b" with range 0 to 1024
        // gives a_b_0_1024.tmp, and the same name and range overwrite the same file.
        String safeName = name == null ? "chunk" : name.replace(File.separatorChar, '_');
        File target = new File(dir, safeName + "_" + start + "_" + end + ".tmp");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(target);
            source.seek(start);
            byte[] buffer = new byte[BUFFER_SIZE];
            long remain = end - start;
            while (remain > 0) {
                // Never reads past the range: for range 0 to 40000 the reads ask for 32768 bytes,
                // then 7232.
                int read = source.read(buffer, 0, (int) Math.min(buffer.length, remain));
                // A source shorter than end stops the copy early, and the shorter file is still
                // returned.
                if (read == -1) {
                    break;
                }
                out.write(buffer, 0, read);
                remain -= read;
            }
            out.flush();
            return target;
        } catch (IOException e) {
            Logger.w(TAG, "getCopyFileWithName:" + e.getMessage());
            target.delete();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                    // nothing to do
                }
            }
        }
    }

    @Override
    public void dealWithAfterUpLoad(File file) {
        if (file != null && file.exists()) {
            file.delete();
        }
    }
}
