/*
 * Picks out image files and straightens rotated photos before upload. checkImageDegree reads the
 * EXIF orientation through readPictureDegree. For a rotated non-GIF it has Utils.scaleImage write
 * a copy into a netdiskTemp folder that getUploadTempDirPath builds under the app cache dir, then
 * returns the copy's path, or the original path on any failure. checkIsPicture matches names
 * against PictureStragedy's extensions, and mNetDiskOptions is the shared Universal Image Loader
 * setup for thumbnails.
 */
package com.nd.android.sdp.netdisk.ui.utils;

import android.content.Context;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.sdp.im.common.lib.Utils;
import com.nd.android.sdp.im.common.lib.exception.ScaleException;
import com.nd.android.sdp.netdisk.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.io.IOException;

import utils.CommonSdCardUtils;

/**
 * 检测图片旋转角度
 */
public class BitmapUtils {

    /**
     * Fallback extension list for checkIsPicture, kept in upper case because the file name is
     * upper-cased before the comparison.
     */
    public static String[] picStrs = new String[]{"JPG", "JPEG", "GIF", "PNG", "BMP", "WBMP"};

    private static FileIconManager.PictureStragedy mPictureStragedy = new FileIconManager.PictureStragedy();
    /**
     * Shared thumbnail options: the default file drawable stands in while loading and when loading
     * fails, EXIF orientation is applied, the view keeps its old image until the new one arrives,
     * and results are cached in memory and on disk.
     */
    public static DisplayImageOptions mNetDiskOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.netdisk_file_default)
            .showImageForEmptyUri(R.drawable.netdisk_file_default)
            .showImageOnFail(R.drawable.netdisk_file_default)
            .considerExifParams(true)
            .resetViewBeforeLoading(false)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();//设置图片Uri为空或是错误的时候显示的图片

    public BitmapUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 检测图片旋转角度
     * @param filePath 原图片路径
     * @return
     */
    public static String checkImageDegree(Context context, String filePath) {
        // Only a non-empty path whose EXIF rotation is 90, 180 or 270 goes on; GIFs and any
        // temp-dir, create or scale failure return filePath unchanged.
        if (!TextUtils.isEmpty(filePath) && readPictureDegree(filePath) > 0) {//判断图片需要旋转
            File file = new File(filePath);
            if (!file.getName().toLowerCase().endsWith("gif")) {
                String dir = getUploadTempDirPath(context);
                if(!TextUtils.isEmpty(dir)){
                    // The copy keeps the source's file name, so two sources with the same name
                    // share one temp file, and an existing file is reused as the target.
                    File tmpFile = new File(dir + File.separator + file.getName());
                    if(!tmpFile.exists()){
                        try {
                            tmpFile.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                            return filePath;
                        }
                    }
                    try {
                        Utils.scaleImage(context, filePath, tmpFile.getAbsolutePath());
                        Log.e("checkImageDegree", "file.getAbsolutePath()=" + tmpFile.getAbsolutePath());
                    } catch (ScaleException e) {
                        // A failed scale removes the target so no stale copy stays behind; a
                        // failed delete is only logged.
                        if(!tmpFile.delete()){
                            Log.e("checkImageDegree", "delete file failed filepath:" + tmpFile.getAbsolutePath());
                        }
                        return filePath;
                    }
                    return tmpFile.getAbsolutePath();
                }
            }
        }
        return filePath;
    }

    /**
     * Case-insensitive suffix test: "photo.jpg" upper-cases to "PHOTO.JPG", which ends with "JPG",
     * so the result is true; a null or empty name gives false.
     */
    public static boolean checkIsPicture(String fileName) {
        String[] pics;
        if(mPictureStragedy != null && mPictureStragedy.getExts() != null){
            pics = mPictureStragedy.getExts();
        }
        else{
            pics = picStrs;
        }
        if (!TextUtils.isEmpty(fileName) && pics != null) {

            for (String ext : pics) {
                if (fileName.toUpperCase().endsWith(ext))
                    return true;
            }
        }
        return false;
    }

    /**
     * Uses the external cache dir when the SD card is present and that dir is non-null, otherwise
     * the internal cache, then appends "/netdiskTemp"; a failed mkdirs is only logged and the path
     * is still returned.
     */
    private static String getUploadTempDirPath(Context context){
        String dir =null;
        StringBuilder sb = new StringBuilder();
        if (CommonSdCardUtils.isSdCardExist() && context.getExternalCacheDir() != null) {//sd卡存在
            sb.append(context.getExternalCacheDir().getAbsolutePath());
        } else {//sd卡不存在
            sb.append(context.getCacheDir().getAbsolutePath());
        }

        if(!TextUtils.isEmpty(sb.toString())) {
            sb.append("/netdiskTemp");
            File tempDir = new File(sb.toString());
            if(!tempDir.exists()){
                if(!tempDir.mkdirs()){
                    Log.e("netdiskTemp", "mkdirs failed dir:" + tempDir.getAbsolutePath());
                }
            }
            dir = tempDir.getAbsolutePath();
        }

        return dir;
    }
    /**
     * 读取图片属性：旋转的角度
     * @param path 图片绝对路径
     * @return degree旋转的角度
     */
    public static int readPictureDegree(String path) {
        // Maps the EXIF orientation tag to degrees; any other value, including a missing tag or a
        // mirrored orientation, and an IOException while reading all give 0.
        int degree  = 0;
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }
}
