package com.nd.sdf.activityui.upload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.nd.smartcan.commons.util.logger.Logger;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;

/**
 * 图片管理类.
 *
 */
public final class ActImageManage {


    /**
     * 头像最大宽度(以80x80px作为显示宽度时候使用)
     */
    public static final int IMAGE_SIZE_80 = 80;
    /**
     * 头像最大宽度(以120x120px作为显示宽度时候使用)
     */
    public static final int IMAGE_SIZE_120 = 120;
    /**
     * 头像最大宽度(以160x160px作为显示宽度时候使用)
     */
    public static final int IMAGE_SIZE_160 = 160;
    /**
     * 头像最大宽度(以240x240px作为显示宽度时候使用)
     */
    public static final int IMAGE_SIZE_240 = 240;
    /**
     * 头像最大宽度(以320x320px作为显示宽度时候使用)
     */
    public static final int IMAGE_SIZE_320 = 320;
    /**
     * 头像最大宽度(以640x640px作为显示宽度时候使用)
     */
    public static final int IMAGE_SIZE_640 = 640;
    /**
     * 头像最大宽度(以960x960px作为显示宽度时候使用)
     */
    public static final int IMAGE_SIZE_960 = 960;
    /**
     * 图像后缀.JPG
     */
    public static final String IMAGE_EXT_JPG = ".JPG";
    /**
     * 图像后缀.PNG
     */
    public static final String IMAGE_EXT_PNG = ".PNG";
    /**
     * 图像后缀.GIF
     */
    public static final String IMAGE_EXT_GIF = ".GIF";
    /**
     * _TEMP
     */
    public static final String IMAGE_PATH_TEMP = "_TEMP";

    /**
     * Instantiates a new act image manage.
     */
    private ActImageManage(){
        super();
    }

    /**
     * 返回带空 RANGE 项的 HashMap.
     *
     * @return the http hash map
     */
    public static HashMap<String, String> getHttpHashMap() {
        HashMap<String, String> httpHashMap = new HashMap<>();
        // The RANGE key is present with an empty value rather than left out.
        httpHashMap.put("RANGE", "");
        return httpHashMap;
    }

    /**
     * Re size image.
     *
     * @param path           the path
     * @param rectangleVelue the rectangle velue
     * @return the string
     */
    public static String reSizeImage(String path, int rectangleVelue) {
        // The scaled copy is written beside the original as a side file and its path is returned;
        // the original path is returned when no copy is made.
        if (!TextUtils.isEmpty(path)) {
            String fileExt = getExtensionName(path);
            // getExtensionName returns the suffix without its dot, so this comparison with ".GIF"
            // never matches and GIF files are also sent to compression.
            if (!".GIF".equals(fileExt)) {
                try {
                    return compressImageSizeAndSave(path, fileExt, rectangleVelue);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return path;
    }

    /**
     * <p>
     * Gets the extension name.
     * </p>
     *
     * @param filename 文件名
     * @return 文件扩展名
     */
    public static String getExtensionName(String filename) {
        if ((filename != null) && (filename.length() > 0)) {
            int dot = filename.lastIndexOf('.');
            // A trailing dot counts as no extension: "a." falls through, while "a.jpg" yields
            // "jpg" without the dot and with its case kept.
            if ((dot > -1) && (dot < (filename.length() - 1))) {
                return filename.substring(dot + 1);
            }
        }
        // With no usable extension, the whole name is upper-cased and returned as the extension,
        // e.g. "photo" gives "PHOTO".
        if (!TextUtils.isEmpty(filename)) {
            Logger.e("getExtensionName", "filename.toUpperCase() = " + filename.toUpperCase());
            return filename.toUpperCase();
        } else {
            return "";
        }
    }

    /**
     * <p>
     * Gets the file name no ex.
     * </p>
     *
     * @param filename the filename
     * @return the file name no ex
     */
    public static String getFileNameNoEx(String filename) {
        if ((filename != null) && (filename.length() > 0)) {
            int dot = filename.lastIndexOf('.');
            // dot is always below length here, so a trailing dot is stripped: "a." gives "a", and
            // "a.b.jpg" gives "a.b".
            if ((dot > -1) && (dot < (filename.length()))) {
                return filename.substring(0, dot);
            }
        }
        return filename;
    }

    /**
     * 缩放图片并保存为临时文件.
     *
     * @param path     the path
     * @param pathExt  the path ext
     * @param heightPx the height px
     * @return 保存成功时返回新文件路径，否则返回原路径
     * @throws IOException Signals that an I/O exception has occurred.
     */
    private static String compressImageSizeAndSave(String path, String pathExt, int heightPx) throws IOException {
        if (!TextUtils.isEmpty(path)) {

            Bitmap bmp = BitmapFactory.decodeFile(path);

            if (bmp != null) {
                int bWidth = bmp.getWidth();
                int bHeight = bmp.getHeight();
                // Images smaller than the target on either side are left as they are; only images
                // at least heightPx on both sides get scaled.
                if ((bWidth < heightPx) || (bHeight < heightPx)) {
                    return path;
                } else {
                    // 计算缩放比例
                    float wScale = ((float) heightPx) / bWidth;
                    // Width and height are scaled independently to exactly heightPx, so the aspect
                    // ratio is not kept: 800x600 at 160 becomes 160x160 (scales 0.2 and about
                    // 0.267).
                    float hScale = ((float) heightPx) / bHeight;
                    // 取得想要缩放的matrix参数
                    Matrix matrix = new Matrix();
                    matrix.postScale(wScale, hScale);
                    // 得到新的图片
                    Bitmap w_bmp = Bitmap.createBitmap(bmp, 0, 0, bWidth, bHeight, matrix, true);
                    //编码
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // Output name is the source path without its extension, plus "_TEMP" and a new
                    // suffix, e.g. "/a/b.jpg" becomes "/a/b_TEMP.PNG". An existing file at that
                    // path is overwritten.
                    String newPath = getFileNameNoEx(path) + IMAGE_PATH_TEMP;
                    // pathExt has no leading dot, so it never equals ".JPG" and every image is
                    // encoded as PNG.
                    if (IMAGE_EXT_JPG.equals(pathExt)) {
                        newPath = newPath + IMAGE_EXT_JPG;
                        w_bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    } else {
                        newPath = newPath + IMAGE_EXT_PNG;
                        w_bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    }
                    //按新文件路径保存文件
                    OutputStream streamSave = new FileOutputStream(newPath);
                    // The bitmap is encoded to memory first, then copied to the file. The streams
                    // are not closed if the write throws.
                    baos.writeTo(streamSave);
                    baos.flush();
                    baos.close();
                    streamSave.flush();
                    streamSave.close();
                    return newPath;
                }

            }
            return path;

        } else {
            return path;
        }

    }


}
