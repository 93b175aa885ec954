/*
 * Works out where downloaded net-disk files live on the device and opens them. Dagger fills
 * mContext and mUid in the constructor, and getBasePath picks and caches the download root. The
 * getPath overloads build a file name under that root, shortening long names and rejecting any
 * result whose canonical path leaves the root. openFile resolves a dentry's path and hands it to
 * FileUtil.openFile.
 */
package com.nd.android.sdp.netdisk.ui.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.android.sdp.module_file_explorer.utils.FileUtil;
import com.nd.android.sdp.netdisk.R;
import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;
import com.nd.android.sdp.netdisk.ui.dagger.ComponentHolder;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Named;

public final class LocalFileUtil {
    public static final String PATH_UNDERLINE = "_";
    /**
     * With mUid, uid 42 gives "42/Download/"; this suffix is used only when external storage is
     * not mounted.
     */
    public static final String PATH_SUFFIX_NETDISK = "/" + Environment.DIRECTORY_DOWNLOADS + "/";

    @Inject
    @Named("application_context")
    Context mContext;
    @Inject
    long mUid;

    private File mBasePath;

    public LocalFileUtil(){
        ComponentHolder.INSTANCE.getComponent().inject(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取文件后缀
     */
    private String fileExt(String url) {
        // Returns the lower-cased extension with its dot, after dropping the query and anything
        // from a '%' or '/' after the last dot. For example, "a/B.JPG?x=1" gives ".jpg", and a url
        // with no dot gives null; url must not be null.
        if (url.indexOf("?") > -1) {
            url = url.substring(0, url.indexOf("?"));
        }
        if (url.lastIndexOf(".") == -1) {
            return null;
        } else {
            String ext = url.substring(url.lastIndexOf("."));
            if (ext.indexOf("%") > -1) {
                ext = ext.substring(0, ext.indexOf("%"));
            }
            if (ext.indexOf("/") > -1) {
                ext = ext.substring(0, ext.indexOf("/"));
            }
            return ext.toLowerCase();
        }
    }

    public static boolean isFileExists(String path){
        if(TextUtils.isEmpty(path)){
            return false;
        }else{
            File file = new File(path);
            return file.exists();
        }
    }

    /**
     * 获取下载文件保存的根目录：SD卡可用时为公共下载目录，否则为缓存目录下的用户子目录
     */
    public File getBasePath() throws IOException {
        // Computed once and then cached, so a later change in mount state does not move the root.
        if (mBasePath == null) {
            String filePathSuffix = mUid + PATH_SUFFIX_NETDISK;
            // When mounted, the public Download folder is shared by every uid; otherwise each uid
            // gets its own folder under the internal cache.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                mBasePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            } else {
                mBasePath = new File(mContext.getCacheDir(), filePathSuffix);
            }

            // create file error
            if (mBasePath == null) {
                throw new IOException(mContext.getString(R.string.netdisk_file_system_unavailable));
            }
        }
        return mBasePath;
    }

    public File getPath(NetDiskDentry netDiskFile) throws IOException{
        File basePath = getBasePath();
        // A name whose extension is found past index 60, such as a 70-character name with the
        // extension at 67, is cut to its first 60 characters plus the extension; otherwise the
        // full name is kept. Either form is prefixed with the dentry id and '_'.
        if(netDiskFile == null || TextUtils.isEmpty(netDiskFile.getName()) || TextUtils.isEmpty(netDiskFile.getExt())
                || (netDiskFile.getName().lastIndexOf(netDiskFile.getExt()) <= 60)){
            return requireInside(basePath, new File(basePath, netDiskFile == null ? PATH_UNDERLINE : netDiskFile.getDentryId().toString() + PATH_UNDERLINE + netDiskFile.getName()));
        }else{
            return requireInside(basePath, new File(basePath, netDiskFile.getDentryId().toString() + PATH_UNDERLINE + netDiskFile.getName().substring(0, 60) + netDiskFile.getExt()));
        }
    }

    /**
     * Canonical paths resolve "..", so a name like "../x" lands outside base and throws
     * IOException. The trailing separator stops a sibling such as "Download2" from counting as
     * inside "Download".
     */
    private static File requireInside(File base, File file) throws IOException {
        String basePath = base.getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        if (!file.getCanonicalPath().startsWith(basePath)) {
            throw new IOException("Invalid file name: " + file.getName());
        }
        return file;
    }

    public File getPath(String fileName, String downLoadUrl, NetDiskDentry netDiskFile) throws IOException{
        File basePath = getBasePath();
        // Applies the same 60-character rule to the download URL; the short form is prefixed with
        // fileName instead of the dentry id.
        if(netDiskFile == null || TextUtils.isEmpty(downLoadUrl) || TextUtils.isEmpty(netDiskFile.getExt())
                || (downLoadUrl.lastIndexOf(netDiskFile.getExt()) <= 60)){
            return requireInside(basePath, new File(basePath,  fileName + "_" + downLoadUrl));
        }else{
            return requireInside(basePath, new File(basePath, netDiskFile.getDentryId().toString() + "_" + downLoadUrl.substring(0, 60) + netDiskFile.getExt()));
        }
    }

    public void openFile(NetDiskDentry fileInfo) {
        if (fileInfo != null) {
            try {
                File path = getPath(fileInfo);
                FileUtil.openFile(mContext, path);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(mContext, R.string.netdisk_can_not_open_file, Toast.LENGTH_LONG).show();
            } catch(Exception e){
                e.printStackTrace();
            }
        }

    }
}
