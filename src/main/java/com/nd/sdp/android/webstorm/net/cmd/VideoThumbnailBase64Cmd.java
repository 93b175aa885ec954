/*
 * Builds a data URI labelled image/png from one frame of a video file. execute first gets a frame
 * through MediaMetadataRetriever. It then base64-encodes the bytes from ImageTools and adds the
 * data URI prefix.
 */
package com.nd.sdp.android.webstorm.net.cmd;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.util.Base64;
import android.util.Log;

import com.nd.sdp.android.webstorm.utils.ImageTools;
import com.nd.smartcan.frame.command.RequestCommand;

/**
 * VideoThumbnailBase64Cmd
 */
public class VideoThumbnailBase64Cmd extends RequestCommand<String> {
    private final String TAG = "VideoThumbnailBase64Cmd";

    private String mVideoPath;

    /**
     * 构造
     * @param videoPath 视频路径
     */
    public VideoThumbnailBase64Cmd(String videoPath){
        mVideoPath = videoPath;
    }

    @Override
    public String execute() throws Exception {
        Bitmap bitmap = getVideoThumbnail(mVideoPath);
        return bitmapToBase64(bitmap);
    }

    /**
     * 提取某一帧截图
     * @param filePath 视频路径
     * @return 视频截图.
     */
    public Bitmap getVideoThumbnail(String filePath) {
        // Start and end timestamps are logged so the time spent on frame extraction shows in the
        // log.
        Log.d(TAG, "getVideoThumbnail-start:" + System.currentTimeMillis());
        Bitmap bitmap = null;

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();

        try {

            retriever.setDataSource(filePath);

            // The no-argument getFrameAtTime lets the retriever choose which frame to return.
            bitmap = retriever.getFrameAtTime();

        } catch (IllegalArgumentException e) {

            e.printStackTrace();

        } catch (RuntimeException e) {

            // Failures are only printed, so the method returns null instead of throwing.
            e.printStackTrace();

        } finally {
            // The release runs in finally so the retriever is freed whether or not extraction
            // succeeded. Exceptions raised by release are printed and swallowed.
            try {
                retriever.release();
            } catch (RuntimeException | java.io.IOException e) {
                e.printStackTrace();
            }
        }
        Log.d(TAG, "getVideoThumbnail-end:" + System.currentTimeMillis());

        return bitmap;
    }

    /**
     * bitmap转字符串
     * @param bitmap 图片
     * @return PNG 格式的 base64 data URI
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        // DEFAULT flags wrap the base64 output with line breaks, and the MIME type is fixed to png
        // whatever the source format.
        String base64 = Base64.encodeToString(ImageTools.bitmapToBytes(bitmap), Base64.DEFAULT);
        String imageBase64 = "data:image/png;base64," + base64;
        return imageBase64;
    }
}
