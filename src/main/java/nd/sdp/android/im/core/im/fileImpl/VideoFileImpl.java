/*
 * Extends the attachment model with video metadata and optional compression before upload.
 * setMessage turns compression on when the message carries a non-empty compress extra. With a
 * local path and a registered compression callback, getFileForUpload and getUploadFile compress
 * the source into the video cache on the calling thread, reuse an existing non-empty result, or
 * fall back to the parent's file after an IOException. getPath already reports the compressed
 * target while compression is on. Group uploads go to the session's video path, and the content
 * type is VIDEO.
 */
package nd.sdp.android.im.core.im.fileImpl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import nd.sdp.android.im.common.transmit.enumConst.TransmitFileType;
import nd.sdp.android.im.contact.group.model.GroupSession;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.imUtils.FilePathManager;
import nd.sdp.android.im.sdk.fileTransmit.UploadManagerFactory;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.enumConst.VideoType;
import nd.sdp.android.im.sdk.im.file.IVideoFile;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class VideoFileImpl extends SDPFileImpl implements IVideoFile {
    private int width;
    private int height;
    private String encoding;
    private VideoType videoType;
    private int duration;
    private boolean compressEnabled;


    @Override
    public int getDuration() {
        return duration;
    }

    public void setDuration(int second) {
        this.duration = second;
    }

    @Override
    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public String getEncoding() {
        return encoding;
    }

    @Override
    public VideoType getVideoType() {
        // Defaults to SHORT on first read and stores it, so later calls return the same value.
        if (videoType == null) {
            videoType = VideoType.SHORT;
        }

        return videoType;
    }

    public void setVideoType(VideoType videoType) {
        this.videoType = videoType;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public VideoFileImpl() {
        mFileType = TransmitFileType.VIDEO;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Adds a VideoFileImpl type check to the parent's conversation and url comparison.
        return obj != null
                && (obj instanceof VideoFileImpl)
                && super.equals(obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    protected String getSessionPath(@NonNull GroupSession session) {
        return session.getVideo_path();
    }

    @Override
    protected String getFileNameForUploadEntity() {
        String fileName = super.getFileNameForUploadEntity();
        if (TextUtils.isEmpty(fileName)) {
            fileName = UUID.randomUUID().toString();
        }

        return fileName;
    }

    @Override
    protected ContentType getContentType() {
        return ContentType.VIDEO;
    }

    @Override
    public File getFileForUpload() {
        File file;
        // Compression needs all three: a source path to derive the target from, the flag from the
        // message, and a callback to do the work.
        if (!TextUtils.isEmpty(mPath) && compressEnabled &&
                UploadManagerFactory.INSTANCE.mCreateThumbCallback != null) {
            file = getCompressedFile();
            if (file != null) {
                // A non-empty cached file counts as done; an absent or empty one is rewritten.
                if (file.exists() && file.length() > 0) {
                    Log.d("VideoFileImpl", "compressed file already exists");
                    return file;
                } else {
                    try {
                        Log.d("VideoFileImpl", "start compress");
                        long timeUsed = System.currentTimeMillis();
                        // Runs on the calling thread, so a caller on the main thread waits for the
                        // compression.
                        UploadManagerFactory.INSTANCE.mCreateThumbCallback.compressVideoFile(mPath, file.getAbsolutePath());
                        Log.d("VideoFileImpl", "getUploadFile():" +
                                "src size =" + new File(mPath).length() +
                                ",src path =" + mPath +
                                "\nafter compressed:" + file.length() +
                                ",new path:" + file.getAbsolutePath() +
                                "\ncompressed used:" + (System.currentTimeMillis() - timeUsed));

                        return file;
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Removes any partial output so the next call compresses again, then falls
                        // through to the uncompressed file.
                        file.delete();
                    }
                }
            }
        }

        return super.getFileForUpload();
    }

    @Override
    protected File getUploadFile() {
        File file;
        if (!TextUtils.isEmpty(mPath) && compressEnabled &&
                UploadManagerFactory.INSTANCE.mCreateThumbCallback != null) {
            file = getCompressedFile();
            if (file != null) {
                if (file.exists() && file.length() > 0) {
                    Log.d("VideoFileImpl", "compressed file already exists");
                    return file;
                } else {
                    try {
                        Log.d("VideoFileImpl", "start compress");
                        long timeUsed = System.currentTimeMillis();
                        UploadManagerFactory.INSTANCE.mCreateThumbCallback.compressVideoFile(mPath, file.getAbsolutePath());
                        Log.d("VideoFileImpl", "getUploadFile():" +
                                "src size =" + new File(mPath).length() +
                                ",src path =" + mPath +
                                "\nafter compressed:" + file.length() +
                                ",new path:" + file.getAbsolutePath() +
                                "\ncompressed used:" + (System.currentTimeMillis() - timeUsed));

                        return file;
                    } catch (IOException e) {
                        e.printStackTrace();
                        file.delete();
                    }
                }
            }
        }

        return super.getUploadFile();
    }

    private File getCompressedFile() {
        File file = null;
        Context ctx = IMSDKGlobalVariable.getContext();
        // Without an app context there is no cache folder, so callers fall back to the
        // uncompressed file.
        if (ctx != null) {
            File srcFile = new File(mPath);
            file = FilePathManager.getVideoCacheFile(ctx, srcFile.getName(), false);
            // When the source already sits in the video cache under its own name, a compress_
            // prefix keeps the output from overwriting it, e.g. cache/a.mp4 becomes
            // cache/compress_a.mp4.
            if (file != null && file.getAbsolutePath().equals(mPath)) {
                file = FilePathManager.getVideoCacheFile(ctx, "compress_" + srcFile.getName(), false);

            }
        }

        return file;
    }


    @Override
    public String getPath() {
        String path;
        // Unlike the upload methods, this ignores whether a compression callback exists and
        // whether the compressed file has been written yet.
        if (compressEnabled && !TextUtils.isEmpty(mPath)) {

            File file = getCompressedFile();
            if (file != null)
                path = file.getAbsolutePath();
            else path = super.getPath();
        } else {
            path = super.getPath();
        }

        return path;
    }

    @Override
    public void setMessage(@NonNull ISDPMessage message) {
        super.setMessage(message);
        String compress = message.getExtraValue("compress");
        // Any non-empty compress value turns compression on; it must be set before uploading
        // because the path and upload getters read this flag.
        compressEnabled = !TextUtils.isEmpty(compress);
    }
}
