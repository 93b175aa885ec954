/*
 * Thread factory for MediaTranscoder's executor that gives every thread it creates the name
 * "MediaTranscoder-Worker".
 */
package com.nd.android.sdp.common.photopicker.video_transcoder;

import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.ThreadFactory;

class TranscoderThreadFactory implements ThreadFactory {
    final MediaTranscoder transcoder;

    TranscoderThreadFactory(MediaTranscoder transcoder) {
        this.transcoder = transcoder;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Thread newThread(Runnable r) {
        // All workers share one name; nothing else about the thread is changed.
        Thread thread = new Thread(r, "MediaTranscoder-Worker");
        return thread;
    }
}
