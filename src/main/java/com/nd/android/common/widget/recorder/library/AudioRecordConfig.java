/*
 * Recording settings with defaults of 60 s maximum, 1 s minimum and 300 ms between volume updates.
 * A Builder writes into one instance and returns it from build. No setter validates its value, and
 * the path generator and callback stay null unless set.
 */
package com.nd.android.common.widget.recorder.library;

/**
 * 录音参数：最短、最长时长（毫秒），录音文件路径的生成，音量回调的间隔和回调。
 */
public class AudioRecordConfig {

    /**
     * All times are in milliseconds; AudioRecordManager never polls faster than 50 ms, whatever
     * volumeChangeDuration says.
     */
    private long maxRecordTime = 60000L;
    private long minRecordTime = 1000L;
    private long volumeChangeDuration = 300L;
    private IFileNameGenerator pathGenerator;
    private IAudioRecordCallback callback;

    public long getMaxRecordTime() {
        return maxRecordTime;
    }

    public long getMinRecordTime() {
        return minRecordTime;
    }

    public long getVolumeChangeDuration() {
        return volumeChangeDuration;
    }

    public IFileNameGenerator getPathGenerator() {
        return pathGenerator;
    }

    public IAudioRecordCallback getCallback() {
        return callback;
    }

    public static class Builder {
        private final AudioRecordConfig config = new AudioRecordConfig();

        public Builder setMaxRecordTime(long millis) {
            config.maxRecordTime = millis;
            return this;
        }

        public Builder setMinRecordTime(long millis) {
            config.minRecordTime = millis;
            return this;
        }

        public Builder setRecrodPathGenerator(IFileNameGenerator generator) {
            config.pathGenerator = generator;
            return this;
        }

        public Builder setVolumeChangeDuration(long millis) {
            config.volumeChangeDuration = millis;
            return this;
        }

        public Builder setCallback(IAudioRecordCallback callback) {
            config.callback = callback;
            return this;
        }

        /**
         * Returns the same object every time, so configs built from one Builder share state.
         */
        public AudioRecordConfig build() {
            return config;
        }
    }
}
