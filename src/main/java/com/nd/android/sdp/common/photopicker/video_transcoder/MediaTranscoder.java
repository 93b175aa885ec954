/*
 * Process-wide singleton that transcodes an MP4 file synchronously on the calling thread. It
 * checks the API level, the file extension and the source bit rate, then hands the opened file
 * descriptor and a strategy to VideoFileTranscoder. It returns true only when transcodeVideo
 * finishes. A rejected input or an interrupt returns false, while I/O errors propagate to the
 * caller.
 */
package com.nd.android.sdp.common.photopicker.video_transcoder;

import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.nd.android.sdp.common.photopicker.utils.VideoHelper;
import com.nd.android.sdp.common.photopicker.video_transcoder.engine.VideoFileTranscoder;
import com.nd.android.sdp.common.photopicker.video_transcoder.strategy.TranscodeStrategy;
import com.nd.sdp.imapp.fix.Hack;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * MediaTranscoder.
 *
 * <p/>
 * <p/>
 * support trans code video to mp4
 */
public class MediaTranscoder {
    /**
     * volatile so the double-checked locking below publishes a fully built instance.
     */
    private static volatile MediaTranscoder instance;

    /**
     * Core size 0, at most one thread and an unbounded queue, so tasks run one at a time and an
     * idle worker ends after 60 seconds.
     */
    private ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1,
            60, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(),
            new TranscoderThreadFactory(this));

    /**
     * singleton.
     */
    public static MediaTranscoder getInstance() {
        // The outer check skips locking once set; the inner one stops two threads that both saw
        // null from creating two instances.
        if (instance == null) {
            synchronized (MediaTranscoder.class) {
                if (instance == null) {
                    instance = new MediaTranscoder();
                }
            }
        }

        return instance;
    }

    private MediaTranscoder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * transcode video sync.
     */
    public boolean transcodeSync(String fileInput, String fileOut, TranscodeStrategy strategy) throws IOException {

        boolean success = false;
        // Below API 18 nothing is attempted and false is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {//jelly_bean

            // The check is case-sensitive, so "clip.MP4" is rejected.
            if (!fileInput.endsWith(".mp4")) {
                Log.e("MediaTranscoder", "transcodeVideoSync: failed! only support trans code mp4");
                return success;
            }

            int bitRate = VideoHelper.getBitRate(Uri.parse(fileInput));

            // Sources below 512000 are refused; for example, 400000 returns false and 512000 goes
            // on.
            if (bitRate < 512000) {
                Log.e("MediaTranscoder", "transcodeVideoSync: failed! bitRate too small");
                return success;
            }


            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(fileInput);
                FileDescriptor fileDescriptor = inputStream.getFD();
                VideoFileTranscoder transcoder = new VideoFileTranscoder();
                transcoder.setDataSource(fileDescriptor);

                // Blocks until the output is written or an exception is thrown; an
                // InterruptedException is treated as a cancel.
                transcoder.transcodeVideo(fileOut, strategy);

                success = true;
            } catch (InterruptedException e) {
                Log.i("MediaTranscoder", "Cancel transcode video file.", e);
            } finally {
                if (inputStream != null) {
                    // Runs even on failure; an IOException from close propagates.
                    inputStream.close();
                }
            }

        }

        return success;
    }


}
