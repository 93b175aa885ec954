/*
 * Copies a byte range of a RandomAccessFile into a new file in the app's cache directory, and
 * deletes a given file, such as that copy, afterwards. getCopyFile validates the range and picks a
 * directory through getCacheDir, which prefers external storage and falls back to the internal
 * cache. It then streams the bytes in 4096-byte chunks. Failures are logged and reported as null
 * or false, never thrown.
 */
package com.nd.smartcan.accountclient.upload;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Locale;

/**
 * 获取上传文件实现类
 */
public class GetFileImpl implements IGetFile {

    /**
     * 打印TAG
     */
    private static final String TAG = "GetFileImpl";

    public GetFileImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public final boolean dealWithAfterUpLoad(final File copyFile) {
        // Returns false when there is nothing to delete; otherwise returns the result of
        // File.delete().
        boolean deleteResult = false;
        if (copyFile == null || !copyFile.exists()) {
            Logger.i(TAG, "copyFile is null or copyFile not exists");
        } else {
            deleteResult = copyFile.delete();
        }
        return deleteResult;
    }

    @Override
    public final File getCopyFile(final Context context, final RandomAccessFile sourceFile,
                                  final long beginCopyPos, final long endPos) {
        File destFile = null;
        if (context == null || sourceFile == null) {
            Logger.i(TAG, "context or sourceFile is null");
        } else if (beginCopyPos < 0 || endPos <= 0) {
            Logger.i(TAG, "beginCopyPos or endPos is less than zero");
        } else if (beginCopyPos == endPos) {
            Logger.i(TAG, "beginCopyPos equals to endPos");
        } else {
            FileOutputStream fs;
            try {
                // judge whether dealwidthpos is LargerThanSource
                long totalSourceLength = sourceFile.length();
                // endPos is exclusive: for a 100-byte source, endPos may be 100, but beginCopyPos
                // must be at most 99.
                if (beginCopyPos >= totalSourceLength || endPos > totalSourceLength) {
                    Logger.i(TAG, "beginCopyPos or endPos larger than source length");
                } else {
                    // random file get start position
                    if (beginCopyPos > 0) {
                        // Moves the file pointer so the reads below start at beginCopyPos.
                        sourceFile.seek(beginCopyPos);
                    }
                    String strDestDir = getCacheDir(context);
                    if (!TextUtils.isEmpty(strDestDir)) {
                        File fDestDir = new File(strDestDir);
                        if (!fDestDir.exists()) {
                            fDestDir.mkdirs();
                        }

                        // The directory string already ends with a separator, so the name can be
                        // appended directly. The millisecond timestamp varies the name between
                        // calls, and any existing file with the same name is removed first.
                        String strDestPath = strDestDir + "dest_file_"
                                + System.currentTimeMillis();
                        File fDest = new File(strDestPath);
                        if (fDest.exists()) {
                            fDest.delete();
                        }

                        long totalToWrite = endPos - beginCopyPos;
                        fs = new FileOutputStream(strDestPath);
                        byte[] byteBuffer = new byte[4096];

                        int iReadAlready = 0;
                        // Example: copying from 100 to 10100 gives totalToWrite 10000. Two full
                        // reads write 4096 bytes each, then getNextReadCount caps the third write
                        // at 10000 - 8192 = 1808 bytes, so nothing past endPos is written even
                        // though 4096 bytes were read. A -1 read ends the loop early at end of
                        // file.
                        while (iReadAlready < totalToWrite) {
                            int iReadCount = sourceFile.read(byteBuffer);
                            if (iReadCount == -1) {
                                break;
                            }

                            int iReadAlreadyNextToWrite = getNextReadCount(totalToWrite, iReadAlready, 4096);
                            int iNextToWriteCount = Math.min(iReadAlreadyNextToWrite, iReadCount);
                            fs.write(byteBuffer, 0, iNextToWriteCount);
                            iReadAlready += iNextToWriteCount;
                        }
                        fs.flush();
                        fs.close();

                        // destFile is set only after the stream is closed, so an IOException
                        // anywhere above leaves it null.
                        destFile = new File(strDestPath);
                    } else {
                        Logger.i(TAG, "cannot get destdir for dest file");
                    }
                }
            } catch (IOException e) {
                Logger.w(TAG, e.getMessage());
            }
        }

        return destFile;
    }

    /*
     * 获取下次读取的字节数
     */
    private int getNextReadCount(final long lTotal, final int iAlready, final int iBufferCount) {
        // Returns the bytes still owed when less than one buffer remains; otherwise returns the
        // full buffer size.
        return lTotal - iAlready < iBufferCount ? (int) (lTotal - iAlready) : iBufferCount;
    }

    /*
     * 获取sdcard的缓存目录
     */
    private String getSDCardCacheDir(final Context ctx) {
        String filePath = "";
        // From API level 8, the Context supplies the external cache directory. Older versions
        // build the Android/data/<package>/cache/ path by hand, but only when the card is mounted.
        if (Build.VERSION.SDK_INT >= 8) {
            if (ctx.getExternalCacheDir() == null) {
                Logger.i(TAG, "ctx.getExternalCacheDir() == null");
            } else {
                filePath = makesureFileSepInTheEnd(ctx.getExternalCacheDir()
                        .getPath());
            }
        } else {
            // do/while(false) lets break skip building the path when no card is mounted, which
            // leaves filePath empty.
            do {
                if (!isSdCardExist()) {
                    Logger.i(TAG, "!isSdCardExist()");
                    break;
                }

                File sdcardDir = Environment.getExternalStorageDirectory();
                filePath = String.format(Locale.getDefault(), sdcardDir.getPath()
                        + "/Android/data/%s/cache/", ctx.getPackageName());
            } while (false);
        }
        return filePath;
    }

    private String getCacheDir(final Context ctx) {
        String strDir = getSDCardCacheDir(ctx);
        // An empty string means external storage was unavailable, so the internal cache directory
        // is used instead.
        if (TextUtils.isEmpty(strDir)) {
            strDir = makesureFileSepInTheEnd(ctx.getCacheDir().getPath());
        }
        return strDir;
    }

    /*
     * 判断SD卡是否存在
     */
    private boolean isSdCardExist() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /*
     * 确保路径的最后有路径分割符号
     */
    private String makesureFileSepInTheEnd(final String strDir) {
        String strOldDir = strDir;

        // Empty input is returned unchanged.
        if (!TextUtils.isEmpty(strOldDir) && !strOldDir.endsWith(File.separator)) {
            strOldDir += File.separator;
        }

        return strOldDir;
    }
}
