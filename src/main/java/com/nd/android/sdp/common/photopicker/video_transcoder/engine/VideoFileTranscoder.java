/*
 * Copies the tracks of a video into an MP4 file when the strategy asks for no new format.
 * transcodeVideo needs setDataSource to be called first. It asks the strategy about each video and
 * audio track and stops with an IOException if one wants a new format. It then adds every track to
 * the muxer unchanged and copies the samples in file order through one reused buffer until the
 * extractor has no more.
 */
package com.nd.android.sdp.common.photopicker.video_transcoder.engine;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.nd.android.sdp.common.photopicker.video_transcoder.strategy.TranscodeStrategy;

import java.io.FileDescriptor;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Writes a video file to an MP4 file track by track. Tracks the strategy keeps (null output
 * format) are copied sample by sample; a track the strategy wants in another format is refused
 * with an IOException, since no re-encoder is part of this engine.
 */
public class VideoFileTranscoder {

    private static final int BUFFER_SIZE = 1024 * 1024;

    private FileDescriptor dataSource;

    public void setDataSource(FileDescriptor fileDescriptor) {
        dataSource = fileDescriptor;
    }

    public void transcodeVideo(String outPath, TranscodeStrategy strategy) throws IOException, InterruptedException {
        // Without a data source the call fails before any extractor or muxer is made.
        if (dataSource == null) {
            throw new IllegalStateException("Data source is not set.");
        }
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(dataSource);
            muxer = new MediaMuxer(outPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int trackCount = extractor.getTrackCount();
            int[] outTracks = new int[trackCount];
            for (int i = 0; i < trackCount; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                // A track with no MIME type, or one that is neither video nor audio, is never
                // shown to the strategy and is copied as it is.
                MediaFormat wanted = mime != null && mime.startsWith("video/") ? strategy.createVideoOutputFormat(format)
                        : mime != null && mime.startsWith("audio/") ? strategy.createAudioOutputFormat(format) : null;
                if (wanted != null) {
                    throw new IOException("re-encoding " + mime + " is not supported");
                }
                // Every track is selected, so readSampleData yields the samples of all tracks
                // interleaved. outTracks maps each extractor index to the muxer's track index.
                extractor.selectTrack(i);
                outTracks[i] = muxer.addTrack(format);
            }
            muxer.start();
            ByteBuffer buffer = ByteBuffer.allocate(BUFFER_SIZE);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            while (true) {
                // The interrupt flag is checked once per sample, so an interrupt stops the copy;
                // the finally block still releases the extractor and the muxer.
                if (Thread.interrupted()) {
                    throw new InterruptedException();
                }
                int size = extractor.readSampleData(buffer, 0);
                // A negative size means no samples remain.
                if (size < 0) {
                    break;
                }
                info.set(0, size, extractor.getSampleTime(), extractor.getSampleFlags());
                muxer.writeSampleData(outTracks[extractor.getSampleTrackIndex()], buffer, info);
                extractor.advance();
            }
            // stop is reached only after the last sample; the early exits skip it and go straight
            // to release.
            muxer.stop();
        } finally {
            extractor.release();
            if (muxer != null) {
                muxer.release();
            }
        }
    }
}
