/*
 * Static helpers for downloading chat files: they build a content-service download URL from a key,
 * read a stored download record, prepare DownloadOptions for a local target path, and classify
 * paths by extension. buildDownloadOptions splits the path and creates the target folder if
 * needed. For every contact type except 1, it fetches a session from FileListService and adds it
 * as a URL parameter.
 */
package com.nd.module_im.chatfilelist.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.android.sdp.dm.options.DownloadOptionsBuilder;
import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.module_im.chatfilelist.model.StringPair;
import com.nd.module_im.chatfilelist.c.FileListService;
import com.nd.module_im.common.helper.DownloadLogger;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 文件下载工具类
 */

public class FileDownloadUtil {

    private static final String[] HEX_DIGITS = {
            "0", "1", "2", "3", "4", "5", "6", "7",
            "8", "9", "a", "b", "c", "d", "e", "f"
    };

    public FileDownloadUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取存储空间下载地址
     *
     * @param key cs地址
     * @return 下载地址
     */
    public static String getDownloadUrl(String key) {
        // Passes null for every argument after the key, leaving them to CsManager.
        return CsManager.getDownCsUrlByRange(key, null, null, null, null, null, null);
    }

    //是否是图片，需要缓存的文件
    public static boolean isImageFile(String localPath) {
        // Checks only the lower-cased extension, never the content; null or empty is false, and
        // .pdf counts along with the image types.
        return !(TextUtils.isEmpty(localPath))
                && (localPath.toLowerCase().endsWith(".pdf") || localPath.toLowerCase().endsWith(".jpg")
                || localPath.toLowerCase().endsWith(".jpeg")
                || localPath.toLowerCase().endsWith(".png")
                || localPath.toLowerCase().endsWith(".bmp")
                || localPath.toLowerCase().endsWith(".gif"));
    }

    //能否支持预览
    public static boolean isPreviewableFile(String localPath) {
        // Accepts the same extensions as isImageFile plus .ppt, .pptx, .doc, .docx, .txt and
        // .html.
        return !(TextUtils.isEmpty(localPath))
                && (localPath.toLowerCase().endsWith(".pdf") || localPath.toLowerCase().endsWith(".jpg")
                || localPath.toLowerCase().endsWith(".jpeg")
                || localPath.toLowerCase().endsWith(".png")
                || localPath.toLowerCase().endsWith(".bmp")
                || localPath.toLowerCase().endsWith(".gif")
                || localPath.toLowerCase().endsWith(".ppt")
                || localPath.toLowerCase().endsWith(".txt")
                || localPath.toLowerCase().endsWith(".pptx")
                || localPath.toLowerCase().endsWith(".html")
                || localPath.toLowerCase().endsWith(".doc")
                || localPath.toLowerCase().endsWith(".docx"));
    }

    /**
     * 获取下载信息
     *
     * @param key 下载标识
     */
    public static IDownloadInfo getDownloadInfo(Context context, String key) {
        try {
            // Reflection errors while creating the BaseDownloadInfo are printed and returned as
            // null, so callers must handle null.
            return DownloadManager.INSTANCE.getDownloadInfo(context, BaseDownloadInfo.class, key);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return null;
        } catch (InstantiationException e) {
            e.printStackTrace();
            return null;
        }
    }

    //下载
    public static DownloadOptions buildDownloadOptions(String localPath, int contactType, long contactId)
            throws Exception {
        // Splits at the last slash: /sdcard/im/a.txt gives name a.txt and folder /sdcard/im, and
        // /a.txt gives an empty folder that becomes the root. With no slash, last is -1 and
        // substring(0, -1) throws StringIndexOutOfBoundsException.
        int last = localPath.lastIndexOf("/");
        String fileName = localPath.substring(last + 1, localPath.length());
        String parentDirPath = localPath.substring(0, last);

        if (TextUtils.isEmpty(parentDirPath)) {
            parentDirPath = "/";
        }

        File dir = new File(parentDirPath);
        // A missing folder is created; if a plain file holds that path, mkdirs returns false and
        // the method throws.
        if (!dir.exists() || dir.isFile()) {
            if (!dir.mkdirs()) {
                Logger.w("DownloadTransmiter.class", "mkdirs failed!");
                throw new Exception("mkdirs failed!");
            }
        }

        //传了文件夹路径。
        DownloadOptions options;
        if (contactType == 1) {  // 该类型不需要 session 参数
            options = new DownloadOptionsBuilder().fileName(fileName).parentDirPath(parentDirPath)
                    .downloadLogger(DownloadLogger.INSTANCE).build();
        } else {
            StringPair stringPair = FileListService.getSession(contactType, contactId, true);
            // A null session aborts with an exception instead of building options without it.
            if (stringPair == null) {
                Logger.w("DownloadTransmiter.class", "getsession null");
                throw new Exception("getsession null");
            }
            options = new DownloadOptionsBuilder().fileName(fileName).parentDirPath(parentDirPath)
                    .downloadLogger(DownloadLogger.INSTANCE)
                    .urlParam("session", stringPair.value).build();
        }
        return options;
    }

    /**
     * Uses the same split as buildDownloadOptions; with no slash, last + 1 is 0 and the whole path
     * is returned.
     */
    public static String getFileName(String localPath) {
        int last = localPath.lastIndexOf("/");
        String fileName = localPath.substring(last + 1, localPath.length());
        return fileName;
    }

    public static String formatTime(long timeMillis) {
        // A new formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe.
        // The result is a zero-padded year/month/day with a 24-hour hour:minute in the default
        // time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());
        return dateFormat.format(new Date(timeMillis));
    }

}
