/*
 * Prepares a picture file for upload and returns the path it writes. It decodes the file
 * downsampled toward the requested size, turns it upright from its EXIF orientation,
 * JPEG-compresses it and writes the bytes into an "upload" folder under the app's cache directory.
 * decodeSampledBitmapFromFile reads only the image bounds in a first pass, then relies on
 * calculateInSampleSize to pick the sampling factor. getPicNeedRotateDegree feeds rotateBitmap,
 * which replaces and recycles the bitmap it is given. saveBitmap is a separate private JPEG writer
 * that no other method here calls.
 */
package utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {
    public ImageUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String handleUploadImage(Context ctx, String filePath, int imageWidth, int imageHeight, int compressFactor) {
        // A null or empty path returns null and never reaches the argument checks of the File
        // overload.
        return TextUtils.isEmpty(filePath)?null:handleUploadImage(ctx, new File(filePath), imageWidth, imageHeight, compressFactor);
    }

    public static String handleUploadImage(Context ctx, File file, int imageWidth, int imageHeight, int compressFactor) {
        // A null ctx, a missing file or a width or height of 0 ends in the
        // IllegalArgumentException below.
        if(ctx != null && file.exists() && imageWidth != 0 && imageHeight != 0) {
            Bitmap resizeBitmap = decodeSampledBitmapFromFile(file.getPath(), imageWidth, imageHeight);
            if(resizeBitmap == null) {
                return null;
            } else {
                // Only 90, 180 or 270 can come back, so a normal or unreadable orientation skips
                // the rotation.
                int rotateDegree = getPicNeedRotateDegree(file.getPath());
                if(rotateDegree > 0) {
                    resizeBitmap = rotateBitmap(resizeBitmap, rotateDegree);
                }

                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                // compressFactor is the JPEG quality passed to Bitmap.compress. The bitmap is
                // recycled right after, because only the compressed bytes in bos are used from
                // here on.
                resizeBitmap.compress(Bitmap.CompressFormat.JPEG, compressFactor, bos);
                resizeBitmap.recycle();
                String failedPath = null;
                String filename = file.getName();
                // A name without a png, jpg, jpeg or gif ending (case-insensitive) gets ".jpg"
                // added, so "IMG_1" becomes "IMG_1.jpg". A name such as "photo.png" keeps its
                // suffix even though the content is now JPEG.
                if(!isImage(filename)) {
                    filename = filename + ".jpg";
                }

                String strDir = CommonSdCardUtils.getSDCardCacheDir(ctx);
                if(strDir == null) {
                    strDir = "";
                }

                // Falls back to the internal cache directory when the SD card cache directory is
                // null or empty. If both are empty, the method returns null.
                StringBuilder sbDir = new StringBuilder(strDir);
                if(sbDir.length() == 0) {
                    sbDir.append(CommonSdCardUtils.getInternalStoreCacheDir(ctx));
                }

                if(sbDir.length() == 0) {
                    return null;
                } else {
                    // "upload" is appended straight onto the directory string: "/x/cache/" gives
                    // "/x/cache/upload/".
                    String uploadDir = sbDir.append("upload").append(File.separator).toString();
                    File fLogDir = new File(uploadDir);
                    if(!fLogDir.exists()) {
                        fLogDir.mkdirs();
                    }

                    // A file that already has this name is overwritten by the FileOutputStream
                    // below.
                    File target = new File(uploadDir + filename);
                    if(!target.exists()) {
                        try {
                            target.createNewFile();
                        } catch (IOException e) {
                            return failedPath;
                        }
                    }

                    // Write errors are only printed, and the target path is still returned.
                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(target);
                        fos.write(bos.toByteArray());
                        fos.flush();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if(fos != null) {
                            try {
                                fos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    return target.getAbsolutePath();
                }
            }
        } else {
            throw new IllegalArgumentException("Context must not be null , file must be exist , width and height must be > 0");
        }
    }

    private static boolean isImage(String strFile) {
        String tmp = strFile;
        String[] photoSuffixes = new String[]{".png", ".jpg", ".jpeg", ".gif"};
        String[] suffixes = photoSuffixes;
        int suffixCount = photoSuffixes.length;

        for(int i = 0; i < suffixCount; ++i) {
            String suffix = suffixes[i];
            if(tmp.toLowerCase().endsWith(suffix)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Maps the EXIF orientation values 3, 6 and 8 to 180, 90 and 270 degrees. Any other value, or
     * any exception while reading the file, gives 0.
     */
    public static int getPicNeedRotateDegree(String picAbsolutePath) {
        int degree = 0;

        try {
            ExifInterface exifInterface = new ExifInterface(picAbsolutePath);
            int orientation = exifInterface.getAttributeInt("Orientation", 0);
            switch(orientation) {
                case 3:
                    degree = 180;
                    break;
                case 6:
                    degree = 90;
                    break;
                case 8:
                    degree = 270;
            }
        } catch (Exception e) {
            ;
        }

        return degree;
    }

    /**
     * A degree of 0 returns the same bitmap. Otherwise the input is recycled and the rotated copy
     * is returned; on OutOfMemoryError the unrotated input comes back unrecycled.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        if(degree == 0) {
            return bitmap;
        } else {
            Matrix matrix = new Matrix();
            matrix.postRotate((float)degree);

            try {
                Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                bitmap.recycle();
                bitmap = rotatedBitmap;
            } catch (OutOfMemoryError e) {
                ;
            }

            return bitmap;
        }
    }

    /**
     * The first decode, with inJustDecodeBounds set, only fills outWidth and outHeight. The second
     * decodes the pixels at the chosen inSampleSize. An OutOfMemoryError returns null.
     */
    public static Bitmap decodeSampledBitmapFromFile(String filename, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filename, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;

        try {
            return BitmapFactory.decodeFile(filename, options);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Compares the shorter side of the image with the shorter requested side, then raises the
     * factor until the decoded area is at most twice the requested area. Example: a 4000x3000
     * image for 800x600 gives round(3000/600) = 5; 12,000,000 / 25 = 480,000 is within the cap of
     * 800*600*2 = 960,000, so 5 is kept. An image whose shorter side is no larger than the target
     * gets 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int requestWidth, int requestHeight) {
        int originalWidth = 0;
        int targetWidth = 0;
        if(options.outHeight > options.outWidth) {
            originalWidth = options.outWidth;
        } else {
            originalWidth = options.outHeight;
        }

        if(requestHeight > requestWidth) {
            targetWidth = requestWidth;
        } else {
            targetWidth = requestHeight;
        }

        int inSampleSize = 1;
        if(originalWidth > targetWidth) {
            inSampleSize = Math.round((float)originalWidth / (float)targetWidth);
            float totalPixels = (float)(options.outWidth * options.outHeight);
            float totalReqPixelsCap = (float)(requestWidth * requestHeight * 2);

            while(totalPixels / (float)(inSampleSize * inSampleSize) > totalReqPixelsCap) {
                ++inSampleSize;
            }
        }

        return inSampleSize;
    }

    /**
     * Deletes any file at bmpPath and writes the bitmap there as a JPEG at quality 100. It returns
     * true once a new file was created and compress was called. It returns false when no SD card
     * is present, when the bitmap is null or when creating the file fails.
     */
    private boolean saveBitmap(String bmpPath, Bitmap mBitmap) {
        boolean flag = false;
        if(CommonSdCardUtils.isSdCardExist() && mBitmap != null) {
            File imgFile = new File(bmpPath);
            if(imgFile.exists()) {
                imgFile.delete();
            }

            FileOutputStream fOut = null;

            try {
                if(imgFile.createNewFile()) {
                    fOut = new FileOutputStream(imgFile);
                    mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                    flag = true;
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if(fOut != null) {
                    try {
                        fOut.flush();
                        fOut.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
        }

        return flag;
    }
}
