/*
 * Shrinks an image file into a new JPEG in the app's storage and returns the new path.
 * CompressImage first picks a decode sample size from the file's byte length, decodes the bitmap
 * and rotates it by its EXIF orientation. It then creates a uniquely named file in the app's
 * pictures directory and writes the bitmap there. Every failure path returns null instead of
 * throwing. Close errors inside saveBitmapToFile leave as an IOException, which CompressImage
 * catches.
 */
package com.nd.hy.android.enroll.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Every working method is static, and instances hold no state.
 */
public class CompressImageUtil {

    public CompressImageUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 压缩图片
     * @param context
     * @param srcPath
     * @param compressSize
     * @return 压缩后的文件保存地址
     */
    public static String CompressImage(Context context, String srcPath, int compressSize) {

        // The sample size comes from the file length on disk, not the pixel size, so the real
        // scale-down depends on how well the image was compressed.
        Bitmap bmp = decodeSampledBitmapFromResource(srcPath, computeInSampleSize(new File(srcPath), compressSize));
        // decodeFile returns null for a missing or undecodable file, which ends the call before
        // any output file is created.
        if (bmp == null) {
            return null;
        }

        // Rotates by the EXIF orientation because saving to a new JPEG drops that tag. Mirrored
        // orientations are treated as 0.
        int degree = readPictureDegree(srcPath);
        // Rotation returns a new bitmap, and width and height swap for 90 and 270 degrees.
        bmp = turnPicture(bmp, degree);

        String outputPath = null;
        try {
            File file = createImageFile(context);
            outputPath = file.getPath();
            // Writes at quality 100, so only the down-sampling reduces size. A failed write
            // returns null instead of a path to an empty file.
            if (!saveBitmapToFile(bmp, outputPath, 100)) {
                outputPath = null;
            }
        } catch (IOException e) {
            // An IOException from creating the file or from closing the stream ends here and leads
            // to a null result.
            e.printStackTrace();
            outputPath = null;
        }

        return outputPath;
    }

    /**
     * Returns 0 when the file is missing or smaller than compressSize, and the decoder then treats
     * that as no sampling. Otherwise it rounds size/compressSize up to a power of two and divides
     * by 4, with 1 as the floor. For example, 5 MB against 500 KB gives level 10, then 16, then 4.
     */
    private static int computeInSampleSize(File bitmapFile, long compressSize) {
        // Example: a 900 KB file against 500 KB gives level 1, so the loop never runs; 1 shifted
        // right by 2 is 0, and the floor turns it back into 1.
        int inSampleSize = 0;
        if (bitmapFile.exists()) {
            long size = bitmapFile.length();
            if (size >= compressSize) {
                inSampleSize = 1;
                // Integer division, so any file smaller than twice compressSize gives level 1.
                int sampleLevel = (int)(size / compressSize);
                while (inSampleSize < sampleLevel) {
                    inSampleSize <<= 1;
                }
                inSampleSize >>= 2;
                inSampleSize = Math.max(1, inSampleSize);
            }
        }
        return inSampleSize;
    }

    private static File createImageFile(Context context) throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        // The first external files directory is used. If none exists the directory is null and
        // createTempFile falls back to the system temp directory.
        File[] fileArray = ContextCompat.getExternalFilesDirs(context, Environment.DIRECTORY_PICTURES);
        File storageDir = null;
        if (fileArray.length > 0) {
            storageDir = fileArray[0];
        }
        if (storageDir != null){
            //noinspection ResultOfMethodCallIgnored
            storageDir.mkdirs();
        }
        // createTempFile adds a unique part to the name, so two calls in the same millisecond
        // still get different files.
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        return image;
    }

    private static Bitmap decodeSampledBitmapFromResource(String photoFilePath , int inSampleSize){
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 0 or 1 decodes at full size, while 2 halves width and height and keeps a quarter of the
        // pixels; BitmapFactory rounds other values down to a power of two.
        options.inSampleSize = inSampleSize;
        // false makes decodeFile return pixels rather than only the image bounds.
        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeFile(photoFilePath, options);
    }

    private static boolean saveBitmapToFile(Bitmap bitmap, String filePath, int quality) throws IOException {
        if (filePath == null || TextUtils.isEmpty(filePath)) {
            return false;
        }
        File image = new File(filePath);
        FileOutputStream fos = null;
        boolean isSuccess = false;
        try {
            // The file already exists from createTempFile, so this branch only matters for other
            // callers.
            if (!image.exists() && !image.createNewFile()) {
                Log.e("TakePhoto", "can not create file:" + image.getAbsolutePath());
                return false;
            }
            fos =  new FileOutputStream(image);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            fos.flush();
            // Set once compress and flush have returned without an IOException.
            isSuccess = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                // A close failure is not caught here, so it leaves the method as an IOException
                // even after a successful write.
                fos.close();
            }
        }
        return isSuccess;
    }


    private static int readPictureDegree(String path) {
        int degree = 0;
        try {
            // An image without an orientation tag reads as ORIENTATION_NORMAL through the default
            // argument, and an IOException while opening it leaves the degree at 0.
            ExifInterface exifInterface = new ExifInterface(path);
            // 读取图片中相机方向信息
            int ori = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (ori) {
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

    private static Bitmap turnPicture(Bitmap bmp, int degress) {
        if (degress != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degress);
            // postRotate turns around the origin, and createBitmap with this matrix shifts the
            // result so that it starts at 0,0 and has the rotated size.
            int width = bmp.getWidth();
            int height = bmp.getHeight();
            // Returns a new rotated bitmap, and the original one is not recycled here.
            bmp = Bitmap.createBitmap(bmp, 0, 0, width, height, matrix, true);
        }
        return bmp;
    }
}
