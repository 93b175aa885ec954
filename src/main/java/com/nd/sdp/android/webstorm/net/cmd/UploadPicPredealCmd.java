/*
 * Prepares a picture for upload by checking its height against 1280 px. Images at or below that
 * height return their original path unchanged. Taller images are decoded with a sample size
 * rounded from the height ratio. The sampled image is saved at quality 75 under a random name in
 * the temp directory, and that new path is returned. The output format follows the file extension.
 */
package com.nd.sdp.android.webstorm.net.cmd;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.android.webstorm.constants.Constant;
import com.nd.sdp.android.webstorm.utils.FileUtils;
import com.nd.smartcan.frame.command.RequestCommand;

import java.io.File;
import java.util.UUID;

/**
 * Pic upload predeal
 */
public class UploadPicPredealCmd extends RequestCommand<String> {

    /**
     * Height limit in pixels, and the basis of the sample ratio.
     */
    private static final int MAX_IMAGE_HEIGHT = 1280;

    private String mOriginalPath;

    /**
     * 构造方法
     *
     * @param originalPath 图片原始路径
     */
    public UploadPicPredealCmd(String originalPath) {
        mOriginalPath = originalPath;
    }

    @Override
    public String execute() throws Exception {

        String processedPath;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This pass only fills outHeight and outWidth. The flag is cleared afterwards so that the
        // later decode loads pixels.
        BitmapFactory.decodeFile(mOriginalPath, options);
        options.inJustDecodeBounds = false;
        // The height is widened to double before dividing, so rate keeps its fraction: a 2500 px
        // height gives about 1.95.
        double rate = (double) options.outHeight / MAX_IMAGE_HEIGHT;

        Log.d(this + "", "原始高=" + options.outHeight + ", 原始宽=" + options.outWidth + ", 原始Path=" + mOriginalPath);

        // 不需要压缩
        if (rate <= 1) {
            Log.d(this + "", "无需压缩");
            return mOriginalPath;
        }

        // 需要压缩
        options.inSampleSize = (int) Math.rint(rate);
        Bitmap sample = BitmapFactory.decodeFile(mOriginalPath, options);

        // 如果临时目录不存在, 添加之
        File fileTemp = new File(Constant.TEMP_DIR);
        if (!fileTemp.exists()) {
            FileUtils.makeDirs(Constant.TEMP_DIR);
        }
        // 拿到文件的扩展名
        String ext = FileUtils.fileExt(mOriginalPath);
        // A random UUID plus the original extension gives each call its own file in the temp
        // directory. A null extension leaves the name without a suffix.
        processedPath = Constant.TEMP_DIR + UUID.randomUUID() + (ext == null ? "" : ext);
        // The save quality is 75, and the format is chosen from the extension by getPicFormat.
        FileUtils.saveBitmap(new File(processedPath), sample, 75, getPicFormat(ext));
        Log.d(this + "", "压缩后的Path=" + processedPath);
        // The sampled bitmap is recycled only after it has been written to disk.
        sample.recycle();

        return processedPath;
    }

    /**
     * Maps an extension to a compress format. Null or empty gives PNG, jpg and jpeg give JPEG,
     * webp gives WEBP, and anything else gives PNG.
     */
    private Bitmap.CompressFormat getPicFormat(String ext) {
        Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;

        if (TextUtils.isEmpty(ext)) {
            return format;
        }

        // The first character is dropped and the rest lower-cased, so ext is expected to begin
        // with a dot: ".JPG" becomes "jpg".
        switch (ext.substring(1).toLowerCase()) {
            case "jpg":
            case "jpeg":
                format = Bitmap.CompressFormat.JPEG;
                break;
            case "webp":
                format = Bitmap.CompressFormat.WEBP;
                break;
            case "png":
            default:
                format = Bitmap.CompressFormat.PNG;
                break;
        }
        return format;

    }
}
