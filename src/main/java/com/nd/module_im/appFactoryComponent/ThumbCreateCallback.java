/*
 * Gives the file-transmit SDK its media helpers: image thumbnails come from the photo picker's
 * scaler, and videos are compressed by its synchronous transcoder.
 */
package com.nd.module_im.appFactoryComponent;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.android.sdp.common.photopicker.utils.ScaleException;
import com.nd.android.sdp.common.photopicker.utils.Utils;
import com.nd.android.sdp.common.photopicker.video_transcoder.VideoTranscoder;

import java.io.File;
import java.io.IOException;

import nd.sdp.android.im.sdk.fileTransmit.ICreateThumbCallback;

class ThumbCreateCallback implements ICreateThumbCallback {
    final IMComponent component;

    ThumbCreateCallback(IMComponent component) {
        this.component = component;
    }

    @Override
    public File createThumbFile(@NonNull Context context, @NonNull String sourcePath, @NonNull String destPath) {
        File destFile;
        // A scaling failure is printed and returned as a null file instead of thrown, so callers
        // must check for null; on success a File for destPath is returned without checking that it
        // exists.
        try {
            Utils.scaleImage(context, sourcePath, destPath);
            destFile = new File(destPath);
        } catch (ScaleException e) {
            e.printStackTrace();
            destFile = null;
        }
        return destFile;
    }

    @Override
    public void compressVideoFile(@NonNull String sourcePath, @NonNull String destPath) throws IOException {
        // Blocks until transcoding ends; a false result becomes an IOException so the caller's IO
        // error handling also covers unsupported input.
        boolean result = VideoTranscoder.videoTranscodeSync(sourcePath, destPath);
        if (!result) {
            throw new IOException("unsupport format");
        }
    }
}
