/*
 * Observable source that runs one synchronous transcode with DefaultStrategy per subscription, on
 * the subscribing thread, and emits its Boolean result.
 */
package com.nd.android.sdp.common.photopicker.video_transcoder;

import com.nd.android.sdp.common.photopicker.video_transcoder.strategy.DefaultStrategy;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;

import rx.Observable;
import rx.Subscriber;

/**
 * observable conversion.
 *
 */
final class TranscodeOnSubscribe implements Observable.OnSubscribe<Boolean> {
    final String inputPath;
    final String outputPath;

    TranscodeOnSubscribe(final String inputPath, final String outputPath) {
        this.inputPath = inputPath;
        this.outputPath = outputPath;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(final Subscriber<? super Boolean> subscribe) {
        transcodeAsync(subscribe);
    }

    public void transcodeAsync(final Subscriber<? super Boolean> subscribe) {

        try {
            Boolean result = MediaTranscoder.getInstance().transcodeSync(inputPath, outputPath, DefaultStrategy.getInstance());
            // False means the input was rejected or the transcode was interrupted; only an
            // IOException reaches onError.
            subscribe.onNext(result);
        } catch (IOException e) {
            e.printStackTrace();
            subscribe.onError(e);
        }

        subscribe.onCompleted();
    }
}
