/*
 * Static helpers for preparing images: reading a file fully into bytes, checking image extensions,
 * decoding bitmaps downsampled to a target size, and correcting orientation. Both decode methods
 * first read only the bounds with inJustDecodeBounds, pick an inSampleSize from the dimensions,
 * and then decode the pixels. getDegree reads the EXIF rotation and rotateBitmap applies it,
 * replacing and recycling the input bitmap.
 */
package com.nd.sdp.star.starmodule.util;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URI;

public class ImageUploadUtils {
    public ImageUploadUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns null for a null or missing file, or when reading fails; otherwise the whole file is
     * copied in 1000-byte chunks.
     */
    private static byte[] transferToByteArray(File fIMage) {
        byte[] btReturn = null;
        if (fIMage == null || !fIMage.exists()) {
            return btReturn;
        }

        FileInputStream fi = null;
        ByteArrayOutputStream byteArrOutput = null;
        try {
            fi = new FileInputStream(fIMage);
            byteArrOutput = new ByteArrayOutputStream(1000);
            byte[] buf = new byte[1000];
            int numRead = 0;

            while ((numRead = fi.read(buf)) != -1) {
                byteArrOutput.write(buf, 0, numRead);
            }
            btReturn = byteArrOutput.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            FileUtils.close(fi);
            FileUtils.close(byteArrOutput);
        }

        return btReturn;
    }

    public static byte[] transferToByteArray(String strImgPath) {
        if (TextUtils.isEmpty(strImgPath)) {
            return null;
        }
        // The string must be an absolute file: URI, not a plain path; otherwise URI.create or the
        // File constructor throws IllegalArgumentException.
        URI uri = URI.create(strImgPath);
        File fIMage = new File(uri);
        return transferToByteArray(fIMage);
    }

    public static byte[] transferToByteArray(Uri imgUri) {
        if (imgUri == null || TextUtils.isEmpty(imgUri.toString())) {
            return null;
        }
        // Same rule as the String overload: only file: URIs work, so a content: URI throws
        // IllegalArgumentException.
        URI uri = URI.create(imgUri.toString());
        File fIMage = new File(uri);
        return transferToByteArray(fIMage);
    }

    public static boolean isImage(String strFile) {
        final String[] photoSuffix = {".png", ".jpg", ".gif"};
        for (String suffix : photoSuffix) {
            // The check is case-sensitive, so "a.PNG" or "a.jpeg" returns false, and a null name
            // throws NullPointerException.
            if (strFile.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    public static Bitmap decodeSampledBitmapFromFile(String filename, int reqWidth, int reqHeight) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds true, no pixels are allocated; only outWidth and outHeight are
        // filled in for calculateInSampleSize.
        BitmapFactory.decodeFile(filename, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filename, options);
    }

    /**
     * @param reqMaxWidth  压缩后的最大的宽度
     * @param maxRate      最大的宽高比
     */
    public static Bitmap decodeSampledBitmapFromFile(String path, int reqMaxWidth, double maxRate) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        double rate;
        // rate is the long side over the short side. For example, 3000x1000 gives 3.0, which
        // returns null when maxRate is 2.5.
        if (options.outWidth < options.outHeight) {
            rate = (double) options.outHeight / options.outWidth;
        } else {
            rate = (double) options.outWidth / options.outHeight;
        }

        Bitmap bitmap = null;
        if (rate > maxRate) {
            return null;
        }
        options.inSampleSize = 1;
        // orgWidth holds the longer side. The sample size is that side divided by reqMaxWidth and
        // rounded up, e.g. 4000/1080 is 3 with a remainder, so 4.
        int orgWidth = options.outHeight > options.outWidth ? options.outHeight : options.outWidth;
        if (orgWidth > reqMaxWidth) {
            options.inSampleSize = orgWidth / reqMaxWidth;
            if (orgWidth % reqMaxWidth > 0) {
                options.inSampleSize++;
            }
        }
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(path, options);
        return bitmap;
    }

    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Shorter side of the image and of the requested size
        final int orgwidth = options.outHeight > options.outWidth ? options.outWidth : options.outHeight;
        final int tagwidth = reqHeight > reqWidth ? reqWidth : reqHeight;
        int inSampleSize = 1;

        if (orgwidth > tagwidth) {
            // Calculate the ratio of the image's shorter side to the requested shorter side
            inSampleSize = Math.round((float) orgwidth / (float) tagwidth);

            // This offers some additional logic in case the image has a strange
            // aspect ratio. For example, a panorama may have a much larger
            // width than height. In these cases the total pixels might still
            // end up being too large. A final check keeps the decoded pixel
            // count at most twice the requested one.
            final float totalPixels = options.outWidth * options.outHeight;
            // Panorama example: 8000x1000 with an 800x600 request starts at round(1000/600) = 2.
            // Since 8,000,000/4 exceeds 960,000, the loop raises it to 3, giving about 888,889.
            final float totalReqPixelsCap = reqWidth * reqHeight * 2;

            while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
                inSampleSize++;
            }
        }
        return inSampleSize;
    }

    /**
     * 旋转图片，避免横竖图片错误
     *
     * @param bitmap 原始图片
     * @param degree 旋转的角度
     * @return 旋转后的图片
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {

        if (degree != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            try {
                Bitmap bmp2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                // On success the input is recycled, so the caller must use only the returned
                // bitmap. With degree 0 or an OutOfMemoryError, the input itself is returned.
                bitmap.recycle();
                bitmap = bmp2;
            } catch (OutOfMemoryError ex) {
                // Bitmap keeps unmodified if OutOfMemoryError occurs.
            }

        }
        return bitmap;
    }

    /**
     * 读取图片的旋转的角度
     *
     * @param filename 图片路径
     * @return 图片旋转的角度
     */
    @TargetApi(Build.VERSION_CODES.ECLAIR)
    public static int getDegree(String filename) {
        int degree = 0;
        int orientation = ExifInterface.ORIENTATION_UNDEFINED;
        try {
            // Any failure opening or reading the file leaves the orientation undefined, which maps
            // to 0.
            ExifInterface exifInterface = new ExifInterface(filename);
            orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED);
        } catch (Exception ex) {
            //ignore
        }

        // Only the three pure rotations map to degrees; flipped or transposed EXIF orientations
        // fall to default and give 0.
        switch (orientation) {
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
        return degree;
    }
}
