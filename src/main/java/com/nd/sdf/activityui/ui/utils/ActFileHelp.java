/*
 * Stateless helpers: two read an attachment URL for its id or file name, one maps a file name into
 * the app's attachment folder, and one builds a viewer Intent. getCacheDir stands apart and only
 * picks the cache location.
 */
package com.nd.sdf.activityui.ui.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * 活动附件与缓存的文件位置：附件地址里取 dentryId 与文件名，下载到应用目录，按扩展名打开
 */
public final class ActFileHelp {

    private static final String CACHE_DIR = "activity";
    private static final String ATTACH_DIR = "activity_attach";

    private ActFileHelp() {
    }

    /** 图片等缓存目录 */
    public static File getCacheDir(Context context) {
        // Falls back to the internal cache when external storage is unavailable; the subfolder is
        // not created here.
        File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        return new File(base, CACHE_DIR);
    }

    /** 附件地址的 dentryId 参数；没有时为地址的最后一段 */
    public static String getDownloadAttachDentryIdName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        Uri uri = Uri.parse(url);
        // Tries "dentryId" and then "dentry_id". With neither, a path ending in
        // /files/abc/report.pdf gives "report.pdf", and a URL with no path gives an empty string.
        String dentryId = uri.getQueryParameter("dentryId");
        if (TextUtils.isEmpty(dentryId)) {
            dentryId = uri.getQueryParameter("dentry_id");
        }
        return !TextUtils.isEmpty(dentryId) ? dentryId : lastSegment(uri);
    }

    /** 附件地址的 name 参数；没有时为地址的最后一段 */
    public static String getDownloadAttachFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        Uri uri = Uri.parse(url);
        String name = uri.getQueryParameter("name");
        if (TextUtils.isEmpty(name)) {
            name = uri.getQueryParameter("fileName");
        }
        return !TextUtils.isEmpty(name) ? name : lastSegment(uri);
    }

    private static String lastSegment(Uri uri) {
        String segment = uri.getLastPathSegment();
        return segment == null ? "" : segment;
    }

    /** 附件下载后的路径 */
    public static String getDownloadAttachFilePath(String fileName, Context context) {
        File base = context.getExternalFilesDir(null) != null ? context.getExternalFilesDir(null) : context.getFilesDir();
        File dir = new File(base, ATTACH_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Only the last name component is kept, so "../x.pdf" becomes "x.pdf" inside the
        // attachment folder; null, "." or ".." give the folder's own path.
        String name = fileName == null ? "" : new File(fileName).getName();
        if ("..".equals(name) || ".".equals(name)) {
            name = "";
        }
        return new File(dir, name).getAbsolutePath();
    }

    /** 按扩展名打开文件的 Intent */
    public static Intent openFile(String filePath) {
        File file = new File(filePath);
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        String mime = TextUtils.isEmpty(extension) ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.US));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets callers start the Intent from a non-activity Context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), mime == null ? "*/*" : mime);
        return intent;
    }
}
