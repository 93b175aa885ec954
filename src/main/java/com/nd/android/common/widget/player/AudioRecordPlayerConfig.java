/*
 * Holds one optional PlayerCallBack for a single playback. The Builder writes into one instance
 * and build returns that same instance, so setting the callback after build changes the built
 * config.
 */
package com.nd.android.common.widget.player;

/**
 * <b>说明：</b>一次语音播放的配置，用 {@link Builder} 创建
 */
public class AudioRecordPlayerConfig {

    private PlayerCallBack mPlayerCallBack;

    private AudioRecordPlayerConfig() {
    }

    /**
     * @return 播放状态回调，可能为null
     */
    public PlayerCallBack getPlayerCallBack() {
        return mPlayerCallBack;
    }

    public static class Builder {

        private final AudioRecordPlayerConfig mConfig = new AudioRecordPlayerConfig();

        public Builder setAudioRecordPlayerCallback(PlayerCallBack callBack) {
            mConfig.mPlayerCallBack = callBack;
            return this;
        }

        public AudioRecordPlayerConfig build() {
            return mConfig;
        }
    }
}
