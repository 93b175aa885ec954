/*
 * Static helpers for an "appfactoryTemp" directory at the root of external storage.
 * generateFilePath builds a random name "<uuid>.<ext>" through generateUniqueFileName and creates
 * the empty file. The stream and file variants of fileInputNewGenerateFile then fill it. The
 * file-creating methods return null when external storage is not mounted. getUniqName and
 * getAbulmString are separate helpers: one finds an unused file name and the other picks a media
 * directory.
 */
package com.nd.smartcan.commons.util.helper;

import android.content.Context;
import android.os.Environment;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

import org.apache.commons.io.FileUtils;

/**
 * Tempfile相关操作
 *
 */
public final class MafFileUtil {
    /**
     * 调试用tag
     */
    private static final String TAG = MafFileUtil.class.getSimpleName();
    private static String tempFile = "appfactoryTemp";

    public MafFileUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The result of mkdirs is ignored, so a directory that could not be created is still returned.
     * Null comes only from unmounted storage.
     */
    public static File getTempDir() {
        File sdPath = MafFileUtil.getSDPath();
        if (sdPath == null) {
            return null;
        }
        File file = new File(sdPath.getPath() + File.separator
                + tempFile);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;

    }

    /**
     * Only the MEDIA_MOUNTED state counts. Read-only or missing storage gives null.
     */
    public static File getSDPath() {
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();
        }
        return sdDir;
    }


    /**
     * Copy errors are only logged, so the returned file may be empty or partial.
     */
    public static File fileInputNewGenerateFile(InputStream inputStream,
                                                String extendedType) {
        if (inputStream == null) {
            return null;
        }

        File file = MafFileUtil.generateFilePath(extendedType);
        if (file == null) {
            return null;
        }
        try {
            FileUtils.copyInputStreamToFile(inputStream, file);
        } catch (IOException e) {
            Logger.w(TAG, "fileInputNewGenerateFile:" + e.getMessage());
        }
        return file;

    }

    /**
     * Copies a regular file into the temp directory under a new name that keeps its extension. For
     * example, "photo.jpg" becomes "<uuid>.jpg".
     */
    public static File fileInputNewGenerateFile(File sourceFile) {
        if (sourceFile == null) {
            Logger.w(TAG, "fileInputNewGenerateFile sourceFile is null ");
            return null;
        }

        if (!sourceFile.exists()) {
            Logger.w(TAG, "fileInputNewGenerateFile sourceFile not exist ");
            return null;
        }

        if (sourceFile.isDirectory()) {
            Logger.w(TAG, "fileInputNewGenerateFile sourceFile is Directory  ");
            return null;
        }
        String fileName = sourceFile.getName();
        int lastIndexOfDot = fileName.lastIndexOf(".");
        String extendType = "";
        // A name without a dot gives an empty extension, which makes generateFilePath return null
        // and this method return null.
        if (lastIndexOfDot < 0) {
        } else {
            // Only the text after the last dot is kept, so "a.tar.gz" gives "gz". A trailing dot,
            // as in "notes.", leaves an empty extension and so returns null.
            extendType = fileName.substring(lastIndexOfDot + 1,
                    fileName.length());
        }

        File file = MafFileUtil.generateFilePath(extendType);
        if (file == null) {
            return null;
        }

        // When the copy fails, the empty target file created by generateFilePath stays in the temp
        // directory.
        boolean isSuc = MafFileUtil.fileChannelCopy(sourceFile, file);
        if (!isSuc) {
            return null;
        }

        return file;
    }

    public static boolean fileChannelCopy(File s, File t) {
        try {
            FileUtils.copyFile(s, t);
        } catch (IOException e) {
            Logger.w(TAG, "fileChannelCopy " + e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * 以UUid.type命名
     * @param extendedType 扩展名
     * @return file
     */
    public static File generateFilePath(String extendedType) {
        // A blank extension returns null without touching the disk. Otherwise an empty file is
        // created at once, so " jpg " yields "<tempdir>/<uuid>.jpg" on disk.
        File file = null;
        // 得到缓存目录的路径
        if (extendedType != null && extendedType.trim().length() != 0) {
            File cacheDir = getTempDir();
            if (cacheDir == null) {
                return null;
            }
            String cacheDirPath = cacheDir.getPath();
            String destFileName = cacheDirPath + File.separator + generateUniqueFileName(extendedType);

            file = new File(destFileName);
            try {
                file.createNewFile();
            } catch (IOException e) {
                Logger.w(TAG, "generateFilePath:" + e.getMessage());
                return null;
            }
        }

        return file;
    }

    /**
     * 生成UUID文件名，扩展名非空时附加在后面
     *
     * @param extendedType 扩展名
     * @return 文件名
     */
    public static String generateUniqueFileName(String extendedType) {
        synchronized (MafFileUtil.class) {
            // 生成唯一文件名
            UUID uuid = UUID.randomUUID();
            String destFileName;
            // A blank extension gives the bare UUID string with no dot.
            if (extendedType != null && extendedType.trim().length() != 0) {
                destFileName = uuid.toString() + "." + extendedType.trim();
            } else {
                destFileName = "" + uuid.toString();
            }
            return destFileName;
        }
    }

    /**
     * Loops until rawName + suffix names no existing file and returns that path. When RegexUtil
     * matches a name, everything from its last "(" is replaced by "(n)", and n rises by one each
     * time. Otherwise "(n)" is appended without raising n. So if "a.txt" exists and "a" is not
     * matched, "a(1).txt" is tried next.
     */
    public static String getUniqName(String rawName, String suffix) {

        File file = new File(rawName + suffix);
        int copeCount = 1;
        while (file.exists()) {
            if (RegexUtil.isEndWithCount(rawName)) {
                int startIndex = rawName.lastIndexOf("(");
                rawName = rawName.substring(0, startIndex);
                rawName += "(" + copeCount + ")";
                copeCount++;
            } else {
                rawName += "(" + copeCount + ")";
            }
            file = new File(rawName + suffix);
        }
        return rawName + suffix;
    }

    /**
     * 获取数据存储目录，MediaStore的使用需要
     *
     * @return 目录路径
     */
    public static String getAbulmString(Context context) {
        // The context must be non-null. DCIM is used if it exists as a directory. Otherwise the
        // path is "<external root>/<package>", or "<data dir>/<package>" when storage is
        // unmounted. The path is returned even if mkdir fails.
        String pName = context.getPackageName();

        if (pName == null) {
            return null;
        }

        File file = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        if (file.exists() && file.isDirectory()) {
            return file.getAbsolutePath();
        } else {
            if (MafFileUtil.getSDPath() != null) {
                String path = MafFileUtil.getSDPath().getAbsolutePath()
                        + File.separator + pName;

                file = new File(path);
                if (!file.exists()) {
                    file.mkdir();
                }
                return path;
            } else {
                String path = Environment.getDataDirectory().getAbsolutePath()
                        + File.separator + pName;

                file = new File(path);
                if (!file.exists()) {
                    file.mkdir();
                }
                return path;
            }

        }
    }
}
