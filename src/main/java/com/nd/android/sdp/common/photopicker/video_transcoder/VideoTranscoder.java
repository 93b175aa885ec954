/*
 * Static entry points for MP4 transcoding with DefaultStrategy. One is a blocking call that
 * returns whether the transcode succeeded. The other wraps the same work in an Observable that
 * does nothing until subscribed.
 */
package com.nd.android.sdp.common.photopicker.video_transcoder;

import android.annotation.TargetApi;
import android.os.Build;

import com.nd.android.sdp.common.photopicker.video_transcoder.strategy.DefaultStrategy;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;

import rx.Observable;

/**
 * VideoTranscoder.
 *
 * <p/>
 * <p/>
 * support trans code video to mp4
 */
public class VideoTranscoder {
    private VideoTranscoder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    /**
     * 同步压缩视频
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static boolean videoTranscodeSync(String fileInput, String fileOut) throws IOException {
        // Blocks the calling thread until the transcode ends.
        return MediaTranscoder.getInstance().transcodeSync(fileInput, fileOut, DefaultStrategy.getInstance());
    }


    /**
     * observable 视频压缩
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static Observable<Boolean> videoTranscodeWithObservable(String fileInput, String fileOut) {
        // Each subscription runs a separate transcode on the subscribing thread unless a scheduler
        // is applied.
        Observable<Boolean> observable = Observable.create(new TranscodeOnSubscribe(fileInput, fileOut));

        return observable;
    }
}
