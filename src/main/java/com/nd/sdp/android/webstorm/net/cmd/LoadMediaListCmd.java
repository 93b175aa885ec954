/*
 * Turns a list of file paths into FileInfo entries for the caller. Each path judged a video
 * becomes a MediaFileInfo holding its duration, file type, size and a random UUID string. Every
 * other path is decoded as a thumbnail near 80 px on its longer side. That thumbnail becomes an
 * ImageFileInfo carrying a base64 data URI. Paths that fail to decode are skipped. A null or empty
 * input yields null instead of a list.
 */
package com.nd.sdp.android.webstorm.net.cmd;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import com.nd.sdp.android.webstorm.model.FileInfo;
import com.nd.sdp.android.webstorm.model.ImageFileInfo;
import com.nd.sdp.android.webstorm.model.MediaFileInfo;
import com.nd.sdp.android.webstorm.utils.FileUtils;
import com.nd.sdp.android.webstorm.utils.ImageTools;
import com.nd.sdp.android.webstorm.utils.MediaFileTypeUtils;
import com.nd.sdp.android.webstorm.utils.MediaUtils;
import com.nd.smartcan.frame.command.RequestCommand;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * LoadMediaListCmd
 */
public class LoadMediaListCmd extends RequestCommand<List<FileInfo>> {
    private static final String TAG = "LoadMediaListCmd";
    /**
     * Target length in pixels for the longer side of an image thumbnail.
     */
    private final int IMAGE_SIZE = 80;

    private ArrayList<String> mMediaPathList;

    /**
     * LoadMediaListCmd
     *
     * @param mediaPahtList mediaPahtList
     */
    public LoadMediaListCmd(ArrayList<String> mediaPahtList) {
        mMediaPathList = mediaPahtList;
    }

    @Override
    public List<FileInfo> execute() throws Exception {

        // Stays null unless the path list has at least one entry, so callers must handle a null
        // result.
        List<FileInfo> fileInfoList = null;

        if (mMediaPathList != null && mMediaPathList.size() > 0) {
            fileInfoList = new ArrayList<>();

            for (String path : mMediaPathList) {
                if (MediaFileTypeUtils.isVideoFileType(path)) {

                    // The value from getMediaDuration is divided by 1000 and truncated to int, so
                    // 65400 becomes 65.
                    int duration  = (int) (MediaUtils.getMediaDuration(path) / 1000);
                    String type = ImageTools.getFileType(path);
                    long size = FileUtils.getFileSize(path);
                    // A new random UUID string is generated for each entry, so the same path
                    // listed twice yields two distinct entries.
                    MediaFileInfo mediaFileInfo = new MediaFileInfo(type, path, UUID.randomUUID().toString(), duration);
                    mediaFileInfo.setSize(size);
                    // Videos are tagged with media type 2, while images below are tagged with 0.
                    mediaFileInfo.setMediaType(2);
                    fileInfoList.add(mediaFileInfo);

                } else {
                    Bitmap bitmap;

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;

                    // The bounds-only decode reads the width and height without allocating pixels.
                    BitmapFactory.decodeFile(path, options);

                    options.inJustDecodeBounds = false;

                    // 比较宽度和高度拿到一个最大值
                    int w = options.outWidth;
                    // 比较宽度和高度拿到一个最大值
                    if (options.outHeight >= options.outWidth) {
                        w = options.outHeight;
                    }

                    // 得到一个缩少多少的参数。
                    options.inSampleSize = (w / IMAGE_SIZE == 0) ? 1 : w / IMAGE_SIZE;

                    bitmap = BitmapFactory.decodeFile(path, options);
                    // BitmapFactory returns null for a file it cannot decode. Such a path is
                    // logged and skipped, so the result can hold fewer entries than the input.
                    if (bitmap == null) {
                        Log.w(TAG, "decode failed: " + path);
                        continue;
                    }

                    Log.d(TAG, "h:" + bitmap.getHeight() + " w:" + bitmap.getWidth());

                    // With Base64.DEFAULT the encoded text is wrapped with line breaks.
                    String base64 = Base64.encodeToString(ImageTools.bitmapToBytes(bitmap), Base64.DEFAULT);
                    // The file type from ImageTools serves as the MIME subtype, giving a string of
                    // the form data:image/<type>;base64,<data>.
                    String imageBase64 = "data:image/" + ImageTools.getFileType(path) + ";base64," + base64;
                    // The bitmap is recycled right after encoding, since only the string is kept.
                    bitmap.recycle();

                    ImageFileInfo imageFileInfo = new ImageFileInfo(imageBase64, ImageTools.getFileType(path), path, UUID.randomUUID().toString());
                    imageFileInfo.setMediaType(0);
                    fileInfoList.add(imageFileInfo);

                }
            }
        }

        return fileInfoList;
    }
}
